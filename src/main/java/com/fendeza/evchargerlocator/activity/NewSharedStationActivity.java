/*
 * Form for creating or editing a shared charging station kept in the Parse class "shared_station".
 * A null "SharedStationID" extra means a new station. In that case save and delete start disabled
 * and the map tries to locate the device. Otherwise onCreate and onResume both fetch the record
 * synchronously through loadStation, and onResume also rebuilds the port panels through loadPorts,
 * whose background query hands results to addPortView. The form values live in fields that
 * validateInput, saveNewStation, updateStation and deleteStation read. A picked location arrives
 * through onActivityResult, and drawer clicks are dispatched by matching item labels.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.MelnoNo.NiceSupportMapFragment;
import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.DrawerAdapter;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;

/**
 * Most state is package-private, and every listener, runnable and callback class is built with
 * this activity as its argument.
 */
public class NewSharedStationActivity extends FragmentActivity{
	
	//UI components
	EditText nameEdit,  streetEdit, cityEdit, provEdit, postalEdit
				, countryEdit, phoneEdit, costEdit, accessTimeEdit, notesEdit;
	
	/**
	 * Prefixes for the four lines of each port panel that addPortView builds.
	 */
	private String portNumberLabel;
	private String levelLabel;
	private String connectorLabel;
	private String powerLabel;
	
	/**
	 * levelNames is indexed by a port's "level" plus one. addPortView reassigns connectorNames for
	 * each port according to its level.
	 */
	private String[] levelNames;
	private String[] connectorNames;
	

	
	private LinearLayout portsLayout;
	private Button editLocationButton;
	Button saveButton, deleteButton, addPortButton;
	
	private RadioGroup stationGroup;
	private RadioButton publicButton, sharedButton;
	TextView sharedDescription, publicDescription;
	

	
	ChargerDatabase stationDatabase;
	Charger editedStation;
	
	GoogleMap map;
	
	private MarkerOptions markerOptions;
	
	Location currentLocation;
	
	
	private final int timeoutMillis = 1000;
	private final int cameraPadding = 55;

	
	//Request code for adding a public station
	private final int addStationRequestCode = 33;
	
	//General
	private Dialog progressDialog;
	/**
	 * Set in onCreate from whether stationId is null.
	 */
	boolean isNewStation;
	ParseUser currentUser;
	/**
	 * Object id of the edited record, or null for a new station. onCreate, onResume,
	 * openLocationEditor and updateMapCamera all branch on it.
	 */
	String stationId;
	/**
	 * Last record fetched in loadStation or loadPorts, or created in saveNewStation. loadPorts
	 * falls back to it when a fresh fetch fails.
	 */
	ParseObject station;
	/**
	 * validateInput treats an empty list as "no ports" when its requirePorts argument is true.
	 */
	ArrayList<ParseObject> ports = new ArrayList<ParseObject>();
	
	private String savingMessage;
	private String deletingMessage;
	
	String savedToast;
	String deletedToast;
	
	Context appContext;
	
	String exitTitle;
	String exitMessage;
	
	String noNetworkBody;
	String noNetworkTitle;
	
	
	boolean resumedOnce;
	

	Handler handler;
	
	
	/**
	 * A value of 0.0 means unset. updateMapCamera locates the device only when both are exactly 0.
	 * validateInput rejects a location when either one is exactly 0.
	 */
	double latitude = 0.0, longitude = 0.0;
	/**
	 * Set to true when the camera was moved to the device fix, and to false when an existing
	 * station is shown.
	 */
	boolean followMyLocation = true;
	/**
	 * Value 1 checks the public radio button and any other value checks shared. saveNewStation
	 * always writes 0.
	 */
	int stationType = 0;
	
	
	/**
	 * Form values written into the Parse record. loadStation fills every one of them except
	 * stationName.
	 */
	String stationName, street, city, provState, postalCode, country, phone, cost, access, notes;
	int unusedIndex, unusedCounter;
	
	/**
	 * Built in the constructor and posted to handler by updateMapCamera when a new station has no
	 * coordinates.
	 */
	Runnable locateRunnable;
	
	/*Drawer*/
	private DrawerLayout drawerLayout;
	protected ActionBarDrawerToggle drawerToggle;
	private ListView drawerList;
	private DrawerAdapter drawerAdapter;
	/**
	 * Placeholder text, replaced by the activity title in onCreate.
	 */
	CharSequence drawerTitle = "Drawer Titele";
	CharSequence title = "Title";
	/**
	 * Labels in the same order as the drawer adapter. selectDrawerItem reads this list by position
	 * while onDrawerItemSelected reads the list view, so both must be filled from the same
	 * sequence.
	 */
	private ArrayList<String> drawerItems = new ArrayList<String>();
	Tracker tracker;


	/**
	 * The runnable only keeps a reference here. It is first posted from updateMapCamera, after
	 * onCreate has created handler.
	 */
	public NewSharedStationActivity() {
		locateRunnable = new LocateRunnable2(this);
	}

