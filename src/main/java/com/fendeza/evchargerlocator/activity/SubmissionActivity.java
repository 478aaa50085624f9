package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerCallback;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.SubmissionTask;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    /**
     * Adds or updates a charger station location
     * 
     */
    public class SubmissionActivity extends Activity implements ChargerCallback {
        
        /**
         * Used by geocodeLocation to build the Geocoder, so it is assigned in onCreate before any
         * geocoding.
         */
        private Context context ;
        
        /**
         * Is the a charger edit vs new charger creation
         */
        private boolean editing ;
     
        /**
         * ID of an existing charger to edit; negative for a location picked on
         * the map, 0 for a location entered by hand
         */
        private long chargerId;
        
        /**
         * Holds the point chosen on the map, or the last charger delivered through
         * onChargerPicked. When it is null, a new charger is uploaded with "unknown" coordinates.
         */
        private Charger pickedCharger ;
        
        /**
         * Set only when editing, either from the "charger" extra or from the local database.
         */
        private Charger existingCharger ; 
        
        /**
         * Built only for new chargers in sendForm; editing never creates it.
         */
        private Charger submittedCharger ;
        
        /**
         * The name of the station
         */
        private String locationName ;
        
        /**
         * Street address of the station
         */
        private String address ;
        
        /**
         * City of the station
         */
        private String city ;
        
        /**
         * Province, state, etc. of the station
         */
        private String province ;
        
        /**
         * Coutry of the station
         */
        private String country ;
        
        /**
         * Latitude in decimal degrees of station
         */
        private String latitude ;
        
        /**
         * Longitude in decimal degrees of station
         */
        private String longitude ;
        
        /**
         * Cost of charging at the station
         */
        private String cost ;
        
        /**
         * Network the charger is on
         */
        private String network ;
        
        /**
         * The number of Level 1 chargers at the station
         */
        private String level1Count ;
        
        /**
         * The number of Level 2 chargers at the station
         */
        private String level2Count ;
        
        /**
         * The number of Level 3 chargers at the station
         */
        private String level3Count ;
        
        /**
         * The number of chargers at the station if it's not a Level 1,2,3 unit
         */
        private String otherChargers ;
        
        /**
         * Hours of operation for the station
         */
        private String accessTime ;
        
        /**
         * Other info for charger station
         */
        private String otherInfo ;
        
        /**
         * Non-null only when a map point was geocoded. The address field then already holds the
         * city, province and country, so their separate inputs are hidden and not required.
         */
        Address matchedAddress ;
            
        /*
         * The current Parse user
         */
        ParseUser currentUser ;
        
        /*
         * Boolean that tells us if user is logged or not
         */
        private boolean userLoggedIn = false ;
        
        // Holds info needed to execute the submission
        SubmissionTask submissionTask ;
        
        /** The {@link Tracker} used to record screen views. */
        private Tracker tracker ;
        
        /**
         * Creates activity for submitting or editing info about a location. 
         */
        @SuppressLint("NewApi")
        @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                // Track screen view
                    tracker = ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER) ;
                    
                    // Set screen name to this activity
                    tracker.setScreenName("SubmissionForm Activity") ;
                    
                    // Send a screen view.
                    tracker.send(new HitBuilders.AppViewBuilder().build());
                    
                    context = this ;
                    
                    submissionTask = new SubmissionTask(this, "submission") ;
                    
                this.setContentView(R.layout.submit_form);
                
                Intent intent = getIntent();
                // A missing "_id" extra gives 0, which is handled as a hand-entered new location.
                chargerId = intent.getLongExtra("_id", 0);
                
                if (Build.VERSION.SDK_INT >= 11) {
        			ActionBar actionBar = getActionBar();
        			
        			// Display the "home" button
        			if (actionBar != null) {
        				actionBar.setDisplayHomeAsUpEnabled(true);
        			}
        			
                	// Only a positive id is an existing charger. Both 0 and negative ids are new
                	// locations and get the map icon.
                	if (chargerId > 0) {
                        getActionBar().setIcon(R.drawable.ic_action_place_light);
                	} else {
                        getActionBar().setIcon(R.drawable.ic_action_map);
                	}
                	
                	if (chargerId < 0) { // New charger
                        getActionBar().setTitle(getString(R.string.edit_charger)) ;
                	} else { // Edit charger
                        getActionBar().setTitle(getString(R.string.edit_charger)) ;
                	}
                	
                	getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));  
                }

                    setProgressBarIndeterminateVisibility(false);
                    
                // Store whether user is logged in or not
                    currentUser = ParseUser.getCurrentUser();
                    // Counts as logged in only with a current user that has a username. This flag
                    // decides whether the user's id and email go into the upload.
                    if (currentUser != null) {
                        if (currentUser.getUsername() != null) { // User logged in
                            userLoggedIn = true ;
                        } else {
                            userLoggedIn = false ;
                        }
                    } else {
                        userLoggedIn = false ;
                    }
                
                // Proceed if an existing charger  
                if (chargerId > 0) { // User wants to modify existing charger
                    // Editing is true only for a positive id. It makes sendForm skip building a
                    // new Charger and makes submitToServer send the stored record along with the
                    // edits.
                    editing = true ;
                    
                // Use the station object we passed in or fetch it from the DB 
                        existingCharger = (Charger) getIntent().getExtras().getSerializable("charger");
                        
                        // Charger station properties
                        ChargerDatabase database = new ChargerDatabase(this);    
                        // The serialized extra is preferred, and the database is read only when
                        // the caller did not pass the object.
                        if (existingCharger == null) { // User did NOT pass in charger object
                            existingCharger = database.getCharger(chargerId);
                        }
                        
                        if (existingCharger != null) {
                            // The stored address is edited as one field, so the separate city,
                            // province and country inputs are hidden.
                            LinearLayout cityRow = (LinearLayout) findViewById(R.id.city_row) ;
                            cityRow.setVisibility(View.GONE) ;
                            
                            // Hide labels for state and city fields
                            findViewById(R.id.city_label).setVisibility(View.GONE) ;
                            findViewById(R.id.province_label).setVisibility(View.GONE) ;
                            
                            // Hide the country field and its label
                            findViewById(R.id.country_field).setVisibility(View.GONE) ;
                            findViewById(R.id.country_label).setVisibility(View.GONE) ;
                            
                            ((TextView) findViewById(R.id.nameField)).setText(existingCharger.getName());
                            ((TextView) findViewById(R.id.addrField)).setText(existingCharger.getAddress());
                            ((TextView) findViewById(R.id.cost_field)).setText(existingCharger.getCost());
                            ((TextView) findViewById(R.id.network_field)).setText(existingCharger.getNetwork());
                            ((TextView) findViewById(R.id.accesstime_field)).setText(existingCharger.getAccessTime());
                            
                            String otherCount = existingCharger.getOtherChargers() ;
                            // sendForm fills the coordinates only for new chargers, so an edit
                            // takes them from the stored record here.
                            latitude = Double.toString(existingCharger.getLatitude()) ;
                            longitude = Double.toString(existingCharger.getLongitude()) ;
                            // This stored province stays in use if sendForm cannot read a spinner
                            // selection.
                            province = existingCharger.getProvince() ;
                            ((TextView) findViewById(R.id.chargers_field1)).setText(existingCharger.getChargerCount(1) + "") ;
                            ((TextView) findViewById(R.id.chargers_field2)).setText(existingCharger.getChargerCount(2) + "") ;
                            ((TextView) findViewById(R.id.chargers_field3)).setText(existingCharger.getChargerCount(3) + "") ;
                            
                            // Show this only if other chargers are not level 1,2,3 
                            if (b.a.a.a.d.b(otherCount)) {
                                // A count of "0" is treated as having no other chargers, so the
                                // field is left empty.
                                if (!otherCount.equals("0")) {
                                    ((TextView) findViewById(R.id.chargers_other_field)).setText(otherCount);
                                }
                            }
                            
                            ((TextView) findViewById(R.id.other_field)).setText(existingCharger.getOtherInfo());
                        }
                        
                    // Closed on every edit path, whether or not a charger was found.
                    database.close();
                } else { // New charger to add
                    
                    // Save the coordinates from the map
                    if (chargerId < 0) {
                        // Missing coordinate extras default to 0.
                        pickedCharger = new Charger() ;
                        pickedCharger.setLatitude(getIntent().getDoubleExtra("latitude", 0));
                        pickedCharger.setLongitude(getIntent().getDoubleExtra("longitude", 0));

                        // Save the address lines
                        matchedAddress = geocodeLocation(pickedCharger.getLatitude(), pickedCharger.getLongitude()) ;
                        
                        if (matchedAddress != null) {
                            LinearLayout cityRow = (LinearLayout) findViewById(R.id.city_row) ;
                            cityRow.setVisibility(View.GONE) ;
                            
                            // Hide labels for state and city fields
                            findViewById(R.id.city_label).setVisibility(View.GONE) ;
                            findViewById(R.id.province_label).setVisibility(View.GONE) ;
                            
                            // Hide the country field as it's included in the address
                            findViewById(R.id.country_field).setVisibility(View.GONE) ;
                            findViewById(R.id.country_label).setVisibility(View.GONE) ;
                            
                            // Add the address to the view
                            ((TextView) findViewById(R.id.addrField)).setText(formatAddress(matchedAddress));
                        }
                        

                    }
                    
                    // The country field is visible only for new chargers, so only they get the
                    // selection listener.
                    Spinner countrySpinner = (Spinner) findViewById(R.id.country_field);
                    countrySpinner
                        .setOnItemSelectedListener(new CountrySelectionListener(this));
                }
            }
            
     
        /**
         * Sends the form data to the server.
         * 
         * @param view
         */
        public void sendForm(View view) {
            
            // Record in Analytics this was clicked
            ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER).send(new HitBuilders.EventBuilder()
                            .setCategory("ui_action")
                            .setAction("submit_charger")
                            .setLabel("sendForm")
                            .build());
            
            // Get field values from the form
            locationName = ((TextView) findViewById(R.id.nameField)).getText().toString();
            address = ((TextView) findViewById(R.id.addrField)).getText().toString();
            city = ((TextView) findViewById(R.id.cityField)).getText().toString();

            try {
                // If the spinner has no selection, the exception is swallowed and province keeps
                // its earlier value: the stored one when editing, otherwise null.
                province = ((Spinner) findViewById(R.id.provinceSpinner)).getSelectedItem().toString();
            } catch (NullPointerException np) {
            }
            
            country = ((Spinner) findViewById(R.id.country_field)).getSelectedItem().toString();
            network = ((TextView) findViewById(R.id.network_field)).getText().toString();

            cost = ((TextView) findViewById(R.id.cost_field)).getText().toString();
            level1Count = ((TextView) findViewById(R.id.chargers_field1)).getText().toString();
            level2Count = ((TextView) findViewById(R.id.chargers_field2)).getText().toString();
            level3Count = ((TextView) findViewById(R.id.chargers_field3)).getText().toString();
             
            // Charger numbers must be 0 if left blank
            level1Count = level1Count.equals("") ? "0" : level1Count ;
            level2Count = level2Count.equals("") ? "0" : level2Count ;
            level3Count = level3Count.equals("") ? "0" : level3Count ;
            
            // Get extra # chargers if entered
            otherChargers = ((TextView) findViewById(R.id.chargers_other_field)).getText().toString();
             
            accessTime = ((TextView) findViewById(R.id.accesstime_field)).getText().toString();
            otherInfo = ((TextView) findViewById(R.id.other_field)).getText().toString();
            
            // New charger
            if (!editing) {
                
                // Set submitted charger values
                submittedCharger = new Charger() ;
                submittedCharger.setName(locationName) ;
                
                // Crete full address
                if (matchedAddress != null) { // address already determined
                    submittedCharger.setAddress(address);
                } else { // Add city / province / country to address manually
                    // With no geocoded match, the parts are joined as
                    // address,city,province,country with commas and no spaces.
                    submittedCharger.setAddress(address + "," + city + "," + province + "," + country);
                }
                
                // Only hand-entered locations (id 0) start a SubmissionTask. The task receives
                // this same Charger object, which the following lines keep filling in.
                if (chargerId == 0) {
                    submissionTask = new SubmissionTask(this, "submission") ;
                    submissionTask.execute(submittedCharger) ;
                }
                
                submittedCharger.setProvince(province) ;
                submittedCharger.setNetwork(network) ;
                submittedCharger.setCost(cost) ;
                
                // A non-numeric count throws at that level, and it and any later levels stay unset
                // on the Charger. The raw strings are still what validateForm and the upload use.
                try {
                    submittedCharger.setChargerCount(1, Integer.parseInt(level1Count)) ;
                    submittedCharger.setChargerCount(2, Integer.parseInt(level2Count));
                    submittedCharger.setChargerCount(3, Integer.parseInt(level3Count));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                submittedCharger.setAccessTime(accessTime) ;
                submittedCharger.setOtherInfo(otherInfo) ;
                
                // Only pickedCharger supplies coordinates for a new charger; without it the upload
                // sends the literal "unknown" for both.
                if (submittedCharger.getAddress() != null) { // Use the coordinates picked on the map
                    if (pickedCharger != null) {
                        submittedCharger.setLatitude(pickedCharger.getLatitude());
                        submittedCharger.setLongitude(pickedCharger.getLongitude());
                        latitude = Double.toString(pickedCharger.getLatitude()) ;
                        longitude = Double.toString(pickedCharger.getLongitude()) ;
                    } else {
                        latitude = "unknown";
                        longitude = "unknown";
                    }
                }
            }
            
            // Set up dialogs to get the user to confirm the form input details
            if (validateForm()) {
                AlertDialog.Builder confirmationDialog ; 
                confirmationDialog = new AlertDialog.Builder(this) ;
                confirmationDialog.setMessage(R.string.submit_confirm);
                confirmationDialog.setPositiveButton(R.string.yes_button, new SubmitConfirmListener(this));
                confirmationDialog.setNegativeButton(R.string.no_button, new SubmitCancelListener(this));
                confirmationDialog.show();
            } else { // Some fields still empty
                
                // Show the user which fields to fill first
                AlertDialog.Builder errorDialog ; 
                errorDialog = new AlertDialog.Builder(this) ;
                errorDialog.setTitle(R.string.oops) ;
                
                String errorMsg = getMissingFieldsMessage() ;
                errorDialog.setMessage(errorMsg) ;
                
                errorDialog.setPositiveButton(R.string.yes_button, new ErrorDismissListener(this));
                errorDialog.show();
            }
        }
    
        /**
         * Returns true if all required form entries are filled in.
         */
        public boolean validateForm() {
            // Reads the values sendForm stored in the fields, so it can only run after sendForm
            // has filled them.
            boolean allFieldsFilled = true ;
            ArrayList<String> emptyFields = new ArrayList<String>() ;
            
            if (locationName.equals("")) { // Name of station 
                emptyFields.add(getString(R.string.locationName)) ;
                allFieldsFilled = false ;
            }
            
            if (address.equals("")) { // Address of station 
                emptyFields.add(getString(R.string.address)) ;
                allFieldsFilled = false ;
            }
            
            // City, country, and province are only required when address is manually input
            if (chargerId <= 0 && matchedAddress == null) { // New location without a geocoded address
                if (city.equals("")) { 
                    emptyFields.add(getString(R.string.city)) ;
                    allFieldsFilled = false ;
                }
                
                if (country.equals("")) { // Country of station
                    emptyFields.add(getString(R.string.country)) ;
                    allFieldsFilled = false ; 
                } 
                if (province == null || province.equals("")) { // Province / state / territory  
                    // The label depends on an exact match with "Canada"; any other country text
                    // gets "State".
                    if (country.equals("Canada")) { 
                        emptyFields.add("Province") ;
                    } else { 
                        emptyFields.add("State") ;
                    }
                    allFieldsFilled = false ;   
                }
            }
           
            // At least one level 1–3 count must be non-zero, and other chargers alone do not
            // satisfy this. The comparison is on text, so "00" passes as non-zero.
            if (level1Count.equals("0")) {
                if (level2Count.equals("0")) {
                    if (level3Count.equals("0")) {
                        emptyFields.add(getString(R.string.number_chargers));
                        allFieldsFilled = false ;
                    }
                }
            }
            
            return allFieldsFilled ;
        }
        
        /**
         * Returns a string listing the fields the user still needs to fill before
         * submitting a new station. 
         */
        public String getMissingFieldsMessage() {
            // Repeats validateForm's checks. The two must change together, or the dialog will list
            // different fields from those that blocked submission.
            boolean allFieldsFilled = true ;
            ArrayList<String> emptyFields = new ArrayList<String>() ;
            
            if (locationName.equals("")) { // Name of station 
                emptyFields.add(getString(R.string.locationName)) ;
                allFieldsFilled = false ;
            }
            
            if (address.equals("")) { // Address of station 
                emptyFields.add(getString(R.string.address)) ;
                allFieldsFilled = false ;
            }
            
            // City, country, and province are only required when address is manually input
            if (chargerId <= 0 && matchedAddress == null) { // New location without a geocoded address
                if (city.equals("")) { 
                    emptyFields.add(getString(R.string.city)) ;
                    allFieldsFilled = false ;
                }
                
                if (country.equals("")) { // Country of station
                    emptyFields.add(getString(R.string.country)) ;
                    allFieldsFilled = false ; 
                } 
                if (province == null || province.equals("")) { // Province / state / territory  
                    if (country.equals("Canada")) { 
                        emptyFields.add("Province") ;
                    } else { 
                        emptyFields.add("State") ;
                    }
                    allFieldsFilled = false ;   
                }
            }
           
            if (level1Count.equals("0")) {
                if (level2Count.equals("0")) {
                    if (level3Count.equals("0")) {
                        emptyFields.add(getString(R.string.number_chargers));
                        allFieldsFilled = false ;
                    }
                }
            }
            
            // Build the string structure for the AlertDialog message 
            StringBuilder missingMsg = new StringBuilder() ;
            
            if (allFieldsFilled) { // Allow submission
                // An empty string means nothing is missing.
                return "" ;
            } else {
                if (emptyFields.size() > 1) { // > 1 fields
                    missingMsg.append(getString(R.string.please_enter) + b.a.a.a.d.a(emptyFields, ", ")) ;
                } else { 
                    missingMsg.append(getString(R.string.please_enter) + b.a.a.a.d.a(emptyFields, ", ")) ;
                }
            }
            
            
            return missingMsg.toString() ;
        }
        
        @Override
            public boolean onCreateOptionsMenu(Menu aMenu) {
                MenuInflater menuInflater = getMenuInflater();
                menuInflater.inflate(R.menu.submit_station, aMenu);
                return true;
            }

        
        /**
         * Responds to menu item selection.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem menuItem) {
            boolean result;
            
            switch (menuItem.getItemId()) {
            
                // Submit button
                case R.id.submit:
                    // sendForm does not use its View, so null gives the same path as the layout
                    // button.
                    sendForm(null) ;
                            result = true;
                            break;
                
                // Cancel
                case android.R.id.home:
                    // Tells the starting activity that nothing was submitted.
                    setResult(RESULT_CANCELED);
                    finish() ;
                            result = true;
                            break;
            default:
                result = super.onOptionsItemSelected(menuItem);
            }
            
            return result;
        }

        @Override
        public void onChargerPicked(Charger aChargerStation) {
            // Replaces any earlier pick, so sendForm uses the most recently delivered coordinates.
            this.pickedCharger = aChargerStation ;
        }

        
        /**
         * Retrieves an address (if possible) for a given latitude and longitude
         * 
         * @param latitude in decimal format (positive = North, negative = South)
         * @param longitude in decimal format (positive = East, negative = West)
         * @return the first matching address, or null if none was found
         */
        private Address geocodeLocation(double latitude, double longitude) {
            // The device locale sets the language of the returned address lines.
            Geocoder geocoder = new Geocoder(context, Locale.getDefault()) ;
            Address address = null ;
            List<Address> addresses = null ;

            try {
                // At most one result is requested. An empty list ends in the
                // IndexOutOfBoundsException below, a failed lookup in IOException, and
                // out-of-range coordinates in IllegalArgumentException; each of these returns
                // null.
                addresses = geocoder.getFromLocation(latitude, longitude, 1) ;
                address = addresses.get(0) ;
            } catch (IOException ioe) {
                ioe.printStackTrace() ;
            } catch (IllegalArgumentException illegal) {
                illegal.printStackTrace() ;
            } catch (IndexOutOfBoundsException indexOut) {
                indexOut.printStackTrace() ;
            }

            return address ;
        }
        
        
        /**
         * Joins the address lines into one comma separated string.
         */
        private String formatAddress(Address address) {
            String formattedAddress = "" ;
            // Index 0 means a single address line, so the feature name is used instead of the
            // lines.
            if (address.getMaxAddressLineIndex () == 0) { // No address available
                formattedAddress = address.getFeatureName();
            } else { // Address available
                for (int i = 0 ; i < address.getMaxAddressLineIndex() ; i++) {
                    if (i == 0) { // First line (no comma needed) 
                        formattedAddress += address.getAddressLine(i) ;
                    } else { // Second line
                        formattedAddress += "," + address.getAddressLine(i) ;
                    }
                }
                
                // Append country 
                if (matchedAddress.getCountryName() != null) {
                    formattedAddress += "," + matchedAddress.getCountryName() ;
                }
            }
            return formattedAddress ;
        }
        
        /**
         * Uploads the station data to the server
         * 
         * @param array
         */
        public String postStation(JSONArray array) {
            // Returns null when the request fails, since both exceptions are swallowed. Otherwise
            // it returns the body, or "ERROR" from readResponse.
            String result = null;
            
            // execute blocks until the server answers, so this method must not run on the main
            // thread.
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost("https://stations.example/api/addpublicstationv2");
            post.setHeader("Content-type", "application/json");
            
            try {
                StringEntity stringify = new StringEntity(array.toString());
                post.setEntity(stringify);
                result = readResponse(client.execute(post));
            } catch (ClientProtocolException e1) {
            } catch (IOException e2) {
            } finally {
                client.getConnectionManager().shutdown();
            }
            
            return result;
        }
        

        /**
         * Saves submitted station to server.
         */
        public void submitToServer() { 
            
            if (validateForm()) {

            	Tracker tracker = ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER) ;
            	tracker.send(new HitBuilders.EventBuilder()
                .setCategory("ui_action")
                .setAction("button_pressed")
                .setLabel("submit_form_yes_android")
                .build());

                JSONArray array = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                
                // An edit sends two objects: the stored record first, then the form values. A new
                // charger sends only the form values.
                if (editing) {
    					JSONObject location = new JSONObject();
    					try {
    						location.put("Source", "Android");
    						location.put("LocID", existingCharger.getId());
    						location.put("LocName", existingCharger.getName());
    						location.put("Address", existingCharger.getAddress());
    						location.put("Lat", existingCharger.getLatitude());
    						location.put("Long", existingCharger.getLongitude());
    						location.put("AccessTime", existingCharger.getAccessTime());
    						location.put("NumLevel1", existingCharger.getChargerCount(1));
    						location.put("NumLevel2", existingCharger.getChargerCount(2));
    						location.put("NumLevel3", existingCharger.getChargerCount(3));
    						location.put("Cost", existingCharger.getCost());
    						location.put("NetworkName", existingCharger.getNetwork());
    						location.put("Other", existingCharger.getOtherInfo());
    						array.put(location);
    					} catch (JSONException e) {
    						e.printStackTrace();
    					} 
                }
				try {
				    
				    // Append currently logged in user info
				    if (userLoggedIn) {
    					// Without a logged-in user both keys are still sent, as empty strings.
    					jsonObject.put("userid", currentUser.getObjectId());
    					jsonObject.put("useremail", currentUser.getEmail());
				    } else {
	                    jsonObject.put("userid", "");
	                    jsonObject.put("useremail", "");
				    }
				    
					jsonObject.put("Source", "Android");
					// The id sign tells the server the case: positive for an edit, negative for a
					// map pick, 0 for manual entry.
					jsonObject.put("LocID", chargerId);
					jsonObject.put("LocName", locationName);
					jsonObject.put("Address", editing ? address : submittedCharger.getAddress());
					// Coordinates are sent as strings, either decimal degrees or "unknown".
					jsonObject.put("Lat", latitude);
					jsonObject.put("Long", longitude);
					jsonObject.put("AccessTime", accessTime);
					// Counts are sent as the form's strings, with blanks already turned into "0".
					jsonObject.put("NumLevel1", level1Count);
					jsonObject.put("NumLevel2", level2Count);
					jsonObject.put("NumLevel3", level3Count);
					jsonObject.put("Cost", cost);
					jsonObject.put("NetworkName", network);
					jsonObject.put("Other", otherInfo);
					array.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                
                // The upload runs in SubmitStationTask rather than on the main thread.
                SubmitStationTask submitTask = new SubmitStationTask(this);
                submitTask.execute(array) ;
            }
            
        }
        
        /**
         * Reads the body of an HTTP response
         * 
         * @param aResponse
         * @return the response body, or "ERROR" if it could not be read
         */
        public String readResponse(HttpResponse aResponse) {
            String decodedResponse = null;
            
            StringBuilder output = new StringBuilder();
            BufferedReader loginReader = null;
            
            try {
                    loginReader = new BufferedReader(new InputStreamReader(
                                    aResponse.getEntity().getContent()), 65728);
                    String nextLine = "";
                    
                    // readLine drops line breaks, so a multi-line body is joined with no
                    // separators.
                    while ((nextLine = loginReader.readLine()) != null) {
                            output.append(nextLine);
                    }
                    
                    decodedResponse = output.toString();
            } catch (IOException e) {
                    e.printStackTrace();
            } catch (Exception e) {
                    e.printStackTrace();
            } finally {
                    if (loginReader != null) {
                            try {
                                    loginReader.close();
                            } catch (IOException e) {
                                    e.printStackTrace();
                            }
                    }
            }
            
            // Error getting data from the HTTP request
            if (decodedResponse == null) {
                    // A body that cannot be read becomes "ERROR", which callers cannot tell apart
                    // from a server that literally replies "ERROR".
                    decodedResponse = "ERROR";
            } 
            
            return decodedResponse;
        }
        
        public void showResult(String serverOutput, boolean postDataSuccess) {
            setProgressBarIndeterminateVisibility(false);
            
            // Show the server's output
            Toast.makeText(this, serverOutput, Toast.LENGTH_LONG).show();
            
            // Return to the map
            if (postDataSuccess) {
                // Only a successful post opens the map; this activity is not finished, so it stays
                // on the back stack.
                Intent intent = new Intent(this, ChargerMapActivity.class) ;
                startActivity(intent) ;
            }
            
        } 
        
    } // end class
