/*
 * Shows the map filter preferences. When the filters switch is off as the view is torn down, it
 * clears the stored filter values and writes the XML defaults back.
 */
package com.fendeza.evchargerlocator.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import com.fendeza.evchargerlocator.R;

public class FilterFragment extends PreferenceFragment {
	
	PreferenceScreen preferenceScreen;
	SharedPreferences.Editor prefsEditor;
	SharedPreferences sharedPrefs;
	boolean filtersEnabled;
	String enableKey;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.map_filters);
		
		// listen for actual preference changes
		preferenceScreen = getPreferenceScreen();
		sharedPrefs = preferenceScreen.getSharedPreferences();
		// One editor serves the fragment's whole life and is reused for each removal in
		// onDestroyView.
		prefsEditor = preferenceScreen.getSharedPreferences().edit();
		enableKey = getString(R.string.Filters_Enable_Key);
		
		Preference level = (Preference) findPreference(getString(R.string.Charger_Level_Filter));
		// The level summary starts as its stored string, or empty if unset.
		level.setSummary(sharedPrefs.getString(getString(R.string.Charger_Level_Filter), ""));
		level.setOnPreferenceChangeListener(new LevelFilterChangeListener(this));
	}
	
	@Override 
	public void onDestroyView() {
		super.onDestroyView();
		filtersEnabled = preferenceScreen.getSharedPreferences().getBoolean(enableKey, false);
		if (!filtersEnabled) {
			Log.d("Filters", "Resetting values");
			// Starting at index 1 skips the first top-level preference, so its value is kept. A
			// keyless entry is treated as a group and its children are cleared; for example, a
			// category holding three filters removes all three keys. A keyless non-group throws
			// ClassCastException, which is ignored.
			int i = 1;
			while (i < preferenceScreen.getPreferenceCount()) {
				String key = preferenceScreen.getPreference(i).getKey();
				if (key == null) {
					// Exception handling as we are checking top level PreferenceCategory
					// Then iterate through each one and its preferences to remove all.
					try {
						PreferenceGroup pg = (PreferenceGroup) preferenceScreen.getPreference(i);
						int j = 0;
						while (j < pg.getPreferenceCount()) {
							key = pg.getPreference(j).getKey();
							prefsEditor.remove(key).apply();
							Log.d("Prefs", "Removing " + key);
							j++;
						}
					} catch (ClassCastException e) {
						
					}
				} else {
					prefsEditor.remove(key).apply();
					Log.d("Prefs", "Removing " + key);
				}
				i++;
			}
			// filters themselves mostly "blank preferences" so need to reset them
			PreferenceManager.setDefaultValues(getActivity(), R.xml.map_filters, true);
		}
	}
}
