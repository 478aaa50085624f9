/*
 * Form for adding a charging port to a shared station in Parse, or editing or deleting an existing
 * port. The "shared_station_id" and "port_id" extras pick the mode: without a port id, saving
 * creates a "shared_port" and links it to both the current user and the station through
 * "shared_port_relation". With a port id, the port is fetched at once to fill the form, saving
 * updates it and delete is enabled. The level spinner decides which connector list the connector
 * spinner shows, through getConnectorArrayRes and updateConnectorOptions, and validateAndSave
 * checks both choices before choosing create or update.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fendeza.evchargerlocator.R;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class SharedStationAddPortActivity extends Activity{
	/**
	 * Labels for level spinner positions, read from the same array resource as levelAdapter so
	 * levelOptions[pos] is the label of the row chosen.
	 */
	String[] levelOptions;
	private Spinner levelSpinner;
	private ArrayAdapter<CharSequence> levelAdapter;
	Spinner connectorSpinner;
	private ArrayAdapter<CharSequence> connectorAdapter;
	private String stationId;
	private String powerInfo;
	String connectorType;
	String levelType;
	private EditText powerInfoEdit;
	Button deleteButton;
	Button saveButton;
	boolean valid;
	/**
	 * Level spinner position. The stored "level" is this minus one, and position 0 is rejected by
	 * validateAndSave.
	 */
	int levelIndex;
	/**
	 * Position in whichever connector list is installed; forced to 0 when the chosen level has no
	 * connector list.
	 */
	int connectorIndex;
	/**
	 * Filled from selectedArrayRes together with the connector adapter, so an index from the
	 * connector spinner reads the matching label.
	 */
	String[] connectorOptions;
	/**
	 * Resource id of the connector list now installed. It starts at 0, which is never a generated
	 * resource id, so the first level selection event installs a list.
	 */
	int selectedArrayRes;
	String portId;
	ParseUser user;
	String noNetworkTitle;
	String noNetworkBody;
	ParseObject station;
	ParseObject newPort;
	private String deletingMessage ;
	
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			try{
				requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
				
			}catch (RuntimeException e){
				e.printStackTrace();
			}
		}
		setContentView(R.layout.shared_station_add_port);

		// Set up the action bar for API 11+ devices
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			actionBar.setHomeButtonEnabled(true);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.ic_shared_station);
			getActionBar().setTitle(R.string.ActivityTitle_SharedStationAddPortActivity);
		}
		// port_id is null when adding a new port; that null decides the mode here and in
		// validateAndSave and deletePort.
		stationId = getIntent().getStringExtra("shared_station_id");
		portId = getIntent().getStringExtra("port_id");

		levelOptions = getResources().getStringArray(R.array.charge_level_array);
		levelSpinner = (Spinner) findViewById(R.id.spinner_SharedStationAddPort_Level);
		levelAdapter = ArrayAdapter.createFromResource(this, R.array.charge_level_array, R.layout.spinner_shared_station_add_port);
		levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		levelSpinner.setAdapter(levelAdapter);

		connectorSpinner = (Spinner) findViewById(R.id.spinner_SharedStationAddPort_Connector);
		// Shows the level array only until the first level selection installs a connector list
		// through updateConnectorOptions.
		connectorAdapter = ArrayAdapter.createFromResource(this, R.array.charge_level_array, R.layout.spinner_shared_station_add_port);
		connectorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		connectorSpinner.setAdapter(connectorAdapter);
		




		levelSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
		connectorSpinner.setBackgroundResource(R.drawable.buttonbackgroundioshide);
		saveButton = (Button)findViewById(R.id.Button_SharedStationAddPort_Add);
		valid = false;
		deleteButton = (Button)findViewById(R.id.Button_SharedStationAddPort_Delet);
		saveButton.setTextColor(Color.WHITE);
		deleteButton.setTextColor(Color.WHITE);
		saveButton.setEnabled(true);
		saveButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		deleteButton.setEnabled(true);
		deleteButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		powerInfoEdit = (EditText)findViewById(R.id.EditText_SharedStationAddPort_PowerInfo);
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		deletingMessage = getString(R.string.ProgressDiolog_Deleting_SharedStationAddPort);
		configureSoftInput();
		// Edit mode relabels save and loads the stored port into the form before the listeners are
		// attached. Add mode disables delete and shows it with the hidden style.
		if (portId != null){
			deleteButton.setEnabled(true);
			deleteButton.setBackgroundResource(R.drawable.buttonbackgroundios);
			saveButton.setText(R.string.SaveProfileEdit_Btn);
			loadPortForEditing();
		}
		else{
			deleteButton.setEnabled(false);
			deleteButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
		}

		// Records the level position and label, then installs a new connector list only when the
		// resource changes. Installing an adapter resets the connector selection, so skipping the
		// rebuild keeps the user's connector choice, and the one restored by loadPortForEditing,
		// when the level changes within the same list.
		levelSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				levelIndex = levelSpinner.getSelectedItemPosition();
				levelType = levelOptions[pos];
				int arrayRes = getConnectorArrayRes(pos);
				if (arrayRes != selectedArrayRes) {
					selectedArrayRes = arrayRes;
					updateConnectorOptions();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		//Option selected Listener Connector List
		connectorSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			// connectorOptions must come from the resource behind the current adapter, or pos
			// would read another list's label.
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				connectorIndex=connectorSpinner.getSelectedItemPosition();
				connectorType = connectorOptions[pos];
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		saveButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				validateAndSave();
			}
			
		});
		
		deleteButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if (isNetworkConnected()){
					deletePort();
				}else{
					showAlert(noNetworkTitle, noNetworkBody);
				}
			}
			});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean y;
		switch (item.getItemId()) {
		// Up finishes this screen and returns to its caller; other items go to the framework.
		case android.R.id.home:
			// This ID represents the Home or Up button.
			finish();
			y = true;
			break;
		default:
			y = super.onOptionsItemSelected(item);
		}
		return y;
	}


	/**
	 * Maps a level position to a connector list and also enables or disables the connector
	 * spinner. Example: 2 gives port_type_level2 and 3 gives port_type_dc, both enabled. Any other
	 * position, such as 0 or 1, gives no_selection, disables the spinner and resets connectorIndex
	 * to 0.
	 */
	public int getConnectorArrayRes(int leveIndex){

		int arrayRes;
		switch (leveIndex){
		case 2:
			connectorSpinner.setEnabled(true);
			connectorSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
			arrayRes = R.array.port_type_level2;
			break;
		case 3:
			connectorSpinner.setEnabled(true);
			connectorSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
			arrayRes = R.array.port_type_dc;
			break;
		default:
			connectorSpinner.setEnabled(false);
			connectorSpinner.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			connectorIndex = 0;
			arrayRes = R.array.no_selection;
			break;
		}
		return arrayRes;
		}
		
		/**
		 * Builds the adapter and the label array from the same selectedArrayRes, so positions and
		 * labels line up; callers set selectedArrayRes first.
		 */
		public void updateConnectorOptions(){
			connectorAdapter = ArrayAdapter.createFromResource(this, selectedArrayRes, R.layout.spinner_shared_station_add_port);
			connectorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			connectorSpinner.setAdapter(connectorAdapter);
			connectorOptions = getResources().getStringArray(selectedArrayRes);
		}
		
		/**
		 * Checks in order: both labels missing, then level position 0, then a connector list in
		 * use with position 0. Example: level position 1 maps to no_selection, so the connector
		 * check is skipped and the port saves with level 0. Only input that passes all three
		 * reaches saveNewPort or updatePort.
		 */
		public void validateAndSave(){
			powerInfo = powerInfoEdit.getText().toString();
			if (levelType==null && connectorType==null){
				Toast.makeText(this, R.string.Toast_SharedStationAddPort_ValidDataGeneral, Toast.LENGTH_SHORT).show();
				valid = false;
			}
			else if (levelIndex == 0){
				valid = false;
				Toast.makeText(this, R.string.Toast_SharedStationAddPort_ValidDataLevel, Toast.LENGTH_SHORT).show();
			}
			else if(selectedArrayRes != R.array.no_selection && connectorIndex == 0){
				valid = false;
				Toast.makeText(this, R.string.Toast_SharedStationAddPort_ValidDataType, Toast.LENGTH_SHORT).show();
			}
			else{
				if (portId==null){
					saveNewPort();
				}
				else{
					updatePort();
				}
			}
		}
		
		/**
		 * Fetches the station synchronously on the calling thread; if that fails, the indicator is
		 * cleared, the error is shown and nothing is created.
		 */
		public void saveNewPort() {
			setProgressBarIndeterminateVisibility(true);
			user  = ParseUser.getCurrentUser();

			ParseQuery<ParseObject> query = ParseQuery.getQuery("shared_station");

			// Retrieve the object by id
			try {
				station = query.get(stationId);
			} catch (ParseException e) {
				e.printStackTrace();
				setProgressBarIndeterminateVisibility(false);
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			newPort = new ParseObject("shared_port");

			newPort.put("connector", connectorIndex);
			// Stores the level as position minus one; for example position 2 is saved as 1, and
			// loadPortForEditing adds the 1 back.
			newPort.put("level", levelIndex-1);
			newPort.put("connector_type", connectorType);
			newPort.put("level_type", levelType);
			newPort.put("powerinfo", powerInfo);
			
			ParseInstallation installation = ParseInstallation.getCurrentInstallation();
			// Ties the port to this device's Parse installation.
			newPort.put("installation_pointer", installation);

			ParseRelation<ParseObject> relation = user.getRelation("shared_port_relation");
			ParseRelation<ParseObject> station_relation = station.getRelation("shared_port_relation");
			newPort.saveInBackground(new SaveCallback() {
				@Override
				public void done(ParseException e) {
					// The port is added to the two relations only after its own save succeeds, so
					// it has an object id to link. The user save is not awaited; the screen closes
					// when the station save completes, and a failure there leaves the screen open
					// with the error shown.
					if (e == null) {

						relation.add(newPort);
						station_relation.add(newPort);
						user.saveInBackground();
						station.saveInBackground(new SaveCallback() {
							@Override
							public void done(ParseException e) {
								setProgressBarIndeterminateVisibility(false);
								if (e == null) {
									
									Toast.makeText(SharedStationAddPortActivity.this, R.string.Popup_SharedStation_SaveCompleted, Toast.LENGTH_SHORT).show();
									finish();

								} else {
									Toast.makeText(SharedStationAddPortActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
								}
							}
						});				            } 
				}
			});
		}
		
		/**
		 * Fetches the port synchronously by portId, overwrites the same five fields that
		 * saveNewPort writes, with the same minus-one level, and saves in the background. On
		 * success it navigates up to ChargerMapActivity.
		 */
		public void updatePort(){
			setProgressBarIndeterminateVisibility(true);
	            ParseQuery<ParseObject> query = ParseQuery.getQuery("shared_port");
	             ParseObject port = new ParseObject("shared_port");
	             newPort = new ParseObject("shared_port");

	             
	             		// Retrieve the object by id
	             			try {
	             				port = query.get(portId);
	             			} catch (ParseException e) {
	             				e.printStackTrace();
	             				setProgressBarIndeterminateVisibility(false);
	             				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	             				return;
	             			}

	             			port.put("connector", connectorIndex);
	             			port.put("level", levelIndex-1);
	             			port.put("connector_type", connectorType);
	             			port.put("level_type", levelType);
	             			port.put("powerinfo", powerInfo);
	             			
	             			port.saveInBackground(new SaveCallback() {
	             	            @Override
	             	            public void done(ParseException e) {
	             	                if (e == null) {
	             	                   
	             	     				Toast.makeText(SharedStationAddPortActivity.this, R.string.Popup_SharedStation_SaveCompleted, Toast.LENGTH_SHORT).show();
	             	     				NavUtils.navigateUpTo(SharedStationAddPortActivity.this,
	             	    					new Intent(SharedStationAddPortActivity.this, ChargerMapActivity.class));
	             	                   
	             	                } else {
	             	                	Toast.makeText(SharedStationAddPortActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
	             	                }
	             	            }
	             	        });

	                        // Runs right after the background save is started, not when it
	                        // finishes.
	                        setProgressBarIndeterminateVisibility(false);
		}
		
		/**
		 * Does nothing but toggle the indicator when portId is null. Otherwise it fetches the port
		 * synchronously, deletes it in the background and on success shows a message and navigates
		 * up to ChargerMapActivity.
		 */
		public void deletePort(){
			setProgressBarIndeterminateVisibility(true);
	        if (portId != null){
	            ParseQuery<ParseObject> query = ParseQuery.getQuery("shared_port");
	             ParseObject port = new ParseObject("shared_port");
	             
	             		// Retrieve the object by id
	             			try {
	             				port = query.get(portId);
	             			} catch (ParseException e) {
	             				e.printStackTrace();
	             				setProgressBarIndeterminateVisibility(false);
	             				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
	             				return;
	             			}

	             			port.deleteInBackground(new DeleteCallback() {
	             	            @Override
	             	            public void done(ParseException e) {
	             	                if (e == null) {
	             	                   
	             	     				Toast.makeText(SharedStationAddPortActivity.this, R.string.TextingMessage_DeletePort, Toast.LENGTH_SHORT).show();
	             	     				NavUtils.navigateUpTo(SharedStationAddPortActivity.this,
	             	    					new Intent(SharedStationAddPortActivity.this, ChargerMapActivity.class));
	             	                   
	             	                }
	             	            }
	             	        });
	             			
	        }

                        setProgressBarIndeterminateVisibility(false);
		}
		
		/**
		 * True only for a non-null active network that is connected.
		 */
		final boolean isNetworkConnected() {
			ConnectivityManager cm = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkINfo =cm.getActiveNetworkInfo();
			if (networkINfo != null && networkINfo.isConnected()) {
				return true;
			}
			return false;
		}
		
		public void configureSoftInput(){
			// Keeps the soft keyboard hidden when the form opens, even though it has a text field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		
		/**
		 * One-button alert with an empty listener, so the button only dismisses it.
		 */
		public void showAlert(String title, String body){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
			.setMessage(body)
			.setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			builder.show();
		}

		/**
		 * Fetches the port synchronously and copies its stored values into the fields. A failed
		 * fetch shows the error and leaves the form in its defaults.
		 */
		public void loadPortForEditing(){
	
			
            ParseQuery<ParseObject> query = ParseQuery.getQuery("shared_port");
             ParseObject port = new ParseObject("shared_port");
             
             		// Retrieve the object by id
             			try {
             				port = query.get(portId);
             			} catch (ParseException e) {
             				e.printStackTrace();
             				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
             				return;
             			}

             			levelIndex = port.getInt("level");
             			connectorIndex = port.getInt("connector");
             			connectorType = port.getString("connector_type");
             			levelType = port.getString("level_type");
             			powerInfo = port.getString("powerinfo");
             			Log.d("PORT ADDING", "Type is: " + Integer.toString(connectorIndex));
             			// The stored level goes back to a spinner position with +1; for example
             			// stored 1 is position 2, which picks port_type_level2. selectedArrayRes
             			// is set before the level selection so the level listener sees no change
             			// and keeps the restored connector choice.
             			selectedArrayRes = getConnectorArrayRes(levelIndex+1);
             			updateConnectorOptions();
             			levelSpinner.setSelection(levelIndex+1);
             			// Applied after updateConnectorOptions has installed the matching list, so
             			// connectorIndex points into the right options.
             			connectorSpinner.setSelection(connectorIndex);
             			powerInfoEdit.setText(powerInfo);
		}
}
