/*
 * Shows charging stations on a Google map, filtered by stored preferences and optionally coloured
 * by live status. onCreate reads preferences, starts a ChargerDbLoadTask, and if a map is
 * available initMap wires the marker and camera listeners and either refreshes markers at once or
 * posts loadChargersRunnable. Loaded chargers arrive in onChargersLoaded, refreshMarkers starts a
 * MarkerLoadTask for the visible bounds, and showChargers redraws one marker per charger while a
 * ChargerWebServiceTask fetches live status. onLiveStatusLoaded and onChargerUpdated then swap
 * single markers. The database is closed in onStop and reopened by onStart, onResume and
 * refreshMarkers.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CursorAdapter;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.ChargerDbLoadTask;
import com.fendeza.evchargerlocator.ChargerListener;
import com.fendeza.evchargerlocator.ChargerStatus;
import com.fendeza.evchargerlocator.ChargerWebServiceTask;
import com.fendeza.evchargerlocator.LiveStatusListener;
import com.fendeza.evchargerlocator.LiveUpdateController;
import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.TestActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Suppresses lint API-level warnings; the newer calls below (window progress, getStringSet,
 * SearchView) are guarded by SDK_INT checks instead.
 */
@SuppressLint("NewApi")
public class ChargerMapActivityOld extends FragmentActivity implements ChargerListener,LiveStatusListener{


	/**
	 * Stays null when the map fragment returns no map, in which case initMap never runs and the
	 * fields it sets stay unset too.
	 */
	GoogleMap googleMap;
	Handler handler;
	ChargerDatabase chargerDatabase;
	/**
	 * At most one marker task is kept: refreshMarkers cancels a running or pending one before
	 * starting its replacement.
	 */
	private MarkerLoadTask markerLoadTask;

	private SuggestionLoader suggestionLoader;
	private LiveUpdateController liveUpdateController;
	SearchView searchView;

	private Context appContext;
	private ProgressDialog loadingDialog;
	private SharedPreferences preferences;

	Location myLocation;
	Address selectedAddress;
	List<Address> addressResults;
	Set<String> networkFilters;

	int cameraMoveCount;

	String chargerLevelFilter;
	String[] networkNames;
	String [] chargerLevels;
	int chargePortCount;
	int chargerLevelIndex;

	boolean isPendingSearch;
	boolean animateToNearest;
	boolean hasAddressResults;
	boolean filtersEnabled;
	boolean liveStatusEnabled;

	List<Charger> displayedChargers;
	private final int animationDurationMs = 500;
	int updateDelayMs;


	/**
	 * Passed to startActivityForResult so onActivityResult can tell which screen returned: 16 for
	 * map settings, 17 for filters.
	 */
	final private int settingsRequestCode = 16;
	final private int filtersRequestCode = 17;
	/**
	 * Consumed once in onStart; each is cleared before its controller call, and when both are set
	 * only start runs while the resume flag waits for a later onStart.
	 */
	private boolean pendingStartRefresh = false;
	private boolean pendingResumeRefresh = false;
	/**
	 * 25 cells, a 5 by 5 grid; updateClusters also hard-codes 5 for row and column math, so
	 * changing this value alone breaks cell indexing.
	 */
	private final int clusterGridSize = 5*5;


	/**
	 * Full list from the last successful load; findNearestCharger scans it and onResume resets
	 * each entry's status.
	 */
	ArrayList<Charger> chargers;
	/**
	 * Filled by addChargerMarker with each marker and its charger, and cleared with the map in
	 * showChargers and updateClusters; the live status callbacks look up a charger's marker
	 * through it before redrawing.
	 */
	com.google.a.b.e<Marker, Charger> markerChargerMap;
	ChargerWebServiceTask webServiceTask;
	SupportMapFragment mapFragment;

	/**
	 * Fields rather than locals: each passesAllFilters call resets both to false, so they only
	 * reflect the last charger tested.
	 */
	boolean passesLevelFilter  = false;
	boolean passesNetworkFilter = false;

	private final android.support.v4.widget.z searchQueryListener = new SearchQueryListener(this);


