/*
 * Shows the map settings and attaches a change listener to the live status checkbox.
 */
package com.fendeza.evchargerlocator.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import com.fendeza.evchargerlocator.R;

public class SettingsFragment extends PreferenceFragment {
	
	CheckBoxPreference liveStatusPreference;
	Intent resultIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.map_settings);
		resultIntent = new Intent();
		// The host activity's result starts as canceled, and stays so unless a later setResult
		// replaces it.
		getActivity().setResult(Activity.RESULT_CANCELED);
		liveStatusPreference = (CheckBoxPreference) findPreference("ChargePointLiveStatus");
		liveStatusPreference.setOnPreferenceChangeListener(new LiveStatusChangeListener(this));
	}
}
