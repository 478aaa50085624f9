/*
 * Lets the user pick a location by panning a map whose centre always carries a single marker. The
 * chosen coordinates go back to the caller through the static EVCLApp.lat and EVCLApp.lon fields
 * with RESULT_OK; the result itself carries no data, so the caller must read those fields.
 * onCreate reads the starting coordinates from the launching intent, which generateIntent builds,
 * and asks for the map asynchronously. Once onMapReady stores the map, initMap centres it and
 * installs the listeners. Tapping the marker's info window or the toolbar up button saves the
 * current centre, while back restores the coordinates that came in.
 */
package com.fendeza.evchargerlocator.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;

import com.fendeza.evchargerlocator.EVCLApp;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class NotificationEditLocationActivity extends BaseActivity
		implements OnMapReadyCallback {

	private SupportMapFragment mapFragment;
	private GoogleMap map;
	private Button saveButton, cancelButton;
	private Location myLocation;
	private double mReceivedLat, mReceivedLong;
	private boolean isStation;
	private LatLng point;
	private int mZoom;
	private Context mContext;
	private Marker mNewMapMarker;
	private Tracker t;
	private String mItem;
	private final int LOCATION_ADDED = 34;

	/**
	 * The constant names are the extra keys: generateIntent writes them via name(), and onCreate
	 * reads the same literal strings "LAT" and "LONG".
	 */
	public enum IntentKey {
		LAT,
		LONG,
	}

	public NotificationEditLocationActivity() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_station);

		EVCLApp application = (EVCLApp) getApplication();
		// Obtain the shared Tracker instance.
		t = application.getTracker(EVCLApp.TrackerName.GLOBAL_TRACKER);
		t.setScreenName("NotificationEditLocation Activity");
		t.send(new HitBuilders.AppViewBuilder().build());

		// check Google Play Services is installed
		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);
		// Only a missing Play services install ends the activity here; other non-success statuses
		// fall through and the map is still requested.
		if (status == ConnectionResult.SERVICE_MISSING) {
			Log.d("ChargerMap", "glay is missing");
			finish();
			return;
		}

		// set up toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		getSupportActionBar().setTitle(
				getString(R.string.edit_location_new_location));

		mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapFragment);
		// Keeps the map fragment instance across configuration changes instead of recreating it.
		mapFragment.setRetainInstance(true);
		// The map arrives later in onMapReady, so map stays null until then; infoWindowClicked
		// checks for that case.
		mapFragment.getMapAsync(this);

		mReceivedLat = getIntent().getDoubleExtra("LAT", 0);
		mReceivedLong = getIntent().getDoubleExtra("LONG", 0);
		isStation = getIntent().getBooleanExtra("isStation", false);

		// A zero in either coordinate counts as no location. The view then falls back to a fixed
		// default centre at the wider zoom 5, and returnWithPreviousPos reports that default
		// rather than zero. A real point with latitude 0 also takes this branch.
		if (mReceivedLat == 0 || mReceivedLong == 0) {
			mReceivedLat = 45.7730186;
			mReceivedLong = -93.9890914;
			mZoom = 5;
		} else {
			mZoom = 10;
		}

		point = new LatLng(mReceivedLat, mReceivedLong);

		saveButton = (Button) findViewById(R.id.Button_AddStation_Save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the camera centre, which the marker follows, rather than any marker
				// position.
				EVCLApp.lat = map.getCameraPosition().target.latitude;
				EVCLApp.lon = map.getCameraPosition().target.longitude;

				setResult(RESULT_OK);
				finish();
			}
		});

		cancelButton = (Button) findViewById(R.id.Button_AddStation_Cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});

		// With both buttons hidden, the result is chosen through the marker's info window, the
		// toolbar up button or back.
		saveButton.setVisibility(View.GONE);
		cancelButton.setVisibility(View.GONE);

		setupBackButtonHandler();
	}

	@Override
	public void onMapReady(GoogleMap o) {
		this.map = o;
		initMap();
	}

	private void centerMapOnLocation(Double lat, Double longi) {
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longi),
				mZoom));
	}

	void initMap() {

		map.setMyLocationEnabled(true);
		// This fixed position and zoom 4 are replaced by centerMapOnLocation below, which uses
		// point and mZoom.
		map.moveCamera(CameraUpdateFactory
				.newLatLng(new LatLng(45.508272, -73.560333)));
		map.moveCamera(CameraUpdateFactory.zoomTo(4));
		myLocation = map.getMyLocation();

		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				marker.showInfoWindow();

				// Returning true consumes the tap, so the map's default marker-click behaviour
				// does not run; only the info window opens.
				return true;
			}

		});

		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

			@Override
			public void onInfoWindowClick(Marker marker) {
				// The analytics label tells the two flows apart, e.g. add_station_map_next when
				// isStation is true.
				if (isStation){
					mItem = "station";
				}else{
					mItem = "notification";
				}
				t.send(new HitBuilders.EventBuilder()
				.setCategory("ui_action")
				.setAction("map_marker_pressed")
				.setLabel("add_"+mItem+"_map_next")
				.build());

				infoWindowClicked();
			}
		});

		centerMapOnLocation(point.latitude, point.longitude);

		// Each camera move clears all markers and adds one at the camera target, so a single
		// marker shows the centre that will be saved.
		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition position) {
				map.clear();
				map.addMarker(new MarkerOptions()
						.position(position.target)
						.title(getString(R.string.edit_location_new_location)));
			}

		});
	}

	/**
	 * Saves the current camera centre; before the map has loaded it reports the incoming
	 * coordinates instead.
	 */
	public void infoWindowClicked() {
		if (map == null) {
			returnWithPreviousPos();
			return;
		}
		EVCLApp.lat = map.getCameraPosition().target.latitude;
		EVCLApp.lon = map.getCameraPosition().target.longitude;

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Reports the starting coordinates, or the default chosen in onCreate, as RESULT_OK, so the
	 * caller sees an unchanged position rather than a cancel.
	 */
	public void returnWithPreviousPos() {
		// update location to be previous coordinates
		EVCLApp.lat = mReceivedLat;
		EVCLApp.lon = mReceivedLong;

		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// must override this method to allow options menu, even if there are no
		// items in the menu

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Log.d("Ca", Boolean.toString(isStation));

		switch (item.getItemId()) {
		// The up arrow saves the current map centre, unlike back, which restores the original
		// coordinates.
		case android.R.id.home:
			infoWindowClicked();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setupBackButtonHandler() {
		// Enabled from the start, so every back press goes through returnWithPreviousPos instead
		// of just finishing.
		OnBackPressedCallback o = new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				returnWithPreviousPos();
			}
		};

		getOnBackPressedDispatcher().addCallback(this, o);

	}

	/**
	 * Only the two coordinate extras are set; onCreate reads isStation with a default of false.
	 */
	public static Intent generateIntent(Context mContext, LatLng alertLatLng) {
		Intent intent = new Intent(mContext, NotificationEditLocationActivity.class);
		intent.putExtra(IntentKey.LAT.name(), alertLatLng.latitude);
		intent.putExtra(IntentKey.LONG.name(), alertLatLng.longitude);

		return intent;
	}
}
