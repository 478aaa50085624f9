/*
 * Shows a swipeable tutorial (a ViewPager tied to a circle page indicator) alongside a navigation
 * drawer whose entries depend on the Parse login state. refreshDrawerItems rebuilds the drawer
 * list in onCreate and again in onResume. selectDrawerItem and onDrawerItemSelected map a tapped
 * row to its text, compare it with string resources, log an analytics event and start the matching
 * screen. Entries that need an account show a login dialog when the user has no username. GoToMap
 * and GoToSignup both store a skip flag in the "TutorialPrefs" file, log an event and finish; the
 * sign-up path first opens the Parse login screen.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.DrawerAdapter;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;

public class TutorialActivity extends FragmentActivity {

	ParseUser currentUser;
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	private ChargerDatabase stationManager;
	CheckBox checkBox;
	ViewPager viewPager;
	TutorialPagerAdapter tutorialPagerAdapter;
	CirclePageIndicator mIndicator;
	private Context baseContext;
	
	
	// navigation_drawer
	private DrawerLayout drawerLayout;
	private ListView drawerList;
	private Dialog dialog;
	private DrawerAdapter drawerAdapter;
	protected ActionBarDrawerToggle drawerToggle;
	private final int requestCode = 33;
	
	CharSequence drawerTitle ="Drawer Titele";
	CharSequence title = "Title";
	/**
	 * Text of each drawer row in display order. selectDrawerItem indexes it by list position, so
	 * it must stay in step with the adapter that refreshDrawerItems builds from it.
	 */
	private ArrayList<String> drawerItems = new ArrayList<String>(); 
	boolean autoOpen = true;
	/**
	 * Read from the "loadedFromDrawer" intent extra in onCreate and false when the extra is
	 * absent.
	 */
	Boolean loadedFromDrawer = false;
	// navigation_drawer

	@SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_main);
        
        
        
        baseContext = getBaseContext();

        // The adapter gets this activity and the support fragment manager, so the tutorial pages
        // are supplied by the pager adapter rather than built here.
        tutorialPagerAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(tutorialPagerAdapter);
       
        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator); 
        // The indicator is bound after the pager has its adapter, so it can draw one dot per page.
        mIndicator.setViewPager(viewPager);
        
        // The platform action bar is only used on Honeycomb and later; the calls below it assume
        // getActionBar() is not null.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
        	ActionBar actionBar = getActionBar();
        	if (actionBar != null) {
    			// Show the Up button in the action bar.
    			getActionBar().setDisplayHomeAsUpEnabled(true);
    		}
           
            getActionBar().setTitle(R.string.title_activity_tutorial);
            getActionBar().setIcon(R.drawable.evchargehub);
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
          
        }

        // Navigation Drawer
      
      //allow user to enter tutorial from the drawer
        loadedFromDrawer = getIntent().getBooleanExtra("loadedFromDrawer", false );
        // Get drawer title from string resource
        drawerTitle = getString(R.string.title_activity_tutorial);

        // Set title as well
        title = getString(R.string.title_activity_tutorial);

        // Load up the layouts
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_profile);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item);
        
        // Get current user
        currentUser = ParseUser.getCurrentUser();
        // Kept for the add-public-station entry, which opens it before launching that screen.
        stationManager = new ChargerDatabase(this);
        // Must run after drawerList is looked up, because it sets the adapter on that list.
        refreshDrawerItems();

        // Drawer shadow
        drawerLayout.a(R.drawable.drawer_shadow, GravityCompat.START);

        // Set drawer and list colors
        drawerLayout.setBackgroundColor(getResources().getColor(R.color.color_background_LayoutDrawer));
        drawerList.setBackgroundColor(getResources().getColor(R.color.color_background_drawer));

        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new TutorialDrawerClickListener(this));

        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // The toggle is created here before onPostCreate, onConfigurationChanged and
        // onOptionsItemSelected dereference it; it takes the drawer icon and two string resources
        // and is then registered as the drawer's listener.
        drawerToggle = new TutorialDrawerToggle( this, this , drawerLayout, R.drawable.ic_navigation_drawer, R.string.drawer_return, R.string.no_comments);
        drawerLayout.setDrawerListener(drawerToggle);
       // Navigation Drawer
      
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// No items are added to the menu; returning true still lets the action bar show the drawer
		// toggle.
		return true;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		refreshDrawerItems();
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// The toggle handles taps on the home icon. Whatever it returns, the method returns true,
		// so every menu item counts as consumed here.
		if(drawerToggle.onOptionsItemSelected(item)){
		}
		return true;
	}
	
	/**
	 * Takes the clicked View, the signature used for a layout click handler. It writes
	 * "skipMessage" = "checked" to the private "TutorialPrefs" file, which is separate from the
	 * default preferences held in prefs. It then sends the "tutorial_signUpPage_notNow" event and
	 * finishes, which returns to whatever screen started the tutorial.
	 */
	public void GoToMap(View v) {

		// get prefs
		SharedPreferences setPref = this.getSharedPreferences("TutorialPrefs",
				MODE_PRIVATE);
		// create editor to edit prefs
		SharedPreferences.Editor ed = setPref.edit();
		// save setting
		ed.putString("skipMessage", "checked");
		// commit() writes synchronously, so the flag is on disk before finish() runs.
		ed.commit();

		((EVCLApp) this.getApplication())
		.getTracker( TrackerName.GLOBAL_TRACKER )
		.send(new HitBuilders.EventBuilder()
	               .setCategory("ui_action")
	               .setAction("button_press")
	               .setLabel("tutorial_signUpPage_notNow")
	               .build()
	    );
		// go to map activity
		finish();
	
	}

	/**
	 * Records the same skip flag as GoToMap, then calls showLoginScreen and finishes. A user with
	 * a username sees the "Already signed In" toast but still goes through the remaining steps.
	 * For such a non-anonymous user, showLoginScreen starts nothing, so the activity simply
	 * closes.
	 */
	public void GoToSignup(View v) {

		// get prefs
		SharedPreferences setPref = this.getSharedPreferences("TutorialPrefs",
				MODE_PRIVATE);
		// create editor to edit prefs
		SharedPreferences.Editor ed = setPref.edit();
		// save setting
		ed.putString("skipMessage", "checked");
		ed.commit();
		// Across this class, a current user with a non-null username is treated as signed in.
		if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getUsername() != null) {

			Toast.makeText(this, "Already signed In", Toast.LENGTH_LONG).show();
			

		} 
		
		trackEvent( "ui_action" , "button_press" , "tutorial_signUpPage_signUp" );

		this.showLoginScreen();

		// The activity finishes right after starting the login screen.
		finish();
	
	}
	
	public void showLoginScreen(){
		
		// Enable Facebook integration
		
		ParseFacebookUtils.initialize("YOUR_FACEBOOK_APP_ID");


		// An anonymous user gets the default login builder. With no user at all, the customised
		// builder below is used. Any other logged-in user starts no login screen.
		if (ParseAnonymousUtils.isLinked( ParseUser.getCurrentUser() )) {
			startActivityForResult( new ParseLoginBuilder( this ).build(), 0 );
		}
		else if (ParseUser.getCurrentUser() == null) {
			ParseLoginBuilder builder = new ParseLoginBuilder(this);
			builder.setAppLogo( R.drawable.evchargehub192 )
					.setParseLoginEnabled(true)
					.setParseLoginButtonText("Go") // Application Login Button Text
					.setParseSignupButtonText("Register") // Application Signup Button Text
					.setParseLoginHelpText("Forgot password?") // Parse Login Help Text
					.setParseLoginInvalidCredentialsToastText("You email and/or password is not correct")
					.setParseLoginEmailAsUsername(true)
					.setParseSignupSubmitButtonText("Submit registration")
					.setFacebookLoginEnabled(true) // Enable Facebook Login Button
					.setFacebookLoginButtonText("Facebook") // Facebook Login Button Text
					.setFacebookLoginPermissions(Arrays.asList("public_profile", "user_friends", "email")) // Facebook Login Permissions
					.build();
	        startActivityForResult( builder.build(), 0 );
		}
		
	}

	 /**
	  * Marks the row as checked and dispatches it. It then closes the drawer for any row whose
	  * text is not one of the four section titles. For example, position 0 is the "find charger"
	  * section title, so the drawer stays open, while position 1 (the map) closes it. Any position
	  * must be valid for drawerItems.
	  */
	 final void selectDrawerItem( int position ){
	    	String SECTIONTITLE_findCharger = getString(R.string.DrawerItem_SectionFindCharger);
	    	String SECTIONTITLE_actions = getString( R.string.DrawerItem_SectionActions);
	    	String SECTIONTITLE_Account = getString(R.string.DrawerItem_User);
	    	String SECTIONTITLE_other = getString(R.string.DrawerItem_Other);
	    	drawerList.setItemChecked( position, true );
	    	onDrawerItemSelected(position);	
	    	if( !drawerItems.get(position).equals(SECTIONTITLE_other) 
	    			&& !drawerItems.get(position).equals(SECTIONTITLE_findCharger)
	    			&& !drawerItems.get(position).equals(SECTIONTITLE_actions)
	    			&& !drawerItems.get(position).equals(SECTIONTITLE_Account)
	    			){
		    	// Close the drawer unless a section title was picked
		    	drawerLayout.closeDrawer(drawerList);
	    	}
		}
	
	 	/**
	 	 * Stores the title and pushes it to the action bar, so the action bar must exist when this
	 	 * is called.
	 	 */
	 	@SuppressLint("NewApi")
		@Override
	    public void setTitle(CharSequence title) {
	    	this.title = title;
	    	getActionBar().setTitle(this.title);
	    }
	    
	    @Override
	    protected void onPostCreate( Bundle savedInstanceState ){
	    	super.onPostCreate( savedInstanceState );
	    	drawerToggle.a();
	    }

	    @Override
	    public void onConfigurationChanged( Configuration newConfig ){
	    	super.onConfigurationChanged( newConfig );
	    	// Forwards the new configuration so the toggle can adapt to it.
	    	drawerToggle.onConfigurationChanged( newConfig );
	    }

	// Called when navigation drawer items are selected
	public void onDrawerItemSelected(int position) {
		String defaultListItem = drawerList.getItemAtPosition(position).toString();
		int listItemId = drawerList.getId();
		if (defaultListItem.equals("Info") || listItemId == android.R.id.home
				|| defaultListItem.equals(getString(R.string.App_Info))) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_moreinfo_android" );
			Intent intentInfo = new Intent(this, InfoActivity.class);
			startActivity(intentInfo);
		} else if ( defaultListItem.equals( getString( R.string.submit_charger) ) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_addpublicstation_android" );
			// The charger database is opened before the add-station screen is launched.
			stationManager.open();	
			final int requestCode = 33;
			Intent intentAddStation = new Intent(this, AddStationActivity.class);
			Charger charger = new Charger();
			// The new Charger carries id -1 and the app-wide current latitude and longitude; it is
			// passed as the "charger" extra.
			charger.setId(-1L);
			charger.setLatitude( EVCLApp.currentLatitude );
			charger.setLongitude( EVCLApp.currentLongitude );
			intentAddStation.putExtra( "charger"  , charger );
			
			startActivityForResult( intentAddStation, requestCode  );
			
			
		} else if ( defaultListItem.equals(getString( R.string.login ) ) || defaultListItem.equals(getString(R.string.Profile_General )) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_profile_android" );
			Intent intentProfile = new Intent(this, Welcome.class);
			startActivity(intentProfile);
		} else if (defaultListItem.equals( getString(R.string.DrawerItem_MyHomeStation)) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_addsharedstation_android" );
			// currentUser is only as fresh as the last refreshDrawerItems call (onCreate or
			// onResume). Without a username, the login dialog is shown instead of the screen.
			// Notifications, chat and favourite stations use the same check below.
			if  (currentUser != null && currentUser.getUsername() != null){
			    Intent intentNewSharedStation = new Intent( this, NewSharedStationActivity.class  );
			    startActivity(intentNewSharedStation);
			}else { 
				String titlePopup = getString( R.string.Popup_LoginTitle_WelcomeActivity );
				String msgPopup = getString( R.string.Popup_LoginMsg_WelcomeActivity );
				showLoginDialog(titlePopup, msgPopup);
				
			}
		}  else if (defaultListItem.equals( getString(R.string.drawer_Map)) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_map_android" );
			Intent intentMap = new Intent(this, ChargerMapActivity.class);
			startActivity(intentMap);
		} else if (defaultListItem.equals( getString(R.string.DrawerItem_MyNotifications)) ){
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_notifications_android" );
			if  (currentUser != null && currentUser.getUsername() != null){
				Intent intentNotifications = new Intent( this, NotificationReceiverActivity.class  );
				startActivity(intentNotifications);
			}else { 
				String titlePopup = getString( R.string.Popup_LoginTitle_WelcomeActivity );
				String msgPopup = getString( R.string.Popup_LoginMsg_WelcomeActivity );
				showLoginDialog(titlePopup, msgPopup);
			}
		}  else if (defaultListItem.equals( getString(R.string.DrawerItem_Chat )) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_chargechat_android" );
			if  (currentUser != null && currentUser.getUsername() != null){
				Intent intentChargeChat= new Intent( this, ChatListActivity.class  );
				startActivity(intentChargeChat);
			} else { 
				String titlePopup = getString( R.string.Popup_LoginTitle_WelcomeActivity );
				String msgPopup = getString( R.string.Popup_LoginMsg_WelcomeActivity );
				showLoginDialog(titlePopup, msgPopup);
			}
		} else if (defaultListItem.equals( getString(R.string.DrawerItem_MyFavoriteStations )) ) {
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_faviouretstation_android" );
			if  (currentUser != null && currentUser.getUsername() != null){
				Intent intentFavoriteStationList = new Intent( this, FavoriteStationsList.class  );
				startActivity(intentFavoriteStationList);
			} else { 
				String titlePopup = getString( R.string.Popup_LoginTitle_WelcomeActivity );
				String msgPopup = getString( R.string.Popup_LoginMsg_WelcomeActivity );
				showLoginDialog(titlePopup, msgPopup);
			}
		} else if (defaultListItem.equals( getString(R.string.DrawerItem_Tutorial) )){
			// The user is already on the tutorial, so this entry only logs its event.
			trackEvent( "ui_action" , "button_press" , "leftDrawer_app_tour_app_tour_android" );
		} 
	}    
	
	/**
	 * Rebuilds the drawer for the current Parse user. All three branches produce the same 13 rows,
	 * with section titles at positions 0, 2, 5 and 10. Only position 6 differs: it shows the
	 * profile entry for a user with a username and the login entry otherwise, whether the user is
	 * null or has no username.
	 */
	public void refreshDrawerItems(){ 
		// Handle Data for drawer adapter here
		currentUser = ParseUser.getCurrentUser();
		
		// Cleared first, so the call from onResume does not append a second copy of every row.
		drawerItems.clear();
		
		String defaultListItem = "";
		
      String SECTIONTITLE_findCharger = getString(R.string.DrawerItem_SectionFindCharger);
      String SECTIONTITLE_actions = getString(R.string.DrawerItem_SectionActions);
      String SECTIONTITLE_Account = getString(R.string.DrawerItem_User);
      String SECTIONTITLE_other = getString(R.string.DrawerItem_Other);
   
      String DRAWERITEM_Map = getString(R.string.drawer_Map);
      String DRAWERITEM_Info = getString(R.string.App_Info);
      String DRAWERITEM_addPublicStation = getString(R.string.submit_charger);
      String DRAWERITEM_Chat = getString(R.string.DrawerItem_Chat);
	  String DRAWERITEM_myNotifications = getString(R.string.DrawerItem_MyNotifications);
	  String DRAWERITEM_myHomeStation = getString(R.string.DrawerItem_MyHomeStation);
	  String DRAWERITEM_Tutorial = getString(R.string.DrawerItem_Tutorial);
	  String DRAWERITEM_myFavoriteStation = getString(R.string.DrawerItem_MyFavoriteStations);
      

      if( currentUser != null ){
          if (currentUser.getUsername() != null ){
            drawerItems.add(SECTIONTITLE_findCharger);
            drawerItems.add(DRAWERITEM_Map);
          	drawerItems.add(SECTIONTITLE_actions);
          	
          	drawerItems.add(DRAWERITEM_myHomeStation);
          	drawerItems.add(DRAWERITEM_addPublicStation);
          	
          	drawerItems.add(SECTIONTITLE_Account);
          	
          	defaultListItem = getString(R.string.Profile_General);
          	drawerItems.add(defaultListItem);
          	
          	drawerItems.add(DRAWERITEM_myNotifications);
          	drawerItems.add(DRAWERITEM_Chat);
          	drawerItems.add(DRAWERITEM_myFavoriteStation);
          	drawerItems.add(SECTIONTITLE_other);
            drawerItems.add(DRAWERITEM_Info);
          	drawerItems.add(DRAWERITEM_Tutorial);
              
          } else {
          	drawerItems.add(SECTIONTITLE_findCharger);
            drawerItems.add(DRAWERITEM_Map);
          	drawerItems.add(SECTIONTITLE_actions);
          	
          	drawerItems.add(DRAWERITEM_myHomeStation);
          	drawerItems.add(DRAWERITEM_addPublicStation);
          	
          	drawerItems.add(SECTIONTITLE_Account);

          	defaultListItem = getString(R.string.login);
          	drawerItems.add(defaultListItem);
          	drawerItems.add(DRAWERITEM_myNotifications);
          	drawerItems.add(DRAWERITEM_Chat);
          	drawerItems.add(DRAWERITEM_myFavoriteStation);
          	drawerItems.add(SECTIONTITLE_other);
            drawerItems.add(DRAWERITEM_Info);
          	drawerItems.add(DRAWERITEM_Tutorial);
          }
      }else {

    	  drawerItems.add(SECTIONTITLE_findCharger);
          drawerItems.add(DRAWERITEM_Map);
        	drawerItems.add(SECTIONTITLE_actions);
        	
        	drawerItems.add(DRAWERITEM_myHomeStation);
        	drawerItems.add(DRAWERITEM_addPublicStation);
        	
        	drawerItems.add(SECTIONTITLE_Account);

        	defaultListItem = getString(R.string.login);
          	drawerItems.add(defaultListItem);
          	
          	drawerItems.add(DRAWERITEM_myNotifications);
          	drawerItems.add(DRAWERITEM_Chat);
          	drawerItems.add(DRAWERITEM_myFavoriteStation);
          	drawerItems.add(SECTIONTITLE_other);
            drawerItems.add(DRAWERITEM_Info);
          	drawerItems.add(DRAWERITEM_Tutorial);
      }
   
      // A new adapter is filled in drawerItems order each time, so list positions match the
      // indexes selectDrawerItem reads.
      drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item);
      for (int i = 0; i < drawerItems.size(); i++) {
      	drawerAdapter.add(drawerItems.get(i));
      }
      drawerList.setAdapter(drawerAdapter);
	}
	    
	/**
	 * Builds a two-button dialog. The login and cancel buttons are handled by
	 * TutorialLoginConfirmListener and TutorialLoginCancelListener, each given this activity.
	 */
	public void showLoginDialog(String titlePopup, String msgPopup) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(titlePopup).setMessage(msgPopup)
				.setPositiveButton(
						R.string.Login_Btn,
						new TutorialLoginConfirmListener(this))
				.setNegativeButton(R.string.cancel_button,
						new TutorialLoginCancelListener(this));
		builder.show();
	}


	/**
	 * Does nothing when dialog is null or not showing; otherwise it cancels the dialog.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}
	
	
	public void openNextScreen() {
		Intent intent = new Intent(this, NextScreenActivity.class);
		startActivity(intent);
	}

 
	/**
	 * Resolves the global tracker from the application object and sends an event hit with the
	 * three given strings; GoToMap builds the same hit inline.
	 */
	public void trackEvent(String category, String action, String label) {
		// Get tracker.
		EVCLApp application = (EVCLApp) getApplication();
		Tracker t = application.getTracker( TrackerName.GLOBAL_TRACKER );
		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory(category)
				.setAction(action).setLabel(label).build());
		
	}



}