	public ChargerMapActivityOld() {
		updateDelayMs = 300;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView; the spinner starts hidden and
		// refreshMarkers turns it on.
		if (android.os.Build.VERSION.SDK_INT >= 11) {

			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			setProgressBarIndeterminateVisibility(false);
		}
		setContentView(R.layout.map);

		// Must be set before loadPreferences, which reads every value from it.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		
		loadPreferences();

		appContext = this;

		chargerDatabase = new ChargerDatabase(this);

		// Started before the Play services check, so the load runs even if the activity then
		// finishes.
		new ChargerDbLoadTask(this,this).execute();

		// Check if Google Play Services are Available.
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_MISSING){
			Log.d("ChargerMap", "glay is missing");
			finish();
		}
		else{
			mapFragment = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.mapFragment);
			// When getMap gives null the fallback fragment is created and initMap is skipped, so
			// handler, markerChargerMap and webServiceTask are never set.
			googleMap = mapFragment.getMap();
			if(googleMap == null) {
				Toast.makeText(this, "Map Unavailable", Toast.LENGTH_LONG).show();

				mapFragment = new FallbackMapFragment(this);

			}
			else initMap();
		}

	}
	
	void initMap(){
		// Exceptions from enabling the location layer are swallowed; myLocation then stays null
		// and the camera is not moved.
		try{
			googleMap.setMyLocationEnabled(true);
			myLocation = googleMap.getMyLocation();
		} catch(Exception e) {

		}

		cameraMoveCount = 0;
		if(myLocation != null) {
			Log.d("Camera Pos", "Relocating to my position");
			googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(myLocation.getLatitude(), myLocation.getLongitude())));
		}
		// Created here, so marker code that runs before initMap would find these collections null.
		displayedChargers = new ArrayList<Charger>();
		markerChargerMap = com.google.a.b.e.a();
		googleMap.setOnMarkerClickListener(new MarkerClickListener2(this));
		googleMap.setOnCameraChangeListener(new CameraChangeListener2(this));
		// Bound to the main looper so posted runnables such as loadChargersRunnable run on the UI
		// thread.
		handler = new Handler(getMainLooper());



		LocationManager locationManager = null;
		if (locationManager == null) 
			locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		boolean isGPSEnabled = false;
		try{
			// Any exception from the provider check leaves the provider counted as disabled.
			isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}catch(Exception e){}


		// Check whether network based locating is enabled
		boolean isNetworkEnabled = false;
		try{
			isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch(Exception e) {}

		// With neither GPS nor network location enabled, markers load right away for the current
		// view; otherwise loading is deferred to loadChargersRunnable on the main handler.
		if(!isGPSEnabled && !isNetworkEnabled)
			refreshMarkers();
		else
			handler.post(loadChargersRunnable);


		// Created but not executed here; onPause cancels it while not FINISHED, and showChargers
		// replaces it with a fresh task each redraw.
		webServiceTask = new ChargerWebServiceTask(this,getString(R.string.app_name));

		int oldCodeVersion = preferences.getInt(getString(R.string.Code_Version_Key),0);
		int newCodeVersion = 0;
		try {
			// A failed package lookup leaves the new version at 0.
			newCodeVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0 ).versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
		}
	}

	private void loadPreferences() {
		// Defaults: live status on, filters off, empty level filter, which passesAllFilters treats
		// as any level, and zero charge ports.
		liveStatusEnabled = preferences.getBoolean(getString(R.string.Live_Status_Key), true);
		filtersEnabled = preferences.getBoolean(getString(R.string.Filters_Enable_Key), false);
		chargerLevelFilter = preferences.getString(getString(R.string.Charger_Level_Filter), "");
		chargerLevels = getResources().getStringArray(R.array.charger_levels);
		chargerLevelIndex = b.a.a.a.a_2.a(chargerLevels, chargerLevelFilter);
		// getStringSet needs API 11; below that networkFilters keeps its previous value, null at
		// first.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
			networkFilters = preferences.getStringSet(getString(R.string.Network_Filter), null);

		networkNames = getResources().getStringArray(R.array.networks_filter);
		chargePortCount = preferences.getInt(getResources().getString(R.string.Prefs_Number_Of_ChargePorts), 0);
	}

	/**
	 * Replaces any open loading dialog, then centers and starts a marker refresh; the dialog is
	 * cancelled at the end of this same call, and a BadTokenException from a detached window only
	 * skips showing it.
	 */
	final void showLoadingAndCenter() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
		try{
			loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading_chargers), true);
		}catch(WindowManager.BadTokenException e){
			e.printStackTrace();
		}
		centerOnMyLocation();
		refreshMarkers();
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
	}

	@Override
	protected void onStart(){
		Log.d("ChargerMap","App Started");
		super.onStart();

		// onStop closes the database, so a fresh instance is made when it comes back closed.
		if (!chargerDatabase.isOpen()) {
			chargerDatabase = new ChargerDatabase(this);
		}

		if(pendingStartRefresh){
			pendingStartRefresh = false;
			liveUpdateController.start();	
		}
		else if(pendingResumeRefresh){
			pendingResumeRefresh = false;
			liveUpdateController.resume();
		}

		// Google Analytics
      	EVCLApp app = (EVCLApp)getApplication();
        // Records this screen name once per onStart.
        Tracker tracker = app.getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
        tracker.setScreenName("Main Map Activity Old");
        tracker.send(new HitBuilders.AppViewBuilder().build());
      
	}

	@Override
	protected void onPause(){
		// Stops a live status fetch so its results do not arrive while the activity is paused;
		// showChargers starts a new one.
		if(webServiceTask != null && webServiceTask.getStatus() != AsyncTask.Status.FINISHED){
			webServiceTask.cancel(true);
		}
		super.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		if(!chargerDatabase.isOpen()){
			chargerDatabase = new ChargerDatabase(this);
		}

		// Resets statuses so stale live data is not drawn: chargers with live status become
		// pending, the rest none, and refreshMarkers then redraws.
		if(chargers != null){
			for(Charger charger: chargers){
				if(charger != null){
					if(charger.hasLiveStatus())
						charger.setStatus(ChargerStatus.pending);
					else 
						charger.setStatus(ChargerStatus.none);
				}
			}
		}

		if(googleMap != null)
			refreshMarkers();

	}
	@Override
	protected void onStop(){
		Log.d("ChargerMap", "App Stopped");
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.cancel();
		chargerDatabase.close();
		super.onStop();
	}
	@Override
	protected void onRestart(){
		Log.d("ChargerMap", "App Restarted");
		super.onRestart();
	}


	/**
	 * Picks the icon in two steps. First, chargers with getPortCount(3) above zero get tesla_logo
	 * for network type 10 or logo_dc otherwise; the rest keep the default pin. Then, with live
	 * status on and a status other than none or unknown, that icon is replaced: a DC charger
	 * marked available shows available_logo_dc even if network 10 chose tesla_logo, and any other
	 * status shows the pending icon.
	 */
	public void addChargerMarker(Charger charger){
		MarkerOptions options = new MarkerOptions();
		if(charger == null) return;
		options.position(new LatLng(charger.getLatitude(), charger.getLongitude()));

		
		long dcCount = charger.getPortCount(3);
		if(dcCount > 0){
			if(charger.getNetworkType() == 10)
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.tesla_logo));
			else
				options.icon(BitmapDescriptorFactory.fromResource(R.drawable.logo_dc));
		}
		if(liveStatusEnabled && charger.hasLiveStatus()){
			ChargerStatus status = charger.getStatus();
			if(status != ChargerStatus.none && status != ChargerStatus.unknown){
				if(dcCount > 0){
					// Only show pending icon if there is no real live status available
					if(status == ChargerStatus.available)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.available_logo_dc));
					else if(status == ChargerStatus.inuse)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.inuse_logo_dc));
					else 
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pending_dc));
				} else{
					if(status == ChargerStatus.available)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.available_logo));
					else if(status == ChargerStatus.inuse)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.inuse_logo));
					else 
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pending));
				}
			}
		} 

		Marker marker = googleMap.addMarker(options);
		// Records the pair so the live status callbacks can find and remove this marker later.
		markerChargerMap.a(marker, charger);
	}



	/**
	 * Draws cluster markers instead of charger markers: the visible region is split into a 5 by 5
	 * grid in millionths of a degree and each charger is counted into one cell. Example: latitude
	 * 45.0 to 45.5 gives cellLatSize 100000, longitude -75.0 to -74.0 gives cellLonSize 200000; a
	 * charger at 45.23, -74.55 lands in row 2, column 2, cell 12.
	 */
	public synchronized void updateClusters(List<Charger> markers){

		if(markers != null){

			googleMap.clear();
			markerChargerMap.clear();
			VisibleRegion region = googleMap.getProjection().getVisibleRegion();
			LatLngBounds bounds = region.latLngBounds;
			int latitudeSize = (int) ((bounds.northeast.latitude - bounds.southwest.latitude)*1E6);
			int longitudeSize = (int) ((bounds.northeast.longitude - bounds.southwest.longitude)*1E6);
			int cellLatSize, cellLonSize;
			cellLatSize = latitudeSize / 5;
			cellLonSize = longitudeSize / 5;
			ArrayList<ArrayList<Charger>> cells = new ArrayList<ArrayList<Charger>>(clusterGridSize);


			for(int counter = 0; counter < clusterGridSize;counter++){
				cells.add(new ArrayList<Charger>());
			}


			//Distributing Markers
			for(Charger charger : markers){
				int latValue = (int)(charger.getLatitude() * 1E6);
				int longValue = (int)(charger.getLongitude() * 1E6);

				int indexRow = (int) ((latValue-bounds.southwest.latitude*1E6)/cellLatSize);
				int indexCol = (int) ((longValue-bounds.southwest.longitude*1E6)/cellLonSize);


				int cellNumber = indexRow*5+indexCol;

				// A cell number outside 0 to 24 throws IndexOutOfBoundsException, which is caught
				// so that charger is left out of every cluster.
				try{
					cells.get(cellNumber).add(charger);
				} catch(IndexOutOfBoundsException ex){

				}
			}

			LatLng b;
			// One MarkerOptions is reused; addMarker reads its current settings, so icon, position
			// and title are set again for each cell. Cluster markers are not put in
			// markerChargerMap.
			MarkerOptions options = new MarkerOptions();
			options.draggable(false);
			options.icon(BitmapDescriptorFactory.fromResource(R.drawable.cluster_small));
			int minQuantity = Integer.MAX_VALUE;
			int maxQuantity = Integer.MIN_VALUE;
			for(ArrayList<Charger> aux: cells){
				maxQuantity = Math.max(maxQuantity, aux.size());
				minQuantity = Math.min(minQuantity, aux.size());
			}

			// Thresholds split the min-to-max range into thirds; min counts empty cells too, so it
			// is often 0. Example: max 30, min 0 gives medium 10 and big 20, so a cell of 25 gets
			// cluster_big, 15 gets cluster, and 5 gets cluster_small.
			int newBreakPoint = maxQuantity - minQuantity;
			int mediumBreakPoint = minQuantity + (newBreakPoint/3);
			int bigBreakPoint = mediumBreakPoint + (newBreakPoint/3);

			for(int counter  = 0;counter < cells.size();counter++){
				int sizeOfList = cells.get(counter).size();
				if(sizeOfList > 0){
					int rowClust = counter / 5;
					int colClust = counter - (rowClust * 5); 

					// Cell centre in degrees: southwest corner plus the row offset plus half a
					// cell, so row 2 in the example above sits at 45.0 + 0.2 + 0.05 = 45.25.
					double iL = bounds.southwest.latitude + (rowClust * cellLatSize/1E6) + (cellLatSize/1E6)/2;
					double jL = bounds.southwest.longitude + (colClust * cellLonSize/1E6) + (cellLonSize/1E6)/2;
					b = new LatLng(iL,jL);

					if(sizeOfList > bigBreakPoint)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.cluster_big));

					else if(sizeOfList > mediumBreakPoint)
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.cluster));

					else
						options.icon(BitmapDescriptorFactory.fromResource(R.drawable.cluster_small));

					options.position(b);
					options.title(sizeOfList + " Chargers In This Area");
					googleMap.addMarker(options);
				}
			}
		}
	}

	/**
	 * The level test passes for "Any Level", "Tous Niveaux", an empty filter or index 0; with a
	 * non-empty filter and index above 0 it becomes whether the charger has ports at that index.
	 * For the network test, each stored string is parsed as an index into networkNames and passes
	 * on a case-insensitive substring match with the charger's network name. Both must pass, so a
	 * null network set rejects every charger.
	 */
	public boolean passesAllFilters(Charger charger){

		passesLevelFilter = false;
		passesNetworkFilter = false;

		if(chargerLevelFilter.equals("Any Level") || chargerLevelIndex == 0 || 
				chargerLevelFilter.equals("") || chargerLevelFilter.equals("Tous Niveaux")){
			passesLevelFilter = true;
		} else {
			passesLevelFilter = false;
		}
		if(!chargerLevelFilter.equals("") && chargerLevelIndex > 0){
			passesLevelFilter = (charger.getPortCount(chargerLevelIndex) > 0); 
		}
		if(networkFilters != null){
			for(String use : networkFilters){
				try{
					if(charger.getNetworkName().toLowerCase().contains(this.networkNames[Integer.parseInt(use)].toLowerCase())){
						passesNetworkFilter = true;
					}
				} catch(NullPointerException e){
				}
			}
		}

		if(passesNetworkFilter && passesLevelFilter) return true;
		return false;
	}


	/**
	 * Clears every marker before redrawing; with live status on, the previous web task is
	 * cancelled and a new one is run over the same list.
	 */
	public void showChargers(List<Charger> chargers){
		if(chargers == null) return;

		googleMap.clear();
		markerChargerMap.clear();
		if(liveStatusEnabled){
			if(webServiceTask!=null)
				webServiceTask.cancel(true);
			webServiceTask = new ChargerWebServiceTask(this, getString(R.string.app_name));
			webServiceTask.execute(chargers);
			Log.d("WS Task", "Service started");
		}

		for(Charger charger: chargers){
			addChargerMarker(charger);
		}
	}

	// This is called by the async task when it has finished loading chargers
	// Chargers are then displayed on screen
	@Override
	public void onChargersLoaded(ArrayList<Charger> result) {
		try {

			Log.d("Chargers Loading", "Loaded " + result.size() + " Stations");
			
			if(result != null){
				Log.d("ChargerMap", this.chargePortCount + " >? " + result.size());
				// A single charger with id -1 marks a failed load
				if(result.size() == 1 && result.get(0).getId() == -1){
					// keep the previously loaded chargers instead
					if(chargers != null){
						if (loadingDialog != null && loadingDialog.isShowing()) 
							loadingDialog.cancel();
						return;
					} else {
						if (loadingDialog != null && loadingDialog.isShowing()) 
							loadingDialog.cancel();
						showOutOfMemoryError();
					}
				}
			}

			this.chargers = result;

			refreshMarkers();
			if (loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.cancel();
				myLocation = googleMap.getMyLocation();
				if(myLocation != null)
					centerOnMyLocation();
			}

		} catch (NullPointerException e) {
			Log.d("Chargers Loading", "NullPOinter");
			e.printStackTrace();
		}
	}

	/**
	 * Needs a location found earlier; the map's current fix replaces it when available, then the
	 * camera zooms to level 15.
	 */
	private void centerOnMyLocation() {
		if(myLocation != null){ 
			if(googleMap.getMyLocation() != null) myLocation = googleMap.getMyLocation();
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 15));
		}
	}


	/**
	 * Cancels the live status task because the markers it would update are about to be replaced,
	 * and reopens the database closed by onStop before a new MarkerLoadTask is run on the current
	 * visible bounds.
	 */
	public void refreshMarkers(){
		setProgressBarIndeterminateVisibility(true);

		if(googleMap == null) return;

		VisibleRegion region = googleMap.getProjection().getVisibleRegion();
		LatLngBounds chargerBounds = region.latLngBounds;
		if(webServiceTask!=null)
			webServiceTask.cancel(true);


		if(chargerDatabase == null)
			chargerDatabase = new ChargerDatabase(this);

		if(!chargerDatabase.isOpen()){
			chargerDatabase = new ChargerDatabase(this);
		}

		if(markerLoadTask == null){
			markerLoadTask = new MarkerLoadTask(this,this);
			markerLoadTask.execute(chargerBounds);
		} else {
			if(markerLoadTask.getStatus() == AsyncTask.Status.RUNNING || markerLoadTask.getStatus() == AsyncTask.Status.PENDING)
				markerLoadTask.cancel(true);
			markerLoadTask = new MarkerLoadTask(this,this);
			Log.d("ChargerMap", "Update Markers - northeast.latitude = " + String.valueOf(chargerBounds.northeast.latitude));
			markerLoadTask.execute(chargerBounds);

		}

	}


	/**
	 * Swaps each updated charger's marker for one drawn with its new status; a
	 * NullPointerException, such as a charger with no marker, stops the loop and leaves the
	 * remaining chargers unchanged.
	 */
	@Override
	public void onLiveStatusLoaded(List<Charger> updatedChargers) {
		Log.d("LiveStatus", "Live Status Loaded");
		try{
			for(Charger charger : updatedChargers){
				if(charger==null) continue;
				((Marker)(markerChargerMap.c().remove(charger))).remove();
				addChargerMarker(charger);
			}
		} catch(NullPointerException e){
			e.printStackTrace();
		}

	}



	@Override
	public void onChargerUpdated(Charger charger){

		Marker marker = (Marker) markerChargerMap.c().remove(charger);
		if(marker != null)
			marker.remove();

		addChargerMarker(charger);
	}
	
	/**
	 * supportsSearchView returns false here, so the collapse-action-view flags are set unless a
	 * subclass overrides it.
	 */
	private void setupSearchView(MenuItem searchItem) {
        if (supportsSearchView()) {
            searchView.setIconifiedByDefault(false);
        } else {
            searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                    MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        }
        suggestionLoader = new SuggestionLoader(this, this);
        searchView.setOnSuggestionListener(new SuggestionClickListener(this));
        
    }

	private String formatAddress(Address address){
		String result = "";
		if(address.getMaxAddressLineIndex() == 0)
			result = address.getFeatureName();
		else
			for(int counter = 0;counter < address.getMaxAddressLineIndex();counter++){
				if(counter == 0)
					result = result + address.getAddressLine(counter);
				else 
					result = result + "," + address.getAddressLine(counter);
			}
		return result;
	}


    /**
     * The "_id" column is required by CursorAdapter; rows get ids 0, 1, 2 and so on, and addRow
     * copies the values, so one temp array is refilled for each row.
     */
    private CursorAdapter buildSuggestionAdapter(String[] suggestions) {
        String[] columnNames = {"_id", "text1"};
        MatrixCursor cursor = new MatrixCursor(columnNames);
        String[] temp = new String[2];
        int i = 0;
        for (String suggestion : suggestions) {
            temp[0] = Integer.toString(i++);
            temp[1] = suggestion;
            cursor.addRow(temp);
        }
        String[] from = {"text1"};
        int[] to = {android.R.id.text1};
        return new SimpleCursorAdapter(this, android.R.layout.simple_spinner_dropdown_item,
                cursor, from, to, 0);
    }
	

    protected boolean supportsSearchView() {
        return false;
    }

    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// SearchView needs API 11; below that searchView stays null and setupSearchView never
		// runs.
		getMenuInflater().inflate(R.menu.map_menu_old, menu);

		if(Build.VERSION.SDK_INT >= 11){
			MenuItem searchItem = menu.findItem(R.id.action_search);
			searchView = (SearchView) searchItem.getActionView();
			setupSearchView(searchItem);
		}
		return true;
	}
	
	/**
	 * Zooms to level 11, while centerOnMyLocation uses 15. Both run only if a location was already
	 * known, and keep that location when the map reports none.
	 */
	private void zoomToMyLocation(){
		if(myLocation != null){
			if(googleMap.getMyLocation() != null) myLocation = googleMap.getMyLocation();
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), 11),this.createNearestCallback());
		}
	}
	
	/**
	 * Sets animateToNearest as a side effect; with the null it returns, the zoom runs with no
	 * completion callback.
	 */
	GoogleMap.CancelableCallback createNearestCallback(){
		animateToNearest = true;
		return null;
	}
	
	/**
	 * Items are matched by title text, except home, which matches by id. Settings opens the
	 * filters screen on API 11 and above and the older settings screen below that, each with its
	 * own request code. Search returns false so the platform handles the action view; everything
	 * else returns true.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		CharSequence title = item.getTitle();
		// Opens up app info
		if (title.equals("Info") || item.getItemId() == android.R.id.home || title.equals(getString(R.string.App_Info))) {
			Intent i = new Intent(this, InfoActivity.class);
			startActivity(i);
		} 
		else if (title.equals(getString(R.string.Settings_Summarry))) {
			if(Build.VERSION.SDK_INT >= 11)
				this.startActivityForResult(new Intent(this, FiltersActivity.class),filtersRequestCode);
			else this.startActivityForResult(new Intent(this, MapSettingsActivity.class),settingsRequestCode);
		}
		else if (title.equals(getString(R.string.nearest_charger))){
			zoomToMyLocation();
		}
		else if(title.equals(getString(R.string.submit_charger))){
			Intent intent = new Intent(this,SubmissionActivity.class);
			Toast.makeText(this, getString(R.string.submit_charger),Toast.LENGTH_SHORT).show();
			this.startActivity(intent);
		} else if(title.equals("Test")){
			startActivity(new Intent(this,TestActivity.class));
		} else if(title.equals(getString(R.string.action_search))){
			Log.d("ChargerMap", "Clicked on search");
			return false;
		}
		return true;
	}
	
	 @Override
	 protected void onActivityResult (int requestCode, int resultCode,Intent data) {
		 loadPreferences();
	        if (requestCode == settingsRequestCode) {
				Log.d("Settings", "Settings returned");
				liveStatusEnabled = preferences.getBoolean(getString(R.string.Live_Status_Key), false);
				Log.d("Live Status", "Is " + liveStatusEnabled);
			} else if(requestCode == filtersRequestCode){
				filtersEnabled = preferences.getBoolean(getString(R.string.Filters_Enable_Key), false);
				Log.d("Filters", "Filters: " + filtersEnabled);
			}
	    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		super.onPrepareOptionsMenu(menu);

		// Before Honeycomb, the four menu items get dark icon variants.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
			MenuItem filter = menu.findItem(R.id.filter_item);
			filter.setIcon(getResources().getDrawable(R.drawable.action_settings_dark));

			MenuItem nearestItem = menu.findItem(R.id.nearest_charger_item);
			nearestItem.setIcon(getResources().getDrawable(R.drawable.location_place_dark));

			MenuItem submitItem = menu.findItem(R.id.submit_charger_item);
			submitItem.setIcon(getResources().getDrawable(R.drawable.content_new_dark));

			MenuItem infoItem = menu.findItem(R.id.app_info);
			infoItem.setIcon(getResources().getDrawable(R.drawable.action_about_dark));
		}

		return true;
	}

	/**
	 * Built as a field initializer at construction, before onCreate, and posted by initMap.
	 */
	Runnable loadChargersRunnable = new LoadChargersRunnable(this); 


	/**
	 * Linear scan by straight-line distance in meters, applying filters only when enabled. The
	 * equality with the minimum means a tie goes to the later charger: distances 120, 80, 80 pick
	 * the third. Returns null with no location, no list, or every charger filtered out.
	 */
	public Charger findNearestCharger(Location myLocation) {
		Charger result = null;
		if(myLocation != null &&  chargers != null){
			double myLat = myLocation.getLatitude();
			double myLon = myLocation.getLongitude();

			float[] distance = new float[1];
			float bestDistance = Float.MAX_VALUE;
			for(Charger charger: chargers){
				if(charger == null) continue;
				if (filtersEnabled && !passesAllFilters(charger)) continue;

				Location.distanceBetween(myLat, myLon, charger.getLatitude(), charger.getLongitude(), distance);
				if(distance[0] == Math.min(distance[0], bestDistance)){
					result = charger;
					bestDistance = distance[0];
				}
			}
		}
		return result;
	}


	/**
	 * Show failures, including a detached window, are printed rather than thrown.
	 */
	private void showOutOfMemoryError(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.Out_of_Memory_Error_Title));
		builder.setMessage(getString(R.string.Out_of_Memory_Error_Message));
		builder.setPositiveButton("OK", new OutOfMemoryDialogListener(this));
		try{
			builder.show();	
		}catch(WindowManager.BadTokenException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}


	final void showGeocoderError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.general_error_title));
		builder.setMessage(getString(R.string.geocoder_error));
		builder.setPositiveButton("OK", new GeocoderErrorListener(this));
		try{
			builder.show();	
		}catch(WindowManager.BadTokenException e){
			e.printStackTrace();
		}
	}

	void moveToNearestCharger() {
		// Rereads the filter switch so a change made on the filters screen applies to this search.
		filtersEnabled = preferences.getBoolean(getString(R.string.Filters_Enable_Key), false);

		Charger nearest = this.findNearestCharger(myLocation);
		if(nearest != null){
			// Zooms to level 15 on the nearest charger and names it in a toast; with none found,
			// only a failure toast is shown.
			googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(nearest.getLatitude(), nearest.getLongitude()), 15),new NearestChargerCallback(this));
			Toast.makeText(this, getString(R.string.nearest_charger)+": "+nearest.getName(), Toast.LENGTH_SHORT).show();
		}
		else{
			Toast.makeText(this, getString(R.string.directions_failure), Toast.LENGTH_LONG).show();
		}
	}

}
