/*
 * Shows the preference screen from the map_settings XML and sends an analytics screen view under
 * the same "Settings Activity" name used by the other settings screens. It sets the result to
 * cancelled and attaches MapLiveStatusListener to the live status checkbox. Pressing Up returns to
 * ChargerMapActivity with CLEAR_TOP.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.MenuItem;

import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders.AppViewBuilder;
import com.google.android.gms.analytics.Tracker;

public class MapSettingsActivity extends PreferenceActivity {

	CheckBoxPreference liveStatusPref;
	Intent resultIntent;
	private Tracker tracker;
	
	@Override
	@SuppressLint("NewApi") 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Inflating the XML first is required; findPreference below returns null until these
		// preferences exist.
		addPreferencesFromResource(R.xml.map_settings);	

		tracker = ((EVCLApp) getApplication()).getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		tracker.setScreenName("Settings Activity");
		tracker.send(new AppViewBuilder().build());				
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }	
        }
		
		resultIntent = new Intent();
		setResult(RESULT_CANCELED);
		
		// The cast throws ClassCastException if the preference stored under the live status key is
		// not a CheckBoxPreference.
		liveStatusPref = (CheckBoxPreference) findPreference(getString(R.string.Live_Status_Key));
		liveStatusPref.setOnPreferenceChangeListener(new MapLiveStatusListener(this));
		
		
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	Intent intent = new Intent(this, ChargerMapActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			result =  true;
	    break;
	    default:
	        result = super.onOptionsItemSelected(item);
	         break;
	    }
	    return result;

	}

}