    /**
     * Setup order matters: the window feature comes before setContentView, and map and handler
     * must exist before updateMapCamera runs. For an existing station the record is loaded before
     * the name is read back, and loadDrawerItems must run before its adapter is attached to the
     * list.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts requestWindowFeature only before setContentView. A RuntimeException from
        // it is printed and ignored, so the activity still opens without the progress spinner
        // feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try{
                requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            }catch(RuntimeException e){
                e.printStackTrace();
            }
        }
		setContentView(R.layout.new_shared_station);

        appContext = this;
		
		//Getting map
		FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = (fm.findFragmentById(R.id.SimpleMap_NewNotificationActivity));
        // The map must be obtained here because updateMapCamera, called later in this method,
        // moves its camera and adds markers.
        map = ((NiceSupportMapFragment) fragment).getMap();
       
        //Action Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	        if(getActionBar()!=null)getActionBar().setDisplayHomeAsUpEnabled(true);
	    	getActionBar().setTitle(R.string.ActivityTitle_NewSharedStationActivity);
	    	getActionBar().setIcon(R.drawable.evchargehub);
	    	getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
		}

        //initialize analytics tracker
        tracker = ((EVCLApp) this.getApplication()).getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);

        //Retreiving resources
        levelNames = getResources().getStringArray(R.array.charge_level_array);
		connectorNames = getResources().getStringArray(R.array.port_type_dc);
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title); 
		noNetworkBody =  getString(R.string.Popup_Error_NoNetworkConnection_body);
		exitMessage  = getString(R.string.Popup_EditProfileActivity_MsgExit);
		exitTitle  =  getString(R.string.Popup_EditProfileActivity_TitleExit);
		portNumberLabel = getString(R.string.NewSharedStation_PortNumber);
		levelLabel = getString(R.string.NewSharedStation_Level);
		connectorLabel = getString(R.string.NewSharedStation_Connector);
		powerLabel = getString(R.string.NewSharedStation_Power);
		
		markerOptions = new MarkerOptions();	
		// Bound to the main looper, so locateRunnable runs on the UI thread, where the map may be
		// touched.
		handler = new Handler(getMainLooper());
		
		
		//Initialize the UI elements
		nameEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Name);	
    	streetEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Street);
    	cityEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_City);   
    	provEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Prov);   
    	postalEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_PostalCode);   
    	countryEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Country);   
    	phoneEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Phone);   
    	costEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_Cost);   
    	accessTimeEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_AccTime);   
    	notesEdit = (EditText) findViewById(R.id.EditText_NewSharedStation_OtherNotes);
    	portsLayout=(LinearLayout) findViewById(R.id.Layout_NewSharedStation_AddPort);
    	
    	//Radio group and buttons
    	stationGroup = (RadioGroup) findViewById(R.id.radioGroupButton_NewSharedStation_StationGroup);
    	publicButton = (RadioButton) findViewById(R.id.radioButton_NewSharedStation_Public);
    	sharedButton = (RadioButton) findViewById(R.id.radioButton_NewSharedStation_Shared);

    	editLocationButton = (Button) findViewById(R.id.Button_NewSharedStation_EditLocation);
    	saveButton = (Button) findViewById(R.id.Button_NewSharedStation_SaveChanges);
    	deleteButton = (Button) findViewById(R.id.Button_NewSharedStation_Delete);
    	addPortButton = (Button) findViewById(R.id.Button_NewSharedStation_AddPort);
    	saveButton.setTextColor(Color.WHITE);
    	deleteButton.setTextColor(Color.WHITE);
    	addPortButton.setTextColor(Color.WHITE);
    	
    	sharedDescription = (TextView) findViewById(R.id.TextView_NewSharedStation_SharedDescription);
    	publicDescription = (TextView) findViewById(R.id.TextView_NewSharedStation_PublicDescription);
    	
    	
	
    	
    	
	    //StationID
    	stationId = getIntent().getStringExtra("SharedStationID");
    	// Missing coordinate extras default to 0.0, which the rest of the code reads as "no
    	// location yet".
    	latitude = getIntent().getDoubleExtra("StationLatit", 0.0);
    	longitude = getIntent().getDoubleExtra("StationLongit", 0.0);
    	stationName = getIntent().getStringExtra("StationName");
    	stationType = getIntent().getIntExtra("StationType", 0);
    	
    	savingMessage  = getString(R.string.ProgressDiolog_Saving_NewSharedStation);
    	deletingMessage =  getString(R.string.ProgressDiolog_Deleting_NewSharedStation);
    	
    	savedToast = getString(R.string.NewSharedStationActivity_Toast_StationSaved);
    	deletedToast = getString(R.string.NewSharedStationActivity_Toast_Stationdelete);
    	
	   	//set descriptions invisible
	   	sharedDescription.setVisibility(TextView.GONE);
		publicDescription.setVisibility(TextView.GONE);
			
		//hiding soft keyboard
		hideSoftInput();
		
    	// A new station starts with save and delete disabled and shown with the hidden background.
    	// An existing one enables both buttons and fetches its record synchronously before the map
    	// is positioned.
    	if(stationId==null){
    		isNewStation = true;
    		deleteButton.setEnabled(false);
    		deleteButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
    		saveButton.setEnabled(false);
    		saveButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
    	}else{
    		isNewStation = false;
    		deleteButton.setEnabled(true);
    		deleteButton.setBackgroundResource(R.drawable.buttonbackgroundios);
    		saveButton.setEnabled(true);
    		saveButton.setBackgroundResource(R.drawable.buttonbackgroundios);
    		loadStation();
    	}
    	// For an existing station, populateFields has just put the intent's name into nameEdit, so
    	// this reads it back. For a new station it takes the field's initial text.
    	stationName =  nameEdit.getText().toString();
    	
		//update map camera
    	updateMapCamera();

    	
		//Click listeners

		editLocationButton.setOnClickListener(new EditLocationClickListener(this));
		// Each listener receives this activity so that it can call methods such as
		// openLocationEditor, openAddPort, saveNewStation or deleteStation.
		addPortButton.setOnClickListener(new AddPortClickListener(this));
		publicButton.setOnClickListener(new PublicRadioClickListener(this));
		sharedButton.setOnClickListener(new SharedRadioClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		/*Drawer Code*/
		title = getString(R.string.ActivityTitle_NewSharedStationActivity);
		drawerTitle = getString(R.string.ActivityTitle_NewSharedStationActivity);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_add_station);
		drawerList = (ListView) findViewById(R.id.left_drawer);
		drawerAdapter =  new DrawerAdapter(this, R.layout.drawer_list_item);
		
		// onDrawerItemSelected closes this database before opening the public-station screen.
		stationDatabase = new ChargerDatabase(this);
	 	// ParseUser.getCurrentUser returns null when nobody is logged in. The drawer entries for
	 	// notifications, chat and favourites check for that case.
	 	currentUser = ParseUser.getCurrentUser();
		
		// loadDrawerItems replaces drawerAdapter with a new, filled adapter. It therefore has to
		// run before the adapter is set on drawerList below.
		loadDrawerItems();
	
		
		// set a custom shadow that overlays the main content when the drawer opens
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerLayout.setBackgroundColor(getResources().getColor(R.color.color_background_LayoutDrawer));
		drawerList.setBackgroundColor(getResources().getColor(R.color.color_background_drawer));
	
		
		// Set the adapter for the list view
		drawerList.setAdapter(drawerAdapter);
		// Set the list's click listener
		drawerList.setOnItemClickListener(new DrawerItemClickListener2(this));
		
		
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		
		// ActionBarDrawerToggle ties together the the proper interactions
		// between the sliding drawer and the action bar app icon
		drawerToggle = new DrawerToggle2(this, this, drawerLayout,
				R.drawable.ic_navigation_drawer, R.string.drawer_return,
				R.string.no_comments);
		// onPostCreate and onConfigurationChanged also forward to this toggle, which keeps its
		// icon in step with the drawer state.
		drawerLayout.setDrawerListener(drawerToggle);
	
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    	
    }
  
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
    }

	/**
	 * Runs after onCreate as well as on every return to this screen. For an existing station the
	 * record is therefore fetched again, and the port panels are rebuilt from the server, which
	 * picks up ports edited in SharedStationAddPortActivity.
	 */
	@Override
	protected void onResume() {
        super.onResume();
        resumedOnce = false;
    	Log.d("Ca","Resuming"+stationId);
    	
		//hiding soft keyboard
		hideSoftInput();
		
    	// Calls showLocation again, which adds another marker without clearing the ones already on
    	// the map.
    	updateMapCamera();
    	
    	addPortButton.setEnabled(true);
        addPortButton.setBackgroundResource(R.drawable.buttonbackgroundios);
        
    	if(stationId==null){
    		deleteButton.setEnabled(false);
    		deleteButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
    	}else{
    		
    		// Puts the name held in stationName back into the field before loadStation repopulates
    		// the rest of the form.
    		nameEdit.setText(stationName);
    		deleteButton.setEnabled(true);
    		deleteButton.setBackgroundResource(R.drawable.buttonbackgroundios);
    		saveButton.setEnabled(true);
    		saveButton.setBackgroundResource(R.drawable.buttonbackgroundios);
    		loadStation();
           loadPorts();
    	}
    	
	}


	
    /**
     * Returns true for every item, whether or not the drawer toggle consumed the touch.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item)) {
        }
        return true;
    }
    
	/**
	 * Opens the location picker with request code 102, which onActivityResult expects. A new
	 * station passes the device fix when one is known, and an existing one passes its stored
	 * coordinates.
	 */
	public void openLocationEditor(){
		
	    Intent openLocationPicker = new Intent(this, NotificationEditLocationActivity.class);

		   //These passes the values for latitude and longitude
		   if(stationId == null){
			   // A location counts as usable only when it is non-null and neither coordinate is
			   // NaN. Otherwise 0 is sent for both coordinates.
			   if(currentLocation!=null && !Double.isNaN(currentLocation.getLatitude()) && !Double.isNaN(currentLocation.getLongitude())){
				   openLocationPicker.putExtra("LAT", currentLocation.getLatitude());
				   openLocationPicker.putExtra("LONG", currentLocation.getLongitude());
			   }else{
				   openLocationPicker.putExtra("LAT", 0);
				   openLocationPicker.putExtra("LONG", 0);
			   }  
		   }else{
			   openLocationPicker.putExtra("LAT", latitude);
			   openLocationPicker.putExtra("LONG", longitude);
		   }
		   openLocationPicker.putExtra("isStation", true);
		   startActivityForResult(openLocationPicker,102);
		   
    	}

	 /**
	  * Only a location picked in the picker (request 102, RESULT_OK) is taken. The coordinates are
	  * read from the static fields EVCLApp.selectedLatitude and selectedLongitude, which the picker
	  * writes, rather than from data.
	  */
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 if (requestCode != 102 || resultCode != RESULT_OK) return;

		 Log.d ("new location","lat = "+ EVCLApp.selectedLatitude);
	     Log.d ("new location","lan = "+ EVCLApp.selectedLongitude);
	     
	     latitude = EVCLApp.selectedLatitude;
	     longitude = EVCLApp.selectedLongitude;
	     
		 //Clear map
		 map.clear();
		 map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 10)); 
	     markerOptions.position(new LatLng(latitude, longitude));   
	     markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
	     map.addMarker(markerOptions);
	     
	 }

	
	/**
	 * There are three cases. A new station with no coordinates starts a locate pass, shows the
	 * device location layer and opens at a fixed default view at zoom 4. It then jumps to the
	 * device fix at zoom 11 only if the map already has one. A new station with coordinates, or
	 * any existing station, is shown at its stored point at zoom 11.
	 */
	void updateMapCamera(){
		if(stationId==null){
			if(latitude==0 && longitude ==0){
				handler.post(locateRunnable);
				map.setMyLocationEnabled(true);
				// These are two separate camera moves: first centre on the fixed point, then zoom
				// out to level 4.
				map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(45.508272,-73.560333))); 
				map.moveCamera(CameraUpdateFactory.zoomTo(4));
				// getMyLocation returns null until the map layer has a fix, so right after
				// enabling the layer the fallback view usually remains.
				currentLocation = map.getMyLocation();
				if(currentLocation!=null){
					Log.d("Camera Pos","Relocating to my position");
					showLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 11);
					// Copying the fix into the fields makes latitude and longitude non-zero, so a
					// later updateMapCamera call shows this point instead of locating again.
					latitude = currentLocation.getLatitude();
					longitude = currentLocation.getLongitude();
					followMyLocation  = true;
				}
			}else{
				showLocation(latitude, longitude, 11);	
			}
		}else{
			Log.d("station ID",stationId);
			showLocation(latitude, longitude, 11);
			followMyLocation  = false;
		}
	}
	
	/**
	 * Reuses the single markerOptions instance and never clears the map, so each call adds one
	 * more red marker at the given point.
	 */
	private void showLocation(Double lat, Double lng, int zoom){
	      map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));    
	      markerOptions.position(new LatLng(lat, lng));   
	      markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
	      map.addMarker(markerOptions);
	}
	
	
	/***Finish Create/Save/Delete Station objects**/
	//Validates the user input
	public boolean validateInput(boolean requirePorts){
		boolean check = false;

		if(stationName==null){ 	
			Toast.makeText(this, R.string.Toast_NewSharedStation_NoName, Toast.LENGTH_LONG).show();
		}else if(stationName.isEmpty()){
			Toast.makeText(this, R.string.Toast_NewSharedStation_NoName, Toast.LENGTH_LONG).show();
		}else if(latitude==0 || longitude ==0){
			Toast.makeText(this, R.string.Toast_NewSharedStation_SelectLocation, Toast.LENGTH_LONG).show();	
		}else if(ports.size()==0 && requirePorts==true) {
			Toast.makeText(appContext, "Please add a port before saving", Toast.LENGTH_LONG).show();	
		}else{
			check = true;
		}		
		
		return check;
	}
	

	
	/**
	 * Creates a record without validating. Callers should run validateInput first. currentUser is
	 * dereferenced without a null check, so a logged-in user is required. The write is
	 * asynchronous, and StationSaveCallback receives the outcome.
	 */
	public void saveNewStation(){
		
			setProgressBarIndeterminateVisibility(true);
			// New records are always written with type 0, whatever the radio buttons show.
			stationType = 0;
			
			station = new ParseObject("shared_station");
			
			//user detail
			currentUser = ParseUser.getCurrentUser();
			station.put("name", stationName);	
			station.put("latitude", latitude);
			station.put("longitude",longitude);
			station.put("type", stationType);
			station.put("user_name", currentUser.getUsername());	
			station.put("user", currentUser.getObjectId());	
			station.put("user_pointer", currentUser);
			station.put("street", street);
			station.put("city", city);
			station.put("prov_state", provState);
			station.put("postal_zip", postalCode);
			station.put("country", country);
			station.put("phone", phone);
			station.put("cost", cost);
			station.put("access", access);
			station.put("notes", notes);
			// New records start with temp set to true. updateStation writes false.
			station.put("temp", true);
			ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
		    station.put("installation_pointer",currentInstallation);
		    station.saveInBackground(new StationSaveCallback(this));
		
	}
	
	/**
	 * Fetches the record synchronously on the calling thread and then overwrites its form fields.
	 * The owner fields user and user_pointer are left as they are, and only user_name is rewritten
	 * from the current user. The save then runs in the background and reports to
	 * StationUpdateCallback.
	 */
	public void updateStation(){
			setProgressBarIndeterminateVisibility(true);

				ParseQuery<ParseObject> userQuery = ParseQuery.getQuery("shared_station");
				ParseObject userUpdate =  new ParseObject("shared_station");
				try {
					userUpdate = userQuery.get(stationId);
				} catch (ParseException e) {
					e.printStackTrace();
					// A failed fetch is reported like a failed save; no new record is made.
					new StationUpdateCallback(this).done(e);
					return;
				}
				
				userUpdate.put("name", stationName);	
				userUpdate.put("latitude", latitude);
				userUpdate.put("longitude",longitude);
				// Writes the stationType held by the activity, which comes from the intent unless
				// something else has changed it.
				userUpdate.put("type", stationType);
				userUpdate.put("user_name", currentUser.getUsername());	
				
				userUpdate.put("street", street);
				userUpdate.put("city", city);
				userUpdate.put("prov_state", provState);
				userUpdate.put("postal_zip", postalCode);
				userUpdate.put("country", country);
				userUpdate.put("phone", phone);
				userUpdate.put("cost", cost);
				userUpdate.put("access", access);
				userUpdate.put("notes", notes);
				userUpdate.put("temp", false);
				
				userUpdate.saveInBackground(new StationUpdateCallback(this));

					
	}
	
	
	/**
	 * Runs only for an existing station. It fetches the record synchronously, copies its location,
	 * name, id and type into a Charger, deletes the server record with a blocking call, and then
	 * removes the matching local entry. Fetch and delete failures are only printed.
	 */
	public void deleteStation(){
		
		if(stationId!=null){
			
			editedStation = new Charger();
			
			ParseQuery<ParseObject> userQuery = ParseQuery.getQuery("shared_station");
			ParseObject userUpdate =  new ParseObject("shared_station");
			try {
				userUpdate = userQuery.get(stationId);
				editedStation.setLatitude(userUpdate.getDouble("latitude"));
				editedStation.setLongitude(userUpdate.getDouble("longitude"));
				editedStation.setName(userUpdate.getString("name"));
				editedStation.setObjectId(userUpdate.getObjectId());
				
				// Type 1 maps to the local type "EVCH_Public", and any other value maps to
				// "EVCH_Shared".
				if(userUpdate.getInt("type")==1){
					editedStation.setType("EVCH_Public");
				}else{
					editedStation.setType("EVCH_Shared");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			try {
				userUpdate.delete();
				
				// Opens a fresh database instance for this delete and closes it afterwards,
				// replacing the instance stored in the field.
				stationDatabase = new ChargerDatabase(appContext);
				if(!stationDatabase.deleteCharger(editedStation)){
					Log.d("fws","Error deleting from database");
				}
				stationDatabase.close();
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

	}
	
	
	
	/**
	 * Asks the window to keep the soft keyboard hidden when it gains focus. It does not dismiss a
	 * keyboard that is already showing.
	 */
	public void hideSoftInput(){
		this.getWindow().setSoftInputMode(
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	
	/**
	 * Shows a dialog with a single positive button, which ValidationOkListener handles.
	 */
	public void showAlert(String title, String alert){
	    // Builds an alert when the user fails some check
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(title);
	    builder.setMessage(alert)
	           .setPositiveButton(R.string.yesButton, new ValidationOkListener(this));

	        builder.show();
	}
	
	//determines the availability of a network connection
	final boolean isNetworkAvailable(){
		// Returns true only when an active network exists and reports itself connected. No active
		// network yields false.
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		boolean isAvailable = false;
		if(info!=null){
			if(info.isConnected()){
				isAvailable = true;
			}
		}
		return isAvailable;
	}
	
	
	/**
	 * Started without a result. When the add-port screen closes, onResume reloads the ports, so
	 * new or edited ports appear then.
	 */
	public void openAddPort(String portId){
		Intent i = new Intent(this, SharedStationAddPortActivity.class);
		i.putExtra("shared_station_id",stationId);
		i.putExtra("port_id",portId);
		startActivity(i);
	}
	
	
	
	/**
	 * Fetches the station synchronously, then queries its port relation in the background.
	 * PortsFindCallback receives the ports, and this method only turns the progress spinner on.
	 */
	public void loadPorts(){
		
		setProgressBarIndeterminateVisibility(true);
	
		// Old panels are removed before the query, so panels added by the callback are not
		// duplicated on repeated resumes.
		portsLayout.removeAllViews();
		currentUser = ParseUser.getCurrentUser();
		Log.d("PORT ADDING","Getting Station"+ stationId);
		ParseQuery<ParseObject> stationQuery = ParseQuery.getQuery("shared_station");
		 try {
			station = stationQuery.get(stationId);
		} catch (ParseException e1) {
			Log.d("PORT ADDING","Problem!");
			e1.printStackTrace();
			// With no station fetched before, there are no ports to load.
			if (station == null) {
				setProgressBarIndeterminateVisibility(false);
				return;
			}
		}
		 Log.d("PORT ADDING","Got Station"+station.getObjectId());
		 ParseRelation<ParseObject> portsRelation;
		 portsRelation = station.getRelation("shared_port_relation");
		
		 ParseQuery<ParseObject> portsQuery = portsRelation.getQuery();
	    	
	    	portsQuery.findInBackground(new PortsFindCallback(this));

		
	}
	
	
	 //get ports and display them as panels
	public void addPortView(ParseObject port, int index, String portId){
		
		// Builds one clickable panel for a port. Level 1 uses the level-2 connector names, level 2
		// the DC names, and any other level keeps the previous array. The level label is
		// levelNames[level + 1]. For example, level 1 with connector 0 shows levelNames[2] and the
		// first level-2 connector name. Level 0 shows no connector.
		TextView portView = new  TextView(this);
		portView.setTextSize(15);
		portView.setPadding(5, 5, 5, 5);
		portView.setBackgroundColor(Color.parseColor("#7BCDEB"));
		portView.setTextColor(getResources().getColor(R.color.color_text));
		if(port.getInt("level")==1){
			connectorNames = getResources().getStringArray(R.array.port_type_level2);
		}else if(port.getInt("level")==2){
			connectorNames = getResources().getStringArray(R.array.port_type_dc);
		}
		String levelName = "";
		// The bounds check leaves the level name empty when level + 1 falls past the end of the
		// array.
		if(port.getInt("level")+1<levelNames.length){
			levelName = levelNames[port.getInt("level")+1];
		}
		String connectorName = "";
		if (  port.getInt("connector")<connectorNames.length && port.getInt("level")!=0){
			connectorName = connectorNames[port.getInt("connector")];
		}
		portView.setText(portNumberLabel +" "+Integer.toString(index+1)+"\n"
				+levelLabel+" "+levelName +"\n"
				+connectorLabel+" "+connectorName +"\n"
				+powerLabel+" "+port.getString("powerinfo"));
		portView.setCompoundDrawablesWithIntrinsicBounds(
				null, null, getResources().getDrawable(R.drawable.ic_action_edit), null);
		portView.setCompoundDrawablePadding(5);
		// The listener gets both the panel position and the port's id, so a click can open that
		// port for editing.
		portView.setOnClickListener(new PortClickListener(this, index, portId));
		Log.d("PORT ADDING","Showing port"+portNumberLabel +" "+Integer.toString(index)+"and"+port.getString("level_type"));
		// index sets both the label number (index + 1) and the child position. ViewGroup.addView
		// throws if index exceeds the current child count, so panels must be added in order
		// starting at 0.
		portsLayout.addView(portView, index);
	}
	

	
	//populates all fields when loaded from database

	public void populateFields(){
		// Type 1 checks the public button and any other value checks shared. stationType comes
		// from the intent's "StationType", not from the record in loadStation.
		nameEdit.setText(stationName);
		if(stationType==1){
			sharedButton.setChecked(false);
			publicButton.setChecked(true);		
		}else{
			sharedButton.setChecked(true);
			publicButton.setChecked(false);
		}
		streetEdit.setText(street);
		cityEdit.setText(city);
		provEdit.setText(provState);
		postalEdit.setText(postalCode);
		countryEdit.setText(country);
		phoneEdit.setText(phone);
		costEdit.setText(cost);
		accessTimeEdit.setText(access);
		notesEdit.setText(notes);
	}
	
	
	
	/**
	 * Blocking fetch of the station. It fills only the address, contact and notes fields. The name,
	 * coordinates and type come from the intent extras. If the fetch fails, the earlier values remain
	 * and the form is not repopulated.
	 */
	public void loadStation(){
		
		ParseQuery<ParseObject> stationQuery = ParseQuery.getQuery("shared_station");
		
		ParseObject s =  new ParseObject("shared_station");
		try {
			s = stationQuery.get(stationId);
			street = s.getString("street");
			city = s.getString("city");
			provState = s.getString("prov_state");
			postalCode = s.getString("postal_zip");
			country = s.getString("country");
			phone = s.getString("phone");
			cost = s.getString("cost");
			access = s.getString("access");
			notes = s.getString("notes");
			// Kept in the field so that loadPorts can fall back to it if its own fetch fails.
			station = s;
			populateFields();

		} catch (ParseException e) {
			e.printStackTrace();
		}
		 
		
	}
	
	
	//To show a dialog with a message and titler
	final void showConfirmDialog(String title, String message){
	
		 // A yes/no dialog. No is handled by ConfirmNoListener and Yes by ConfirmYesListener, each
		 // built with this activity.
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 builder.setMessage(message);
		 builder.setTitle(title);
		
		 builder.setNegativeButton(getString(R.string.no_button), new ConfirmNoListener(this));
		 builder.setPositiveButton(getString(R.string.yes_button), new ConfirmYesListener(this));
		 builder.create().show();
	}
	
	//close activity
	public void closeActivity(){
		this.finish();
	}
	

	
	
	/*For drawer*/
	//Selects the item, and starts the appropriate activity
	final void selectDrawerItem(int position){
		
		// The header labels are compared by text against the item at position. Picking a header
		// leaves the drawer open.
		String SECTION_FIND_CHARGER =  getString(R.string.DrawerItem_SectionFindCharger);
		String SECTION_ACTIONS,SECTION_USER,SECTION_OTHER;
		SECTION_ACTIONS =  getString(R.string.DrawerItem_SectionActions);
		SECTION_USER =  getString(R.string.DrawerItem_User);
		SECTION_OTHER =  getString(R.string.DrawerItem_Other);
		
		// update selected item, then close the drawer unless a section header was picked
		drawerList.setItemChecked(position, true);
		// onDrawerItemSelected reads the label from the list view, while the header test below
		// reads drawerItems. Both were filled in the same order by loadDrawerItems, so position
		// names the same entry in each.
		onDrawerItemSelected(position);
		
		if(!drawerItems.get(position).equals(SECTION_OTHER) && !drawerItems.get(position).equals(SECTION_FIND_CHARGER) 
		    && !drawerItems.get(position).equals(SECTION_ACTIONS)  && !drawerItems.get(position).equals(SECTION_USER)){

			
			drawerLayout.closeDrawer(drawerList);
		}
	}
	

	@SuppressLint("NewApi")
	@Override
	public void setTitle(CharSequence title) {
		// The title is stored and then set on the action bar. Both version branches make the same
		// call.
		this.title = title;
		 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			 getActionBar().setTitle(this.title);
		 }else{
			 getActionBar().setTitle(this.title);
		 }
	}
	
	
	/**
	 * When using the ActionBarDrawerToggle, you must call it during
	 * onPostCreate() and onConfigurationChanged()...
	 */

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	
	public void onDrawerItemSelected(int position){
		// Dispatch is by label text, so a renamed string resource changes which branch a drawer
		// row reaches.
		String item = drawerList.getItemAtPosition(position).toString();
		
		/*To respond based on drawer selection. Either opens an activity or uses a fragment*/
		
		if(item.equals("Info")  || drawerList.getId() == android.R.id.home ||item.equals(getString(R.string.App_Info))){
			//This sends the event to Google Analytics
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_moreinfo_android");
			
			Intent i = new Intent(this, InfoActivity.class);
			startActivity(i);
		}else if(item.equals(getString(R.string.submit_charger))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_addpublicstation_android");
			
			// The database is closed before leaving for AddStationActivity.
			stationDatabase.close();
			Intent i = new Intent(this, AddStationActivity.class);
			Charger newPortObject = new Charger();
			
			// An id of -1, together with the app-wide current coordinates, is handed to
			// AddStationActivity as a new charger.
			newPortObject.setId(-1);
			newPortObject.setLatitude(EVCLApp.currentLatitude);
			newPortObject.setLongitude(EVCLApp.currentLongitude);
			
			i.putExtra("charger",newPortObject);
			this.startActivityForResult(i,addStationRequestCode);
			
		}else if(item.equals(getString(R.string.login)) || item.equals(getString(R.string.Profile_General))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_profile_android");
			
			Intent i = new Intent(this, Welcome.class);
			startActivity(i);		}else if(item.equals(getString(R.string.DrawerItem_MyHomeStation))){
			// Selecting this screen's own entry sends only the analytics event and opens nothing.
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_addsharedstation_android");
			
		}else if(item.equals(getString(R.string.drawer_Map))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_map_android");
			
			Intent i = new Intent(this, ChargerMapActivity.class);
			startActivity(i);
			
		}else if(item.equals(getString(R.string.DrawerItem_MyNotifications))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_notifications_android");
			
			// Notifications, chat and favourites need a current user with a non-null username.
			// Otherwise showLoginDialog is shown instead.
			if(currentUser != null && currentUser.getUsername()!=null){
				Intent i = new Intent(this, NotificationReceiverActivity.class);
				startActivity(i);
			}else{
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity), getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
			
		}else if(item.equals(getString(R.string.DrawerItem_Chat))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_chargechat_android");
			
			if(currentUser != null && currentUser.getUsername()!=null){
				Intent i = new Intent(this, ChatListActivity.class);
				startActivity(i);
			}else{
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity), getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}else if(item.equals(getString(R.string.DrawerItem_MyFavoriteStations))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_faviouretstation_android");

			if(currentUser != null && currentUser.getUsername()!=null){
				Intent i = new Intent(this, FavoriteStationsList.class);
				startActivity(i);
			}else{
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity), getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		}else if(item.equals(getString(R.string.DrawerItem_Tutorial))){
			trackEvent("ui_action", "button_press", "leftDrawer_addsharedstation_app_tour_android");
			
			Intent i = new Intent(this, TutorialActivity.class);
			i.putExtra("loadedFromDrawer", true);
			startActivity(i);
		}
	}
	
	

	
	/**
	 * Rebuilds the 13 drawer labels, 4 of them section headers, and puts them into a new adapter.
	 * The login row shows the profile label only when the current user exists and has a username.
	 */
	public void loadDrawerItems(){
	
		currentUser = ParseUser.getCurrentUser();
		drawerItems.clear();
		
		String SECTION_FIND_CHARGER =  getString(R.string.DrawerItem_SectionFindCharger);
		String  SECTION_ACTIONS, SECTION_USER,SECTION_OTHER;
		SECTION_ACTIONS =  getString(R.string.DrawerItem_SectionActions);
		SECTION_USER =  getString(R.string.DrawerItem_User);
		SECTION_OTHER =  getString(R.string.DrawerItem_Other);
		String MAP  =  getString(R.string.drawer_Map);
		String INFO = getString(R.string.App_Info);
		String SUBMIT = getString(R.string.submit_charger);
		String CHAT = getString(R.string.DrawerItem_Chat);
		String MY_NOTIFICATIONS = getString(R.string.DrawerItem_MyNotifications);
		String HOME_STATION = getString(R.string.DrawerItem_MyHomeStation);
		String TUTORIAL = getString(R.string.DrawerItem_Tutorial);
		String FAV_STATIONS = getString(R.string.DrawerItem_MyFavoriteStations);
		String LOGIN;
	    // A user object whose username is null gets the login label, the same as having no user at
	    // all.
	    LOGIN = currentUser!=null ? (currentUser.getUsername()!=null? getString(R.string.Profile_General):getString(R.string.login)) : getString(R.string.login);
		
		//method populates drawer 
		drawerItems.add(SECTION_FIND_CHARGER);
		drawerItems.add(MAP);
		drawerItems.add(SECTION_ACTIONS);
		drawerItems.add(HOME_STATION);
		drawerItems.add(SUBMIT);
		drawerItems.add(SECTION_USER);
		drawerItems.add(LOGIN);
		drawerItems.add(MY_NOTIFICATIONS); 
		drawerItems.add(CHAT);
		drawerItems.add(FAV_STATIONS);
		
		drawerItems.add(SECTION_OTHER);
		drawerItems.add(INFO);
		drawerItems.add(TUTORIAL);
		

		//This moves all items into the adapter
		drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item);
		for(int i=0;i<drawerItems.size();i++){
			drawerAdapter.add(drawerItems.get(i));	
		}
	}
	
	
	/**
	 * Login opens through LoginButtonListener, and cancel is handled by LoginCancelListener2.
	 */
	public void showLoginDialog(String title, String alert){
	    // Builds an alert asking the user to log in
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(title);
	    builder.setMessage(alert)
	           .setPositiveButton(R.string.Login_Btn, new LoginButtonListener(this))
	           .setNegativeButton(R.string.cancel_button, new LoginCancelListener2(this));

	        builder.show();
	}
	
	/**
	 * Cancels only a dialog that exists and is showing, so repeated calls do nothing further.
	 */
	public void dismissProgress(){
		if(progressDialog!=null){
			if(progressDialog.isShowing()){
				progressDialog.cancel();
			}
		}
	}
	
	
	public void openWelcome(){
		Intent i = new Intent(this, Welcome.class);
		startActivity(i);
	}
	
	public void trackEvent(String category, String action, String label){
        // The tracker is fetched from the application on every call instead of using the tracker
        // field, and each call sends one event hit built from the three strings.
        EVCLApp application = (EVCLApp) getApplication();
        Tracker t = application.getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);

        t.send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .build());
	}
	
	public void showToast(String message, int duration){
		// Uses appContext, which onCreate sets to this activity, so the method must not be called
		// before onCreate.
		Toast.makeText(appContext, message, duration).show();
	}
	
}
