/*
 * Shows the comments for one charging station, passed in through intent extras, and leads back to
 * that station's detail screen. onCreate reads the station name, the Charger and the serialized
 * comment list and sets up the title and action bar. onStart builds a fresh adapter and fills it
 * through showComments, which attaches it to the list. A ChargerDatabase is opened in each onStart
 * and closed in onPause.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.Comment;
import com.fendeza.evchargerlocator.CommentAdapter;

import java.util.ArrayList;

public class CommentViewActivity extends Activity {
	
	 private CommentAdapter ca;
	    private ListView l;
	    private ChargerDatabase db;
	    private Context context;
	    private TextView tv;
	    
	    private long stationId;
	    private String stationName;
	    
	    private Charger charger;
	    
	    private ArrayList<Comment> comments;
	    
    @Override
	@SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_view);
        stationId =  getIntent().getLongExtra("STATION_ID", 0L);
        stationName =  getIntent().getStringExtra("STATION_NAME");
        // The Charger is kept only so the Up button can hand it back to the detail screen.
        charger = (Charger) getIntent().getExtras().getSerializable("charger");
        
        ca = new CommentAdapter(this, R.layout.row_list_to_do);
        l = (ListView)findViewById(R.id.comment_listview);
        // This adapter is replaced by a new one in onStart before anything is shown.
        l.setAdapter(ca); 
        
        tv = (TextView) findViewById(R.id.comment_title);
        tv.setText(getText(R.string.comments_view_title) + " " + stationName);
        
        // showComments calls size() on this list, so the "comment" extra must be present.
        comments = (ArrayList<Comment>) getIntent().getExtras().getSerializable("comment");

        context = this;
        
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = getActionBar();
			if (ab != null) {
				ab.setDisplayHomeAsUpEnabled(true);
			}
			getActionBar().setTitle("Return to " + stationName);	
			getActionBar().setIcon(R.drawable.ic_action_place_light);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
		}
    }
    
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// A new database and an empty adapter are made on every start, pairing with the close in
    	// onPause and keeping comments from being added twice when the screen returns.
    	db = new ChargerDatabase(this); 
        ca = new CommentAdapter(this, R.layout.row_list_to_do);
        showComments();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	if (db != null) {
            // Close the database
            db.closeDatabase();
        }
    }
    
    
    @Override
    protected void onStop() {
            super.onStop();
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown.
			Intent intent = new Intent(this, ChargerDetailActivity.class); 
			// CLEAR_TOP reuses a detail screen already on the stack, and the Charger extra gives
			// it the station data again.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("charger", charger);
			startActivity(intent);
			
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
    
    
    private void showComments() {
        // Newest comments first
        if (comments.size() > 0) {
         // Walks the list from its end, so for [c0, c1, c2] the rows come out as c2, c1, c0; that
         // is newest first only if the extra is ordered oldest to newest.
         for (int i = comments.size() - 1 ; i >= 0; --i) {
          Comment comment = comments.get(i);
          ca.add(comment);  
          Log.d("CmmentINTHEARRAY", "RESULT OK");
         }
        } else { 
         // An empty list shows a toast instead, and the list stays empty.
         Toast.makeText(this, R.string.no_comments_toshow, Toast.LENGTH_LONG).show();
        }
        // The adapter built in onStart is attached here, replacing the one from onCreate.
        l.setAdapter(ca);
         
   }
}
