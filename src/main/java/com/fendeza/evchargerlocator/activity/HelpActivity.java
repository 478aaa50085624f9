/*
 * Displays the help layout and, on Honeycomb and later, styles the action bar with a title, icon
 * and blue background. The single link button is handed to a HelpLinkClickListener, which receives
 * this activity.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;

import com.fendeza.evchargerlocator.R;

@SuppressLint("NewApi") public class HelpActivity extends FragmentActivity{
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
    		ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }	
            getActionBar().setTitle(R.string.help_logos);
            getActionBar().setIcon(R.drawable.ic_action_about_light);
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));	
        }
		
		View linkButton = findViewById(R.id.fleetcarma_button);
		linkButton.setOnClickListener(new HelpLinkClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	    // Up returns to InfoActivity rather than the map. With CLEAR_TOP, an existing InfoActivity
	    // instance is reused and this screen is finished.
	    case android.R.id.home:
	    	Intent intent = new Intent(this, InfoActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result = true;
	    break;
	    default:
	         result =  super.onOptionsItemSelected(item);
	         break;
	    }
	    return result;
	}
}
