/*
 * Lets a driver find another user by licence plate and province or state, then opens or creates a
 * Parse chat room with that user for a given station. Spinner and button listeners receive this
 * activity. validateInput checks the chosen country, province and plate. searchUser runs an
 * asynchronous user query whose callback gets all the dialog texts. findChatRoom prepares an
 * unsaved room and queries for rooms containing both user ids. startChat then either opens the
 * chat or fills and saves the prepared room before openChatActivity passes its object id on. The
 * fields otherUser, currentUser and chatRoom carry state between these steps, so findChatRoom
 * needs otherUser to be set first.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

public class UnplugMeActivity extends Activity {
	
	ParseUser currentUser;
	EditText carLicenseInput;
	
	/**
	 * Search inputs read by validateInput and searchUser; for the two indexes, 0 means nothing has
	 * been chosen.
	 */
	String licensePlate;
	String provState;
	int countryIndex;
	int provinceIndex;
	private Spinner countrySpinner;
	private Spinner provinceSpinner;
	private ArrayAdapter<CharSequence> countryAdapter;
	private ArrayAdapter<CharSequence> provinceAdapter;
	String[] countries;
	String[] provinceNames;
	private Button searchButton;
	
	private String driverId;
	private String driverUsername;
	private String stationName;
	private String stationId;
	ParseUser otherUser;
	private String otherUserId;
	private String otherUsername;
	
	String selectedText;
	private String chatroomName;
	ParseObject chatRoom;
	Tracker tracker;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unplug_me_activity);
		
		currentUser = ParseUser.getCurrentUser();
		
		// Action bar setup is limited to Honeycomb and later; repeating the home-button calls has
		// no further effect.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
			ActionBar actionBar = getActionBar();
    		if (actionBar != null) {
    			// Show the Up button in the action bar.
    			getActionBar().setDisplayHomeAsUpEnabled(true);
    		}
			getActionBar().setHomeButtonEnabled( true );
			getActionBar().setDisplayHomeAsUpEnabled( true );
			getActionBar().setHomeButtonEnabled( true );
	        getActionBar().setBackgroundDrawable( new ColorDrawable( Color.parseColor("#0099ff") ) );
	        getActionBar().setIcon( R.drawable.ic_action_person );
	        getActionBar().setTitle(R.string.ActivityTitle_UnplugMeActivity_ActivityTitle);
		}
    	
		
		//Get station name
		this.stationName = this.getIntent().getExtras().getString(
				"station_name");
		
		//Get station id
		this.stationId = this.getIntent().getExtras().getString(
				"station_id");

		countries = getResources().getStringArray(R.array.countries);
		
		// Obtain the shared Tracker instance.
		EVCLApp application = (EVCLApp) getApplication();
		tracker = application.getTracker( TrackerName.GLOBAL_TRACKER );
		
		countrySpinner = ( Spinner )findViewById(R.id.spinner_UnplugMeActivity_Country);

		// Create an ArrayAdapter using the string array and a default spinner
		// layout
		countryAdapter = ArrayAdapter.createFromResource(this, R.array.countries,
		        R.layout.spinner_shared_station_add_port);
		// Specify the layout to use when the list of choices appears
		countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		countrySpinner.setAdapter(countryAdapter);

		// Province spinner, used for both provinces and states
		provinceSpinner = ( Spinner )findViewById( R.id.spinner_UnplugMeActivity_ProvStat );

		// Until a country is picked, the province spinner starts with the states list.
		provinceAdapter = ArrayAdapter.createFromResource(this, R.array.states,
		        R.layout.spinner_shared_station_add_port);
		// Specify the layout to use when the list of choices appears
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		provinceSpinner.setAdapter(provinceAdapter);
		
		countrySpinner.setEnabled(true);
		countrySpinner.setBackgroundResource(R.drawable.buttonbackgroundios);

		provinceSpinner.setEnabled(true);
		provinceSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
		
		carLicenseInput = (EditText) findViewById( R.id.EditText_UnplugMeActivity_CarLicense );

		searchButton = ( Button ) findViewById( R.id.Button_UnplugMeActivity_Search );
		
		searchButton.setOnClickListener( new SearchClickListener( this ) );
		
		countrySpinner.setOnItemSelectedListener( new CountrySelectedListener( this ) );
		
		provinceSpinner.setOnItemSelectedListener( new ProvinceSelectedListener( this ) );
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Besides returning an array resource, this method also enables or disables the province
	 * spinner. Index 1 gives provinces and index 2 gives states, both with the spinner enabled.
	 * Index 0 or any other value disables the spinner, resets provinceIndex to 0 and gives
	 * no_selection.
	 */
	public int getProvinceArrayRes( int selectedCountryIndex ){
		
		int selectedArrayRes;
		
		switch( selectedCountryIndex ){
			case 1:
				
				provinceSpinner.setEnabled(true);
				provinceSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
		
				selectedArrayRes = R.array.provinces;
				
		
				break;
			case 2:
				
				provinceSpinner.setEnabled(true);
				provinceSpinner.setBackgroundResource(R.drawable.buttonbackgroundios);
		
				selectedArrayRes = R.array.states;
		
				break;
			case 0:
			default:
				
				provinceSpinner.setEnabled(false);
				provinceSpinner.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			
				provinceIndex = 0;
				
				selectedArrayRes = R.array.no_selection;
				
				break;
		}
		
		return selectedArrayRes;
		
	}

	
	/**
	 * Swaps in a new adapter for the chosen array, and keeps provinceNames parallel to the
	 * spinner's positions so an index can be mapped back to its text.
	 */
	public void loadProvinces( int selectedArrayRes ){
		provinceAdapter = ArrayAdapter.createFromResource(this, selectedArrayRes ,
		        R.layout.spinner_shared_station_add_port);
		// Specify the layout to use when the list of choices appears
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		provinceSpinner.setAdapter(provinceAdapter);
		
		provinceNames = this.getResources().getStringArray(selectedArrayRes);
	}
	
	/**
	 * Checks run in order: country, then province, then plate. Only the first failure shows a
	 * toast. For example, with a country chosen but provinceIndex 0, only the province toast
	 * appears and the method returns false.
	 */
	public boolean validateInput(){
		boolean valid = false;
		
		if ( countryIndex == 0 ) {
			Toast.makeText( this, R.string.Toast_EditProfileActivity_Country, Toast.LENGTH_LONG ).show();
		}else if ( provinceIndex == 0 ) {
			Toast.makeText( this, R.string.Toast_EditProfileActivity_ProvState, Toast.LENGTH_LONG).show();
		}else if (licensePlate == null || licensePlate.isEmpty()) {
			Toast.makeText( this, R.string.Toast_EditProfileActivity_License, Toast.LENGTH_LONG ).show();
		} else{
			valid = true;
		}
		
		return valid;
	}
	
	public void searchUser(){
		
		// Cleared so that a match from an earlier search cannot carry over into this one.
		otherUser = null;
		
		String chatBtnMsg = this.getString( R.string.yesButton );
		String notChatBtnMsg = this.getString( R.string.Popup_UnplugMeActivity_MsgPositiveBtn );
		String instructionMsg1 = this.getString( R.string.Popup_UnplugMeActivity_MsgInstruction );
		String instructionMsg2 = this.getString( R.string.Popup_UnplugMeActivity_MsgVehivle );
		String instructionMsg3 = this.getString( R.string.Popup_UnplugMeActivity_MsgLicense );
		
		String failMsg1 = this.getString( R.string.Popup_UnplugMeActivity_MsgInstructionFail );
		String failMsg2 = this.getString( R.string.Popup_UnplugMeActivity_MsgYourLicense );
		
		String successTitle = this.getString( R.string.Popup_UnplugMeActivity_TitleSuccess );
		String failTitle = this.getString(  R.string.Popup_UnplugMeActivity_TitleFail );
		
		ParseQuery<ParseUser> userQuery = ParseQuery.getUserQuery();
		// Both fields must match exactly. All dialog strings are resolved here on the main thread
		// and handed to the callback.
		userQuery.whereEqualTo( "license_plate", this.licensePlate );
		userQuery.whereEqualTo( "prov_state" , this.provState );
		userQuery.findInBackground( new UserQueryCallback( this, failTitle, failMsg1, chatBtnMsg, successTitle, failMsg2, instructionMsg1, instructionMsg2, instructionMsg3, notChatBtnMsg ));
	}
	
	/**
	 * The positive button is labelled with notChatBtnMsg and handled by ConfirmChatListener, which
	 * receives userInDB; the negative button uses ConfirmCancelListener.
	 */
	public void showConfirmDialog( String title, String message , String notChatBtnMsg , boolean userInDB ){
		AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle( title ).setMessage( message )
				.setPositiveButton(
						notChatBtnMsg,
						new ConfirmChatListener( this , userInDB ));
		builder.setNegativeButton(R.string.cancel_button, new ConfirmCancelListener( this ) );
		builder.show();
	}
	
	public void findChatRoom(){
		chatRoom = null;
		currentUser = ParseUser.getCurrentUser();
		// A fresh, unsaved room is prepared up front so startChat(false) can fill and save it.
		// This line dereferences currentUser, and the lines below dereference otherUser, so both
		// must be non-null.
		chatRoom = new ParseObject( "chatroom" );
		this.driverId = currentUser.getObjectId(); 
		this.driverUsername = currentUser.getUsername();
		this.otherUserId = otherUser.getObjectId();
		this.otherUsername = otherUser.getUsername();
		// The room name is the resource text + " @ " + stationName, for example "<text> @ Main
		// Lot".
		this.chatroomName = this.getString( R.string.General_UnplugMeActivity_ChatroomName ) + " @ " + stationName;
		
		ArrayList<String> participants = new ArrayList<String> ();
		participants.add( currentUser.getObjectId() );
		participants.add( otherUser.getObjectId() );
		
		ParseQuery<ParseObject> chatRoomQuery = ParseQuery.getQuery( "chatroom" );
		// whereContainsAll matches any room whose userlistarray holds both ids, in either order
		// and possibly alongside other members.
		chatRoomQuery.whereContainsAll( "userlistarray" , participants );
		
		chatRoomQuery.findInBackground( new ChatRoomQueryCallback( this ) );
		
	}
	
	/**
	 * With chatExists true, chatRoom is opened as it stands, so it must already refer to a room
	 * with an object id. Otherwise the prepared room gets both participant ids, the station and
	 * driver fields, and is saved in the background.
	 */
	public void startChat( boolean chatExists ){
		if( chatExists ){
			openChatActivity();
		}else {
			Log.d( "Parse-UnplugeMe-chat", "isNewChatOrNot? New Chat to go" );
			ArrayList<String> participants = new ArrayList<String> ();
			participants.add( otherUser.getObjectId() );
			participants.add( currentUser.getObjectId() );
			
			chatRoom.put( "userlistarray" , participants );
			chatRoom.put( "type" , 1 );
			chatRoom.put( "room", this.chatroomName );
			chatRoom.put( "driver_id", this.driverId );
			chatRoom.put(  "driver_username" , this.driverUsername );
			chatRoom.put( "shared_station_id" , this.stationId );
			
			// "user" holds the same id as "driver_id".
			chatRoom.put( "user" , this.driverId );
			
			chatRoom.saveInBackground( new ChatRoomSaveCallback( this ) );
		}
	}
	
	public void openChatActivity(){
		// Parse assigns the object id on save, so this reads the id of a saved or fetched room; it
		// is sent to ChatActivity as "ChatRoomID".
		String chatRoomId = chatRoom.getObjectId();
        Log.d( "Parse-UnplugeMe-chat", "startCaht | Chat Id: " + chatRoomId );
        
        Intent intent = new Intent( this, ChatActivity.class );
        intent.putExtra( "ChatRoomID" , chatRoomId );
        startActivity( intent );
	}
}
