package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendeza.evchargerlocator.R;
import com.parse.ParseFile;
import com.parse.ParseQuery;

import java.util.ArrayList;

		/**
		 * This activity creates a ViewPager to swipe between charger station photos 
		 * 
		 */
		public class ShowAllPicturesActivity extends FragmentActivity {
		
			// The page the pager starts on
			int startPosition;
			
			// The "paging" thumbnail gallery
		    ViewPager viewPager ;
		
		    // An adapter that implements the paging 
		    PhotoPagerAdapter pagerAdapter ;
		    
		    // Progress bar that shows while loading stations
			ProgressBar progressBar ;
		    
			// Shows the number of the page the user is on
		    TextView pageNumberText ;
		    
		    // Shows the number of the total pages the station has
		    TextView totalPagesText ;
		    
		    // Textview separating page #'s and the "..."
			TextView ofText ;
		    
			// This can be used to display/swipe the photo fragments 
		    FragmentManager fragmentManager ;
		
		    
			/**
			 * Static, so one list is shared by every instance of this activity and outlives each
			 * of them; a new gallery starts with whatever the previous one left in it.
			 */
			static ArrayList<ParseFile> photoFiles = new ArrayList<ParseFile>() ;
			
			 
		/**
		 * Create the activity
		 */
		@SuppressLint("NewApi")
		 @Override    
		    public void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        setContentView(R.layout.show_all_pictures);
		        
				Intent intent = getIntent();
				// getExtras() must not be null, so the starting intent has to carry extras; a
				// missing "id" reads as 0 and queries station 0.
				int stationId = intent.getExtras().getInt("id") ;
				startPosition = intent.getExtras().getInt("position", 0) ;
				String chargerName = intent.getExtras().getString("chargerName");
		
				// The action bar API exists from API level 11; this runtime check is what the
				// NewApi suppression relies on.
				if (Build.VERSION.SDK_INT >= 11) {
					ActionBar actionBar = getActionBar();
					
					// Display the "home" button
					if (actionBar != null) {
						actionBar.setDisplayHomeAsUpEnabled(true);
					}
					setProgressBarIndeterminateVisibility(false);
					// A missing "chargerName" extra shows here as "Return to null".
					getActionBar().setTitle("Return to " + chargerName) ;
					getActionBar().setIcon(R.drawable.ic_action_place_light);
					getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff"))); 
				}
		        
		        progressBar = (ProgressBar) findViewById(R.id.ProgressBar_ShowAllPictures) ;
		        pageNumberText = (TextView) findViewById(R.id.TextView_ShowAllPictures_ActualPage) ;
		        totalPagesText = (TextView) findViewById(R.id.TextView_ShowAllPictures_TotalPages) ;
		        ofText = (TextView) findViewById(R.id.TextView_ShowAllPictures_Of) ;
		        
		        // Get the fragment manager to manage the gallery fragments
		        if (Build.VERSION.SDK_INT >= 11) fragmentManager = getFragmentManager() ;
		
		        // Query for the photos of this station
		        ParseQuery query = ParseQuery.getQuery("stationPhoto") ;
		        
		        // Find the station this gallery is for
		        query.whereEqualTo("stationId", stationId) ; 
		        // Newest first, so position 0 is the most recently updated photo.
		        query.orderByDescending("updatedAt") ;
		
		        // Run the query in the background
		        query.findInBackground(new PhotoFindCallback(this));
		    }
		
			   /**
			    * Respond to the user selecting the "Home" button
			    */
				@Override
				public boolean onOptionsItemSelected(MenuItem menuItem) {
					boolean result;
					
					switch (menuItem.getItemId()) {
					    
						// Selected the "Home" button
						case android.R.id.home:
							// Finishing returns to the activity that opened the gallery instead of
							// starting a new one.
							finish() ;
			        		result = true;
			        		break;
			
					default:
						result = super.onOptionsItemSelected(menuItem);
					}
					
					return result;
				}
		
				
			/**
			 * Loads an image into a view.
			 */
			public void loadPicture(ParseFile file, ImageView view) {                                                                                                                                
				new BitmapLoadTask(this, view).execute(file);
			}
		
		    
			/**
			 * Used to scale full size images down to the size of the device
			 */
		    public static int calculateInSampleSize(
		            BitmapFactory.Options options, int reqWidth, int reqHeight) {
		    	
		        // Raw height and width of image
		        final int height = options.outHeight;
		        final int width = options.outWidth;
		        // Returns the largest power of two that keeps the decoded image larger than the
		        // request in both dimensions. Returns 1 if either side already fits, or if
		        // outWidth and outHeight were never filled in.
		        int inSampleSize = 1;
		
		        if (height > reqHeight || width > reqWidth) {
		            final int halfHeight = height / 2;
		            final int halfWidth = width / 2;
		
		            // Example: a 4000x3000 image with a 1000x750 request halves to 2000x1500.
		            // Since 1500/1 > 750 the size doubles to 2; then 1500/2 = 750 ends the loop,
		            // giving 2 and a 2000x1500 decode.
		            while ((halfHeight / inSampleSize) > reqHeight
		                    && (halfWidth / inSampleSize) > reqWidth) {
		                inSampleSize *= 2;
		            }
		        }
		
		        return inSampleSize;
		    }
		} // end activity
