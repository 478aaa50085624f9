/*
 * Map screen for picking a location: the chosen point is the camera's center at the moment the
 * next menu item is pressed. onCreate reads the LAT and LONG extras (zoom 10) or falls back to a
 * default point at zoom 5, then setupMap centers the camera there. saveLocation writes the camera
 * target into EVCLApp static fields and returns RESULT_OK, which the caller reads in
 * onActivityResult. Home finishes without setting a result. The isStation extra only changes the
 * analytics event label.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

@SuppressLint("NewApi")
public class NotificationEditLocationActivity extends
		android.support.v4.app.FragmentActivity {
	private final int requestCode = 34;
	private LatLng initialPosition;
	private Location myLocation;
	private double latitude, longitude;
	private int zoomLevel;
	GoogleMap map;
	SupportMapFragment mapFragment;
	boolean isStation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_station);

		EVCLApp application = (EVCLApp) getApplication();
		// Get the app's shared tracker instance.
		tracker = application.getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		tracker.setScreenName("NotificationEditLocation Activity");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		int result = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Only SERVICE_MISSING closes the screen; other non-success results carry on.
		if (result == ConnectionResult.SERVICE_MISSING) {
			Log.d("ChargerMap", "glay is missing");
			finish();
		} else {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			{
				// Action Bar customization
				ActionBar actionBar = getActionBar();
				if (actionBar != null)
				{ // Showing the back button in actionbar
					actionBar.setDisplayHomeAsUpEnabled(true);
				}
				setProgressBarIndeterminateVisibility(false);
				getActionBar().setTitle(getString(R.string.new_location));
				getActionBar().setIcon(R.drawable.ic_action_map);
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			}

			mapFragment = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapFragment);

			// Hold this reference so the Activity can re-use the same fragment
			// and map when it gets recreated in a newer configuration.
			mapFragment.setRetainInstance(true);
			map = mapFragment.getMap();

			latitude = getIntent().getDoubleExtra("LAT", 0);
			longitude = getIntent().getDoubleExtra("LONG", 0);
			isStation = getIntent().getBooleanExtra("isStation", false);
			
			// A zero latitude or longitude counts as no location given, the same rule
			// validateInput applies in the editor.
			if (latitude != 0 && longitude != 0)
			{
				zoomLevel = 10;
			}	
			else
			{
				latitude = 45.7730186;
				longitude = -93.9890914;
				zoomLevel = 5;
			}
			
			initialPosition = new LatLng(latitude, longitude);
			
			// With no map, setupMap is skipped and saveLocation later returns early without a
			// result.
			if (map == null) 
			{
				Toast.makeText(this, "Map Unavailable", Toast.LENGTH_LONG)
						.show();
				// Fallback fragment that centers the camera once it starts
				mapFragment = new SupportMapFragment() {
					@Override
					public void onStart() {
						super.onStart();
						LatLng latLng = new LatLng(latitude, longitude);
						map.moveCamera(CameraUpdateFactory
								.newLatLngZoom(latLng, 10));
					}
				};
			} else {
				setupMap();
			}
		}
	}
	
	Tracker tracker;
	
	private void moveCameraTo(Double latitude, Double longitude) {
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
				longitude), zoomLevel));
	}
	
	void setupMap() {
		// The fixed view and zoom 4 set here are replaced a few lines later by moveCameraTo with
		// initialPosition and zoomLevel.
		map.setMyLocationEnabled(true);
		
		map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(45.508272, -73.560333)));
		map.moveCamera(CameraUpdateFactory.zoomTo(4));
			
		myLocation = map.getMyLocation();
		
		map.setOnMarkerClickListener(new OnMarkerClickListener()
		{
		    @Override
		    public boolean onMarkerClick(Marker marker)
		    {

		      // Returning false keeps the map's default marker click behavior.
		      return false;
		    }
		});

		map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
			
			@Override
		    public void onInfoWindowClick(Marker marker) 
		    {
		       Intent i = new Intent(Intent.ACTION_EDIT);
		       startActivity(i);
		    }
		});
		
		moveCameraTo(initialPosition.latitude, initialPosition.longitude);
		
		map.setOnCameraChangeListener(new OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
			}
		});
	}

	public void saveLocation() {
		if (map == null)
			return;
		// The camera target is the map center, so the point under the middle of the screen is what
		// gets returned.
		EVCLApp.selectedLatitude = map.getCameraPosition().target.latitude;
		EVCLApp.selectedLongitude = map.getCameraPosition().target.longitude;
		setResult(Activity.RESULT_OK);
		finish();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_station, menu);
		return true;
	}

	String locationType;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d("Ca", Boolean.toString(isStation));
		// Handled items return true; unknown items are passed to super.
		boolean tableWasCreated = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// Respond to the action bar's Up/Home button

			finish();
			break;
		case R.id.next:
			// The label ends up as add_station_map_next or add_notification_map_next.
			if (isStation)
				locationType = "station";
			else
				locationType = "notification";
			
			tracker.send(new HitBuilders.EventBuilder().setCategory("ui_action").setAction("option_item_pressed").setLabel("add_"+locationType+"_map_next").build());
			saveLocation();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return tableWasCreated;
	}


}
