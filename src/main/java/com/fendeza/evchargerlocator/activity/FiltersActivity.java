/*
 * Shows the map filter preference screen loaded from the map_filters XML and reports a screen view
 * to Google Analytics. onCreate wires change listeners, defined elsewhere, to the charger level,
 * charger count, live status, available station, traffic and map provider preferences. The three
 * string preferences show their saved value as a summary. onDestroy reads the filters enable key.
 * When it is off, onDestroy removes the stored value of every entry after the first and then
 * restores the XML defaults. The Up button returns to ChargerMapActivity.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.MenuItem;

import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders.AppViewBuilder;
import com.google.android.gms.analytics.Tracker;

@SuppressLint("NewApi") public class FiltersActivity extends PreferenceActivity {
	Intent intent;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	PreferenceScreen preferenceScreen;
	/**
	 * Resolved in onCreate and read in onDestroy; both must use the same key string, or the reset
	 * decision reads the wrong preference.
	 */
	String filtersEnableKey;
	boolean filtersEnabled;
	CheckBoxPreference liveStatusPref, trafficPref, availableStationPref;
	private Tracker tracker;
	
	@SuppressWarnings("deprecation")
	@Override
	  public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		// Shares the application-wide tracker, so screen names set here also apply to later hits
		// from other screens that use the same tracker.
		tracker = ((EVCLApp) getApplication()).getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		tracker.setScreenName("Settings Activity");
		tracker.send(new AppViewBuilder().build());						
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }	
            getActionBar().setIcon(R.drawable.ic_action_map);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));	
        }
		
		// Must run before every findPreference call below; until the XML is inflated, those
		// lookups return null and the following setSummary or cast calls would fail.
		addPreferencesFromResource(R.xml.map_filters);
		preferenceScreen = getPreferenceScreen ();
		// Both this handle and the editor come from the screen's own SharedPreferences, so
		// onDestroy removes keys from the same store the screen writes to.
		sharedPreferences = preferenceScreen.getSharedPreferences();
		editor = preferenceScreen.getSharedPreferences().edit();
		filtersEnableKey = getString(R.string.Filters_Enable_Key);
		
		Preference chargerLevelPref = findPreference(getString(R.string.Charger_Level_Filter));
	    // The summary shows the stored string, or is blank when the key was never saved.
	    chargerLevelPref.setSummary(sharedPreferences.getString(getString(R.string.Charger_Level_Filter),""));
	    chargerLevelPref.setOnPreferenceChangeListener(new ChargerLevelListener(this));
		
		Preference numberChargerPref = findPreference(getString(R.string.Number_of_Charger_Filter));
	    numberChargerPref.setSummary(sharedPreferences.getString(getString(R.string.Number_of_Charger_Filter),""));
		numberChargerPref.setOnPreferenceChangeListener(new ChargerCountListener(this));
		
				
	    intent = new Intent();
	    // The result is set to cancelled before any preference changes, so a caller that started
	    // this screen for a result gets RESULT_CANCELED unless something later replaces it.
	    setResult(RESULT_CANCELED);
	    
	    liveStatusPref = (CheckBoxPreference) findPreference(getString(R.string.Live_Status_Key));
		liveStatusPref.setOnPreferenceChangeListener(new LiveStatusListener(this));
		
		availableStationPref = (CheckBoxPreference) findPreference(getString(R.string.AvailableStation_Enable_Key));
		availableStationPref.setOnPreferenceChangeListener(new AvailableStationListener(this));

		
		trafficPref = (CheckBoxPreference) findPreference(getString(R.string.Traffic_Key));
		trafficPref.setOnPreferenceChangeListener(new TrafficListener(this));
		
		Preference mapProviderPref = findPreference(getString(R.string.Pref_Map_Key));
	    mapProviderPref.setSummary(sharedPreferences.getString(getString(R.string.Pref_Map_Key),""));
		mapProviderPref.setOnPreferenceChangeListener(new MapPrefListener(this));

	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// A missing key reads as false, so a never-touched enable setting counts as disabled and
		// triggers the reset.
		filtersEnabled = preferenceScreen.getSharedPreferences().getBoolean(filtersEnableKey, false);	
		if (!filtersEnabled){
			Preference preference;
			Log.d("Filters", "Resetting values");
			//Remove all the filter settings after the first preference
			for (int i=1; i < preferenceScreen.getPreferenceCount(); i++){
				String key = preferenceScreen.getPreference(i).getKey();
				// An entry without a key is treated as a group, and the keys of its direct
				// children are removed. Groups nested inside it are not descended into.
				if (key == null){
					try {
						//Preference Group
						preference = preferenceScreen.getPreference(i);
						//Get # of preferences within preference group
						for (int j = 0; j < ((PreferenceGroup) preference).getPreferenceCount(); j++){
							key = ((PreferenceGroup) preference).getPreference(j).getKey();
							editor.remove(key).commit();
							Log.d("Prefs", "Removing " + key);
						}
					}
					catch(ClassCastException e){
						
					}
				}
				else{
					editor.remove(key).apply();
					Log.d("Prefs", "Removing " + key);
				}
			}	
			// With readAgain true, the defaults from the XML are written back for keys that are
			// now absent, so cleared filters return to their default values rather than staying
			// unset.
			PreferenceManager.setDefaultValues(this, R.xml.map_filters, true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean result = true;
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	Intent intent = new Intent(this, ChargerMapActivity.class);
		    // With CLEAR_TOP, an existing ChargerMapActivity in the task is brought forward and
		    // the activities above it, including this one, are finished.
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
