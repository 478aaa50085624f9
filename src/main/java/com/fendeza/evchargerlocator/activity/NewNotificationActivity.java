/*
 * Lets the user create, edit or delete a notification area: a named point plus a radius, stored as
 * a Parse object of class new_station_notification. onCreate reads optional extras from the
 * launching intent. A non-null NotifID puts the screen in edit mode with the delete button
 * enabled; otherwise the radius defaults to 30000 m and the code tries to center on the device
 * location. The seek bar, the location picker result and initLocation all write the shared
 * latitude, longitude and distance fields, then call drawCircle to redraw the map circle. Save and
 * delete check connectivity first, write to Parse in the background and finish the activity on
 * success.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.MelnoNo.NiceSupportMapFragment;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

public class NewNotificationActivity extends android.support.v4.app.FragmentActivity{
	
	EditText nameField;
	private SeekBar distanceBar;
	Button saveButton, deleteButton;
	private Button editLocationButton;
	private MarkerOptions markerOptions;
	Location myLocation;
	GoogleMap map;
	/**
	 * Seek bar progress is snapped down to multiples of this many meters in onProgressChanged.
	 */
	private final int distanceStep = 1000 ;
	private final int unusedCode = 55;
	
	String notificationId;
	ParseUser currentUser;
	String name;
	Tracker tracker;
	int seekBarProgress;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The progress spinner feature must be requested before setContentView; the save path
		// shows and hides it later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    
		{
		    try
		    {
		        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		    }
		    catch (RuntimeException e)
		    {
		    	e.printStackTrace();
		    }
		}
		setContentView(R.layout.new_notification_activity);
		// context is declared further down; it lets the anonymous listeners build dialogs and
		// toasts.
		context = this;
		FragmentManager fragmentManager = getSupportFragmentManager();
		NiceSupportMapFragment fragment =  (NiceSupportMapFragment) fragmentManager.findFragmentById(R.id.SimpleMap_NewNotificationActivity);
		// Every drawing call below works through this map, so the layout must contain this
		// fragment id.
		map = fragment.getMap();
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)    
		{
			//Action Bar customization
			ActionBar actionBar = getActionBar();
			if(actionBar!=null)
			{   //Showing the back button in actionbar
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			getActionBar().setTitle(R.string.ActivityTitle_NewNotificationActivity);
			getActionBar().setIcon(R.drawable.ic_action_new_notification);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			
			
		}
		
		EVCLApp application = (EVCLApp) getApplication();
		// Get the app's shared tracker instance.
		tracker = application.getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		
		currentUser = ParseUser.getCurrentUser();
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		
		markerOptions = new MarkerOptions();
		// Posting locateTask to this handler runs it on the main thread only after the current
		// callback, onCreate, has returned.
		handler = new Handler(this.getMainLooper());
		
		
		//Initializing references to UI objects
		nameField = (EditText) findViewById(R.id.EditText_NewNotifications_Name);
		distanceBar = (SeekBar) findViewById(R.id.seekBar_NewNotifications_Distance);
		editLocationButton = (Button) findViewById(R.id.Button_NewNotification_EditLocation);
		saveButton = (Button) findViewById(R.id.Button_NewNotification_SaveChanges);
		deleteButton = (Button) findViewById(R.id.Button_NewNotification_Delete);
		saveButton.setTextColor(Color.WHITE);
		deleteButton.setTextColor(Color.WHITE);
		
		//Code to modify data if notification isn't new
		notificationId = getIntent().getStringExtra("NotifID");
		// Missing extras default to 0. validateInput treats a zero latitude or longitude as no
		// location chosen.
		latitude = getIntent().getDoubleExtra("NotifLatit", 0);
		longitude = getIntent().getDoubleExtra("NotifLongit", 0);
		distance = getIntent().getDoubleExtra("NotifDist", 0);
		name = getIntent().getStringExtra("NotifName");
		
		savingMessage = getString(R.string.ProgressDiolog_Saving_NewNotificationActivity);
		deletingMessage = getString(R.string.ProgressDiolog_Deleting_NewNotificationActivity);
		
		hideSoftInput();
		//Initialize circle
		circleOptions.center(new LatLng(0, 0));
		circleOptions.radius(1);
		circleOptions.fillColor(0xff0000ff);
		circleOptions.strokeColor(0xff0000ff);
		currentCircle = map.addCircle(circleOptions);
		currentCircle.setVisible(false);
		

		
		
		// Progress is in meters, so the bar covers 0 to 150000 m.
		distanceBar.setMax(150000);
		if(notificationId != null)
		{ //Show the old info
			nameField.setText(name);
			distanceBar.setEnabled(true);
			// The distance extra already arrives in meters (NotificationActivity multiplies the
			// stored km by 1000), and the cast drops any fraction. The seek bar listener is
			// attached only later, so this setProgress neither re-snaps distance nor redraws.
			distanceBar.setProgress((int)distance);
			deleteButton.setEnabled(true);
			deleteButton.setBackgroundResource(R.drawable.buttonbackgroundios);
			deleteButton.setTextColor(Color.WHITE);
		}
		else
		{
			// New notifications start at 30000 m, and distance is set to match because the
			// listener is not attached yet.
			distanceBar.setProgress(30000);
			deleteButton.setEnabled(false);
			distance = 30000;
			deleteButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			deleteButton.setTextColor(Color.WHITE);
		}
		
		// name is read again on save, so text typed after this point is what gets saved.
		name=nameField.getText().toString();
		//Setup the circle to the defined distance
		initLocation();

		/********************************* Setup listners *****************************************/
		distanceBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				int step = distanceStep;
				// Integer division rounds the progress down to a whole step, in meters. For example,
				// progress 45500 with a step of 1000 gives 45000, and anything under 1000 gives 0.
				distance = (progress/step)*step;
				
				// Progress below one step snaps to 0 and pushes the bar back to 0. For example,
				// progress 500 gives distance 0, and setProgress(0) re-enters this listener once
				// with progress 0.
				if (!(distance>0))
				{
					distance=0;
					seekBar.setProgress(0);
				}
				
				// Every change redraws the circle around the current latitude and longitude.
				drawCircle();
			}
		});
		
		editLocationButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				launchEditLocation();
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.new_station_Popup_DeleteNotification_title).setMessage(R.string.new_station_Popup_DeleteNotification_body).setNegativeButton(R.string.noButton, null).setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Connectivity is checked when the user confirms the deletion, not when
						// the dialog opens.
						if (isNetworkAvailable())
						{
							deleteNotification();
						}
						else
						{
							showAlert(noNetworkTitle, noNetworkBody);
						}
					}
				});
				builder.show();
			}
		});
		
		saveButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				// The field is re-read here so the latest typed name is validated and saved.
				name=nameField.getText().toString();
				if (validateInput())
				{ 
					if (isNetworkAvailable())
					{ 
						// A non-null id means an existing notification, so it is updated instead
						// of created.
						if (!(notificationId==null))
						{
							updateNotification();
						}
						else
						{
							saveNewNotification(); 
						}
					}
					else
					{
						showAlert(noNetworkTitle, noNetworkBody);
					}
				}
			}
		});
		
	}/*********************************END OF ONCREATE ***********************************/
	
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
			// Respond to the action bar's Up/Home button
			Intent intent = new Intent(this, NotificationActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	//=================================== Code for the Notifications ==========================================//
	private Context context;
	Handler handler;
	/**
	 * Only acts for new notifications. If the map has a device fix, it centers there at zoom 8 and
	 * draws the default circle. Otherwise it animates to whatever latitude and longitude hold (0,0
	 * unless set earlier) at zoom 4 and shows a no-position alert. Both branches clear the map's
	 * my-location listener.
	 */
	Runnable locateTask = new Runnable() {
	    public void run() {
	    	if (notificationId == null)
	    	{
	    		myLocation = map.getMyLocation();
	    		if (myLocation != null)
	    		{
	    			Log.d("Camera Pos", "Relocating to my position");
	    			animateToLocation(myLocation.getLatitude(), myLocation.getLongitude(), 8);
	    			latitude = myLocation.getLatitude();
	    			longitude = myLocation.getLongitude();
	    			// needsCameraReset makes the next drawCircle jump the camera to zoom 7 and use
	    			// a 30000 m radius instead of distance.
	    			needsCameraReset = true;
	    			drawCircle();
	    			map.setOnMyLocationChangeListener(null);
	    		}
	    		else
	    		{
	    			animateToLocation(latitude, longitude,4);
	    			drawCircle();
	    			map.setOnMyLocationChangeListener(null);
	    			showAlert(getString(R.string.new_notification_Popup_noGpsTitle), getString(R.string.new_notification_Popup_noPositionBody));
	    		}
	    	}
	    }
	};
	
	/**
	 * Seeds the picker with a start point. For a new notification this is the device fix or a
	 * fixed default coordinate; when editing, it is the notification's own point. The picker
	 * reports its choice through EVCLApp static fields, which onActivityResult reads without
	 * checking request code 102.
	 */
	public void launchEditLocation()
	{
		Intent intent = new Intent(this, NotificationEditLocationActivity.class);
		if (notificationId == null)
		{	
		if(myLocation!=null)
		{
			intent.putExtra("LAT", myLocation.getLatitude());
			intent.putExtra("LONG", myLocation.getLongitude());
		}
		else
		{
			intent.putExtra("LAT", 45.508272);
			intent.putExtra("LONG", -73.560333);
		}		
		}
		else
		{
			intent.putExtra("LAT", latitude);
			intent.putExtra("LONG", longitude);
		}
		startActivityForResult(intent, 102);
	}
	
	Circle previousCircle, currentCircle;
	double latitude,longitude;
	private CircleOptions circleOptions = new CircleOptions();
	/**
	 * Radius in meters. -1 is the unset marker that validateInput checks for; onCreate replaces it
	 * from the NotifDist extra.
	 */
	double distance = -1;
	
	/**
	 * When true, the next drawCircle recenters the camera at zoom 7 and draws 30000 m rather than
	 * distance. drawCircle resets it to false, so it affects one draw only.
	 */
	boolean needsCameraReset = true;
	
	/**
	 * Removes the existing circles, then adds a new one at latitude and longitude with radius
	 * distance in meters. The shared circleOptions object is reused, so its center, radius and
	 * colors are overwritten on each call.
	 */
	public void drawCircle()
	{
		if(previousCircle!=null)
		{previousCircle.remove();}
		if (currentCircle!=null)
		{currentCircle.remove();}
		
		circleOptions.center(new LatLng(latitude, longitude));
		circleOptions.radius(distance);
		circleOptions.fillColor(0x555998eb);
		circleOptions.strokeColor(0x70f90a42);
		if (needsCameraReset)
		{
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 7));  
			circleOptions.radius(30000);
		}
		currentCircle = map.addCircle(circleOptions);
		needsCameraReset = false;
		
	}
	
	
	/**
	 * Any RESULT_OK result is handled, whatever the request code. The chosen point is read from
	 * EVCLApp static fields set by the picker, and map.clear drops the old marker and circle
	 * before the new marker is placed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Leaving the picker without saving keeps the location shown.
		if (resultCode != RESULT_OK) return;
		Log.d("new location", "lat = "+EVCLApp.selectedLatitude);
		Log.d("new location", "lan = "+EVCLApp.selectedLongitude);
		latitude = EVCLApp.selectedLatitude;
		longitude = EVCLApp.selectedLongitude;
		
		map.clear();
		
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 8));
		
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		map.addMarker(markerOptions);
		
		// If the bar is not already at 30000, this fires onProgressChanged, which sets distance to
		// 30000. The next line sets 30000 m again before drawing.
		distanceBar.setProgress(30000);
		distance = 30000;
		drawCircle();
	}

	/**
	 * For a new notification, this schedules locateTask, turns on the my-location layer, shows a
	 * wide default view at zoom 4, then tries an immediate fix; locateTask tries again after
	 * onCreate returns. For an existing notification, it centers on the stored point at zoom 7 and
	 * draws the saved radius, with needsCameraReset false so distance is used.
	 */
	void initLocation()
	{
		if (notificationId == null)
		{
			//New Notification
			handler.post(locateTask);
	
		    map.setMyLocationEnabled(true);
		    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(45.508272, -73.560333)));
		    map.moveCamera(CameraUpdateFactory.zoomTo(4));
					
			myLocation = map.getMyLocation();
			if (myLocation != null)
			{
				Log.d("Camera Pos", "Relocating to my position");
				animateToLocation(myLocation.getLatitude(), myLocation.getLongitude(), 8);
				latitude = myLocation.getLatitude();
				longitude = myLocation.getLongitude();
				needsCameraReset = true;
				drawCircle();
			}
		}
		else
		{
			//Notification is old
			Log.d("Notification ID", notificationId);
			animateToLocation(latitude, longitude, 7);
			needsCameraReset = false;
			drawCircle();
		}
		
	}
	
	/**
	 * Animates the camera to the point and adds a red marker there through the shared
	 * markerOptions.
	 */
	final void animateToLocation(final Double latitude, final Double longitude, int zoom)
	{
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
		markerOptions.position(new LatLng(latitude, longitude));
		markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
		map.addMarker(markerOptions);
	}
	
	/**
	 * Checks in order and toasts only the first problem: a null or empty name, an unset distance
	 * (-1), then a zero latitude or longitude. For example, latitude 45.5 with longitude 0 gets
	 * the select-location toast. A distance of 0 passes. Returns true only when every check
	 * passes.
	 */
	public boolean validateInput()
	{
		boolean validated = false;
		
		if (name == null)
		{
			Toast.makeText(this, R.string.Toast_NewNotificationActivity_NoName,Toast.LENGTH_LONG).show();
		}
		else
			if (name.isEmpty())
		{
			Toast.makeText(this, R.string.Toast_NewNotificationActivity_NoName,Toast.LENGTH_LONG).show();
		}
		else
		if (distance == -1)
			{
				Toast.makeText(this, R.string.Toast_NewNotificationActivity_NoDistance,Toast.LENGTH_LONG).show();
			}
		else
		if (latitude == 0 || longitude == 0)
		{
			Toast.makeText(this, R.string.Toast_NewNotificationActivity_SelectLocation,Toast.LENGTH_LONG).show();
		}
		else
			validated = true;
		
		return validated;
	}
	
    ParseObject notification;
    String noNetworkTitle;
	String noNetworkBody;
	
	/**
	 * Saves the new object first. Only after that succeeds is it added to the user's
	 * new_station_notifications relation and the user saved; the activity finishes once the user
	 * save returns, even after an error toast. The spinner hides as soon as the first save
	 * returns.
	 */
	public void saveNewNotification()
	{
		NewNotificationActivity.this.setProgressBarIndeterminateVisibility(true);
		
		// Converts meters to kilometers for storage, so 30000 becomes 30. distance itself stays
		// in meters.
		double distanceKm = distance/1000;
		notification = new ParseObject("new_station_notification");
		notification.put("name", name);
    	notification.put("latitude", latitude);
    	notification.put("longitude", longitude);
    	notification.put("distance", distanceKm);
    	ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
    	// Links the notification to this device's Parse installation record.
    	notification.put("installation_pointer", currentInstallation);
    	final ParseRelation relation = currentUser.getRelation("new_station_notifications");
    	notification.saveInBackground(new SaveCallback() {
			
			@Override
			public void done(ParseException e) {
				NewNotificationActivity.this.setProgressBarIndeterminateVisibility(false);
				
				if (e==null)
				{
					relation.add(notification);
					currentUser.saveInBackground(new SaveCallback() {

						@Override
						public void done(ParseException e) {
							if (e!=null)
							{
								Toast.makeText(context, "Error Saving", Toast.LENGTH_SHORT).show();
							}
							finish();
						}
					});
				}
				else
				{
					Toast.makeText(context, "Error Saving", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	public void updateNotification()
	{
		// query.get blocks until the server answers. If it fails, the update stops here with an
		// error toast.
		ParseQuery <ParseObject> query = ParseQuery.getQuery("new_station_notification");
		ParseObject object = new ParseObject("new_station_notification");
		try {
			object = query.get(notificationId);
		} catch (ParseException e) {
			e.printStackTrace();
			Toast.makeText(context, "Error Updating Data", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Same meters-to-km conversion as on create, so 45000 m is stored as 45.
		double distanceKm = distance/1000;
		object.put("name", name);
		object.put("latitude", latitude);
		object.put("longitude", longitude);
		object.put("distance", distanceKm);
		// On success the activity finishes, and NotificationActivity reloads its list in onResume,
		// so the edit shows up there.
		object.saveInBackground(new SaveCallback() {
			
			@Override
			public void done(ParseException e) {
				if (e==null)
				{
					finish();
				}
				else
				{
					Toast.makeText(context, "Error Updating Data", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * Does nothing when there is no id; the delete button is disabled in that case. Otherwise it
	 * fetches the object by id synchronously, deletes it in the background and finishes on
	 * success.
	 */
	public void deleteNotification()
	{
		if (notificationId != null)
		{
			ParseQuery <ParseObject> query = ParseQuery.getQuery("new_station_notification");
			ParseObject object = new ParseObject("new_station_notification");
			try {
				object = query.get(notificationId);
			} catch (ParseException e) {
				e.printStackTrace();
				Toast.makeText(NewNotificationActivity.this, getString(R.string.Toast_Generic_DeleteError), Toast.LENGTH_SHORT).show();
				return;
			}

			object.deleteInBackground(new DeleteCallback() {
				
				@Override
				public void done(ParseException e) {
					if (e==null)
					{
						finish();
					}
					else
					{
						Toast.makeText(NewNotificationActivity.this, getString(R.string.Toast_Generic_DeleteError), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	
	private String savingMessage, deletingMessage;
	
	public void hideSoftInput ()
	{
		// SOFT_INPUT_STATE_HIDDEN keeps the keyboard from opening on its own when the screen
		// appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}
	
	public void showAlert(String title, String text)
	{
		// Information-only dialog: the positive button just dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title).setMessage(text).setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.show();
	}
	
	//***Check network availability
	final boolean isNetworkAvailable()
	{
		// True only when there is an active network that reports connected. It does not check
		// whether the Parse server can be reached.
		ConnectivityManager manager = (ConnectivityManager)   getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
	    boolean isAvailable = false;
	    if (activeNetwork != null)
	    {
	    	if (activeNetwork.isConnected())
	    		isAvailable = true;
	    }
	    return isAvailable;
	}
}
