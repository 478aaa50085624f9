/*
 * Lists the current user's saved notifications and opens the editor for a new or existing one.
 * onResume reloads the list from the user's new_station_notifications relation in the background,
 * so changes show up when the editor finishes. The loaded ParseObjects are kept in notifications
 * in the same order as the adapter rows. A click on a row passes that object's id, coordinates,
 * name and distance (converted from km to meters) to NewNotificationActivity as extras.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fendeza.evchargerlocator.NotificationItem2;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends Activity {
	
	private ListView listView;
	private Button addButton;
	/**
	 * Kept parallel to the adapter: index i here is the object behind list row i, which
	 * openNotification relies on.
	 */
	ArrayList<ParseObject> notifications = new ArrayList<ParseObject>();
	private NotificationItem2 currentItem;
	com.fendeza.evchargerlocator.NotificationAdapter2 adapter;
	private ParseUser currentUser;
	Tracker tracker;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    
		{    
		    try
		    {
		        // The spinner feature must be requested before setContentView; loadNotifications
		        // toggles it.
		        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		    }
		    catch (RuntimeException e)
		    {
		        e.printStackTrace();
		    }
		}

		setContentView(R.layout.add_notifications);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    
		{
			//Action Bar customization
			ActionBar actionBar = getActionBar();
			if(actionBar!=null)
			{   //Showing the back button in actionbar
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			actionBar.setHomeButtonEnabled( true );
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.ic_action_person);
			getActionBar().setTitle(R.string.Notification_Btn);
		}
		EVCLApp application = (EVCLApp) getApplication();
		// Get the app's shared tracker instance.
		tracker = application.getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		
		adapter = new com.fendeza.evchargerlocator.NotificationAdapter2(this, R.layout.notification_item);

		//Constructing UI objects
		listView = (ListView) findViewById(R.id.listView_AddNotifications);
		addButton = (Button) findViewById(R.id.Button_AddNotification_Add);
		
		addButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		
		//Getting handles of objects
		currentUser = ParseUser.getCurrentUser();
		
		//Setting up event listeners
		addButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				openNewNotification();
			}
		});
		
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openNotification(position);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list after the editor finishes.
		loadNotifications();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			// Respond to the action bar's Up/Home button
			Intent intent = new Intent(this, Welcome.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// break rather than return lets the super call run after Welcome is started.
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	String noNetworkTitle;
	String noNetworkBody;
	
	public void loadNotifications()
	{
		// Spinner shows for the duration of the background query; the callback hides it whether or
		// not the query failed.
		NotificationActivity.this.setProgressBarIndeterminateVisibility(true);
		currentUser = ParseUser.getCurrentUser();
		ParseRelation<ParseObject> relation = currentUser.getRelation("new_station_notifications");
		ParseQuery<ParseObject> query = relation.getQuery();
		query.findInBackground(new FindCallback<ParseObject>() {			
			@Override
			public void done(List<ParseObject> resultado, ParseException e) {
				NotificationActivity.this.setProgressBarIndeterminateVisibility(false);
				// On a query error the existing list is left as it was.
				if (e==null)
				{
					if (resultado.isEmpty())
					{
						// No notifications to display
						adapter.clear();
						notifications.clear();
					}
					else
					{ //Request was successful. Proceed handling the data
						// Both lists are cleared before refilling so repeated resumes do not
						// duplicate rows and positions stay aligned.
						adapter.clear();
						notifications.clear();
						for(int i=0; i<resultado.size(); i++)
					     {
					    	 ParseObject notificationObject = resultado.get(i);
					    	 notifications.add(notificationObject);
					         addNotification(notificationObject);
					     }
					}
				}
			}
		});
	}
	
	public void addNotification(ParseObject currentNotification)
	{
		// Each ParseObject is wrapped in a NotificationItem2 for the adapter; setAdapter runs
		// again after each add.
		currentItem = new NotificationItem2(currentNotification);
		Log.d("RECEIVED DATA mITEM", currentItem.getName());
		adapter.add(currentItem);
		listView.setAdapter(adapter);
	}
	
	public void openNewNotification() {
		Intent intent = new Intent(this, NewNotificationActivity.class);
		startActivity(intent);
	}
	
	public void openNotification(int position)
	{
		notifications.get(position);
		Intent intent = new Intent(this, NewNotificationActivity.class);
		intent.putExtra("NotifID", notifications.get(position).getObjectId());
		intent.putExtra("NotifLatit", notifications.get(position).getDouble("latitude"));
		intent.putExtra("NotifLongit", notifications.get(position).getDouble("longitude"));
		double distanceP = notifications.get(position).getDouble("distance");
		// Distance is stored in km but the editor's seek bar works in meters, so 45 becomes 45000.
		distanceP = distanceP*1000;
		intent.putExtra("NotifDist", distanceP);
		intent.putExtra("NotifName", notifications.get(position).getString("name"));
		startActivity(intent);
	}
	
	final boolean isNetworkAvailable()
	{
		ConnectivityManager manager = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
	    boolean isAvailable = false;
	    if (activeNetwork != null)
	    {
	    	if (activeNetwork.isConnected())
	    		isAvailable = true;
	    }
	    return isAvailable;
	}
	
public void showAlert(String title, String text)
{
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(title).setMessage(text).setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
		
		@Override
		public void onClick(DialogInterface dialog, int which) {
							
		}
	});
	builder.show();
}
}
