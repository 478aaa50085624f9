/*
 * Map screen where the user places a charging station before submitting it. onCreate checks Google
 * Play services and picks a start point, then sets up the action bar, the navigation drawer and
 * the map listeners. submitStation sends the camera target, not a marker position, to
 * SubmissionActivity. The drawer list is rebuilt by refreshDrawerItems on create and on resume.
 * Selections flow from selectDrawerItem to onDrawerItemSelected, which matches the row text to
 * choose a screen; several entries need a logged-in user and show a login dialog otherwise.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.DrawerAdapter;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.parse.ParseUser;

import java.util.ArrayList;

@SuppressLint("NewApi") public class AddStationActivity extends FragmentActivity {
	SupportMapFragment mapFragment;
	private LatLng point;

	GoogleMap map;
	ParseUser currentUser;
	/**
	 * Stays null when the map is unavailable; each lifecycle and menu method checks it before use.
	 */
	protected ActionBarDrawerToggle drawerToggle;

	private Tracker tracker;
	private Dialog dialog;

	// Drawer
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private DrawerAdapter drawerAdapter;
	/**
	 * Station being edited, taken from the "charger" extra; null when a new station is being
	 * added.
	 */
	private Charger charger;

	/**
	 * Request code passed with the SubmissionActivity launch.
	 */
	private final int requestCode = 33;
	
	/** Fields for drawer navigation */
	CharSequence drawerTitle = "Drawer Titele"; 
	/**
	 * Replaced by the new_location string once the map loads, and updated by setTitle.
	 */
	CharSequence title = "Title";

	/** List for drawer navigation */
	private ArrayList<String> drawerItems = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_add_station);

		EVCLApp application = (EVCLApp) getApplication();
		// The screen view is sent before the Play services check, so it is recorded even when the
		// activity then finishes.
		tracker = application.getTracker(TrackerName.GLOBAL_TRACKER);
		tracker.setScreenName("AddStation Activity");
		tracker.send(new HitBuilders.AppViewBuilder().build());

		// Any result other than success takes this branch and closes the activity.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) != ConnectionResult.SUCCESS) {
			Log.d("ChargerMap", "glay is missing");
			AddStationActivity.this.finish();
		}
		else {
			// Requires the launching intent to carry extras; the charger is read only when its key
			// is present.
			charger = getIntent().getExtras().get("charger") == null ? null : (Charger) getIntent()
					.getExtras().getSerializable("charger");
			if (Build.VERSION.SDK_INT >= 11) {
				ActionBar actionBar = getActionBar();
				if (actionBar != null) {
					actionBar.setDisplayHomeAsUpEnabled(true);
				}
				setProgressBarIndeterminateVisibility(false);
				getActionBar().setTitle(getString(R.string.new_location));
				getActionBar().setIcon(R.drawable.evchargehub);
				getActionBar().setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#0099ff")));
			}
			// Start point priority: the "point" location, then the charger's coordinates, then a
			// fixed fallback coordinate.
			Location loc = getIntent().getExtras().get("point") == null ? null : (Location) getIntent().getExtras().getParcelable("point");
			if(loc == null) {
				if(charger == null) point = new LatLng(45.50884,-73.58781);
				else point = new LatLng(charger.getLatitude(),charger.getLongitude());
			}
			else point = new LatLng(loc.getLatitude(),loc.getLongitude());
			mapFragment = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.mapFragment));
			mapFragment.setRetainInstance(true);

			map = mapFragment.getMap();

			// Without a map the drawer and map listeners are never set up, so drawerLayout,
			// drawerList and drawerToggle remain null.
			if (map == null) {
				Toast.makeText(this, "Map Unavailable", Toast.LENGTH_LONG).show();
				mapFragment = new AddStationMapFragment(this);
			} else {
				title = this.getString(R.string.new_location);
				drawerTitle = this.getString(R.string.new_location);
				drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_add_station);
				drawerList = (ListView) findViewById(R.id.left_drawer);
				drawerAdapter = new DrawerAdapter(AddStationActivity.this,
						R.layout.drawer_list_item);

				currentUser = ParseUser.getCurrentUser();
				// refreshDrawerItems builds a new drawerAdapter, replacing the one created just
				// above, before it is attached to the list below.
				refreshDrawerItems();

				// set a custom shadow that overlays the main content when the drawer opens
				drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
				drawerLayout.setBackgroundColor(getResources().getColor(
						R.color.color_background_LayoutDrawer));
				drawerList.setBackgroundColor(getResources().getColor(
						R.color.color_background_drawer));
				drawerList.setAdapter(drawerAdapter);
				drawerList.setOnItemClickListener(new AddStationDrawerItemClickListener(this));
				// enable ActionBar app icon to behave as action to toggle nav drawer
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setHomeButtonEnabled(true);
				// The toggle is also registered as the drawer listener so it can follow open and
				// close events.
				drawerToggle = new AddStationDrawerToggle(AddStationActivity.this, this,
						drawerLayout, R.drawable.ic_navigation_drawer,
						R.string.drawer_return, R.string.no_comments);
				drawerLayout.setDrawerListener(drawerToggle);

				// Needs both map and point set, which the branches above guarantee.
				initMapListeners();
			}
		}
	}

	/**
	 * Zooms to 16 on the given point. If either coordinate is exactly 0, it uses the fallback
	 * coordinate at zoom 4 instead. For example, (0, 10) goes to the fallback at zoom 4, while
	 * (45.1, 10) stays at zoom 16.
	 */
	private void moveCamera(Double latitude, Double longitude) {
		int defaultZoom = 16;
		// If station not found
		if (latitude == 0 || longitude == 0) {
			latitude = 45.50884;
			longitude = -73.58781;
			defaultZoom = 4;
		}
		LatLng latlng = new LatLng(latitude, longitude);
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latlng, defaultZoom);
		map.moveCamera(update);
	}

	/**
	 * Turns on the my-location layer, hooks marker and info window clicks, moves the camera to the
	 * start point, and then registers the camera change listener.
	 */
	void initMapListeners() 
	{
		map.setMyLocationEnabled(true);

		map.setOnMarkerClickListener(new AddStationMarkerClickListener(this));

		map.setOnInfoWindowClickListener(new AddStationInfoWindowClickListener(this));

		moveCamera(point.latitude, point.longitude);

		map.setOnCameraChangeListener(new AddStationCameraChangeListener(this));
	}

	/**
	 * Logs the button event, then starts SubmissionActivity for a result with the current camera
	 * target. When editing, it also writes that target into the charger and passes the charger
	 * with its id. A new station is sent with _id -1L as a long extra.
	 */
	public void submitStation(){

		EVCLApp application = (EVCLApp) getApplication();
		Tracker tracker = application.getTracker(TrackerName.GLOBAL_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory("ui_action")
		.setAction("map_marker_pressed")
		.setLabel("add_station_map_next").build()); 

		Intent intent = new Intent(this,SubmissionActivity.class);
		intent.putExtra("latitude", map.getCameraPosition().target.latitude);
		intent.putExtra("longitude", map.getCameraPosition().target.longitude);
		if (charger != null) {
			intent.putExtra("_id", charger.getId());
			charger.setLatitude(map.getCameraPosition().target.latitude);
			charger.setLongitude(map.getCameraPosition().target.longitude);
			intent.putExtra("charger", charger);
		}
		else intent.putExtra("_id", -1L);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.add_station, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// handled starts true, so the home item is reported as handled whether or not the drawer
		// toggle consumed it.
		boolean handled = true;
		// Handle item selection
		switch (item.getItemId()) 
		{
			case android.R.id.home:
				 if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
					 handled = true;
				 }
				break;
			case R.id.next:
				submitStation();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
	/** Refresh the drawer navigation on resume */
	@Override
	protected void onResume() {
		super.onResume();
		// The list is rebuilt so the profile or login label follows the current login state.
		// Because the rebuild creates a new adapter, the adapter is attached again; drawerList is
		// null when the map was unavailable.
		refreshDrawerItems();
		if (drawerList != null) drawerList.setAdapter(drawerAdapter);
	}

	/** Handles drawer item selections in drawer list view */
	final void selectDrawerItem(final int position) {
		String sectionTitleFindCharge = getString(R.string.DrawerItem_SectionFindCharger);
		String sectionTitleActions = getString(R.string.DrawerItem_SectionActions);
		String sectionTitleUser = getString(R.string.DrawerItem_User);
		String sectionTitleOther = getString(R.string.DrawerItem_Other);
		drawerList.setItemChecked(position, true);
		onDrawerItemSelected(position);
		if ((!drawerItems.get(position).equals(sectionTitleOther)) 
				&& (!drawerItems.get(position).equals(sectionTitleFindCharge))
				&& (!drawerItems.get(position).equals(sectionTitleActions))
				&& (!drawerItems.get(position).equals(sectionTitleUser))
				) {
			drawerLayout.closeDrawer(drawerList);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void setTitle(CharSequence title) {
		// getActionBar needs API 11+, which the class-level lint suppression allows.
		this.title = title;
		getActionBar().setTitle(this.title);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the toggle's indicator with the drawer state once the activity is restored.
		if (drawerToggle != null) drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// pass any configuration change to the drawer toggles
		if (drawerToggle != null) drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Take proper action when the specified drawer item is selected
	 * 
	 * @param position - position in the list view
	 */
	public void onDrawerItemSelected(final int position) {
		final String selectedItem = drawerList.getItemAtPosition(position).toString();
		final int drawerResourceId = drawerList.getId();
		if (selectedItem.equals("Info") || drawerResourceId == android.R.id.home || selectedItem.equals(getString(R.string.App_Info))) {
			Intent intent = new Intent(AddStationActivity.this, InfoActivity.class);
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_moreinfo_android");
			this.startActivity(intent);
		} 
		else if (selectedItem.equals(getString(R.string.submit_charger))) {
			//do nothing
		}
		else if (selectedItem.equals(getString(R.string.login)) || 
				selectedItem.equals(getString(R.string.Profile_General))
				) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_profile_android");
			Intent intent = new Intent(AddStationActivity.this,Welcome.class);
			AddStationActivity.this.startActivity(intent);
		}
		else if (selectedItem.equals(getString(R.string.DrawerItem_MyHomeStation))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_addsharedstation_android");
			// A user counts as logged in only when currentUser and its username are both non-null;
			// otherwise the login dialog is shown instead of the screen.
			if (currentUser != null && currentUser.getUsername() != null) {
				Intent intent = new Intent(this, NewSharedStationActivity.class);						
				AddStationActivity.this.startActivity(intent);
			}
			else {
				showLoginDialog(
						getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}
		else if (selectedItem.equals(getString(R.string.drawer_Map))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_map_android");
			Intent intent = new Intent(AddStationActivity.this, ChargerMapActivity.class);
			AddStationActivity.this.startActivity(intent);
		} 
		else if (selectedItem.equals(getString(R.string.DrawerItem_MyNotifications))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_notifications_android");
			if (currentUser != null && currentUser.getUsername() != null) {
				Intent intent = new Intent(this, NotificationReceiverActivity.class);
				AddStationActivity.this.startActivity(intent);
			}
			else {
				showLoginDialog(
						getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}
		else if (selectedItem.equals(getString(R.string.DrawerItem_Chat))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_chargechat_android");
			if (currentUser != null && currentUser.getUsername() != null) {
				Intent intent = new Intent(this, ChatListActivity.class);
				AddStationActivity.this.startActivity(intent);
			}
			else {
				showLoginDialog(
						getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}
		else if (selectedItem.equals(getString(R.string.DrawerItem_MyFavoriteStations))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_faviouretstation_android");
			if (currentUser != null && currentUser.getUsername() != null) {
				Intent intent = new Intent(this, FavoriteStationsList.class);
				AddStationActivity.this.startActivity(intent);
			}
			else {
				showLoginDialog(
						getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}
		else if (selectedItem.equals(getString(R.string.DrawerItem_Tutorial))) {
			trackEvent(
					"ui_action",
					"button_press",
					"leftDrawer_addpublicstation_app_tour_android");
			Intent intent = new Intent(AddStationActivity.this, TutorialActivity.class);
			// Tells the tutorial it was opened from the drawer.
			intent.putExtra("loadedFromDrawer", true);
			AddStationActivity.this.startActivity(intent);
		}
	}

	/** Refresh list view items in the drawer navigation */
	public void refreshDrawerItems() {
		currentUser = ParseUser.getCurrentUser();
		drawerItems.clear();
		String sectionTitleFindCharge = getString(R.string.DrawerItem_SectionFindCharger);
		String sectionTitleActions = getString(R.string.DrawerItem_SectionActions);
		String sectionTitleUser = getString(R.string.DrawerItem_User);
		String sectionTitleOther = getString(R.string.DrawerItem_Other);
		String map = getString(R.string.drawer_Map);	
		String moreInfo = getString(R.string.App_Info);
		String submitStation = getString(R.string.submit_charger);
		String chat = getString(R.string.DrawerItem_Chat);
		String notifications = getString(R.string.DrawerItem_MyNotifications);
		String homeStations = getString(R.string.DrawerItem_MyHomeStation);
		String tutorial = getString(R.string.DrawerItem_Tutorial);
		String favStations = getString(R.string.DrawerItem_MyFavoriteStations);

		String profile = currentUser != null ? (currentUser.getUsername() != null) 
				? getString(R.string.Profile_General) 
						: getString(R.string.login) 
						: getString(R.string.login);

		drawerItems.add(sectionTitleFindCharge);
				drawerItems.add(map);
				
				drawerItems.add(sectionTitleActions);
				drawerItems.add(homeStations);
				drawerItems.add(submitStation);
				
				drawerItems.add(sectionTitleUser);
				drawerItems.add(profile);
				drawerItems.add(notifications);
				drawerItems.add(chat);
				drawerItems.add(favStations);
				
				drawerItems.add(sectionTitleOther);
				drawerItems.add(moreInfo);
				drawerItems.add(tutorial);
				
				drawerAdapter = new DrawerAdapter(AddStationActivity.this, R.layout.drawer_list_item);
				for (int i = 0; i < drawerItems.size(); i++) {
			String item = drawerItems.get(i);
			drawerAdapter.add(item);
		}
	}

	/**
	 * The Login and Cancel buttons are handled by listeners that receive this activity; the dialog
	 * is shown at once.
	 */
	public void showLoginDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Add the buttons
		builder.setTitle(title).setMessage(message)
		.setPositiveButton(R.string.Login_Btn, new AddStationLoginClickListener(this))
		.setNegativeButton(R.string.cancel_button, new AddStationCancelClickListener(this));
		// Show the AlertDialog
		AlertDialog dialg = builder.show();
	}

	public void dismissDialog() {
		// Cancels only when a dialog is set and currently showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	public void goToWelcome() {
		Intent intent = new Intent(this, Welcome.class);
		this.startActivity(intent);
	}

    /**
     * Sends an event hit with the given category, action and label to the application's global
     * tracker.
     */
    public void trackEvent(String category,String action,String label){
    	EVCLApp application = (EVCLApp) getApplication();
		Tracker tracker = application.getTracker(TrackerName.GLOBAL_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
		.setCategory(category)
		.setAction(action)
		.setLabel(label)
		.build()); 
    }
    

}
