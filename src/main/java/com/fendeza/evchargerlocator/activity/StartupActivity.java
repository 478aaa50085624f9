package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;

import com.fendeza.evchargerlocator.R;

/**
 * Shows the startup layout and immediately hands off to a map activity.
 */
public class StartupActivity extends Activity {

		/**
		 * Create the loading activity 
		 */
		@SuppressLint("NewApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_startup);
			
			if (Build.VERSION.SDK_INT >= 11) {
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff"))); 
			}
	
			// Load the main map
			launchMap() ;
		}
		
		
		/** 
		 * Launches the map activity that fits the Android version.
		 */
		protected void launchMap() {

			// API 11 and above gets ChargerMapActivity; older devices get ChargerMapActivityOld.
			// CLEAR_TOP reuses a map already in the task and closes anything above it.
			if (Build.VERSION.SDK_INT >= 11) {
				Intent mapIntent = new Intent(this, ChargerMapActivity.class) ;
				mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
				startActivity(mapIntent) ;

			} else { // Old version of the map
				Intent mapIntent = new Intent(this, ChargerMapActivityOld.class) ;
				mapIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
				startActivity(mapIntent) ;
			} 
			// The loading screen is not kept under the map.
			finish();
		}
} // end StartupActivity
