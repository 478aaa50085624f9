/*
 * Provides a shared base screen that sets up the action bar, analytics and a left navigation
 * drawer, and routes drawer picks to other screens. A subclass calls initActivity from its own
 * onCreate, and that layout must contain the drawer_layout_profile and left_drawer views.
 * populateDrawer rebuilds the drawer labels from the Parse login state at creation and on each
 * resume. openScreenForItem matches the picked label's text against string resources to choose a
 * target. It uses EVCLApp.currentActivityName to avoid relaunching the screen already shown, and
 * it sends some targets to a login dialog when no user name is known.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerDatabase;
import com.fendeza.evchargerlocator.DrawerAdapter;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseUser;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BaseActivity extends Activity {


	/**
	 * Created in initActivity and used unchecked by onPostCreate, onConfigurationChanged and
	 * onOptionsItemSelected, so initActivity must have run before those callbacks arrive.
	 */
	protected ActionBarDrawerToggle drawerToggle;
	/**
	 * Refreshed by populateDrawer and read by openScreenForItem to decide whether a login-gated
	 * item may open its screen.
	 */
	ParseUser currentUser;
	private Dialog dialog;

	private DrawerLayout drawerLayout;
	private DrawerAdapter drawerAdapter;
	private ListView drawerList;

	private ChargerDatabase stationHelper;
	private Typeface typeface;
	/**
	 * Tag passed with the add-station request, so the result comes back labelled 33.
	 */
	private final int requestCode = 33;
	/**
	 * Both titles are placeholders that initActivity overwrites with EVCLApp.appTitle.
	 */
	private CharSequence drawerTitle = "Drawer Titele";
	private CharSequence title = "Title";
	/**
	 * Holds the same labels in the same order as drawerAdapter, so a list position indexes both;
	 * selectItem relies on this.
	 */
	private ArrayList<String> menuItems = new ArrayList<String>();
	private Tracker tracker;

	/**
	 * Calls super.onCreate itself, so a subclass uses this in place of its own super.onCreate
	 * call. The found views are used without null checks, so a layout lacking either id fails
	 * here.
	 */
	protected void initActivity(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sends one screen-view hit named after the runtime subclass, for example
		// "ChargerMapActivity".
		tracker = ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER);
		tracker.setScreenName(getClass().getSimpleName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
		typeface = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
		// The action bar API exists only from Honeycomb on, so the colour, icon and title setup is
		// skipped on older versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}

			getActionBar().setIcon(R.drawable.evchargehub);
			getActionBar().setTitle(EVCLApp.appTitle);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));

		}

		title = drawerTitle = EVCLApp.appTitle;

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_profile);
		drawerList = (ListView) findViewById(R.id.left_drawer);

		// Set the adapter for the list view
		drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item);
		// The database helper is only opened later, when the submit-charger item is picked.
		stationHelper = new ChargerDatabase(this);
		currentUser = ParseUser.getCurrentUser();

		// Must come after drawerAdapter is created, because populateDrawer clears and refills it.
		populateDrawer();

		// set a custom shadow that overlays the main content when the drawer
		// opens
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		drawerLayout.setBackgroundColor(getResources().getColor(R.color.color_background_LayoutDrawer));
		drawerList.setBackgroundColor(getResources().getColor(R.color.color_background_drawer));
		drawerList.setAdapter(drawerAdapter);
		// Set the list's click listener

		drawerList.setOnItemClickListener(new DrawerItemClickListener3(this));

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Registering the toggle as the drawer listener lets open and close events reach it, so
		// the home icon stays in step with the drawer.
		drawerToggle = new DrawerToggle3(this, this, drawerLayout, R.drawable.ic_navigation_drawer, R.string.drawer_return,
				R.string.no_comments);
		drawerLayout.setDrawerListener(drawerToggle);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on resume lets a login or logout made on another screen switch the drawer
		// entry between the login and profile labels.
		populateDrawer();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Returns true for every item, whether or not the toggle handled it.
		if (drawerToggle.onOptionsItemSelected(item)) {
			
		}
		return true;
	}

	/**
	 * Marks the row, opens its screen, then closes the drawer only if the row is not one of the
	 * four section headers.
	 */
	private void selectItem(int position) {

		String findChargerSection = getString(R.string.DrawerItem_SectionFindCharger);
		String actionsSection = getString(R.string.DrawerItem_SectionActions);
		String userSection = getString(R.string.DrawerItem_User);
		String otherSection = getString(R.string.DrawerItem_Other);

		// update selected item and close drawer
		drawerList.setItemChecked(position, true);
		openScreenForItem(position);

		// Header rows leave the drawer open. For example, position 0 is the find-charger header,
		// so tapping it neither opens a screen nor closes the drawer.
		if (!menuItems.get(position).equals(otherSection) && !menuItems.get(position).equals(findChargerSection)
				&& !menuItems.get(position).equals(actionsSection) && !menuItems.get(position).equals(userSection)) {
			drawerLayout.closeDrawer(drawerList);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void setTitle(CharSequence title) {
		// Keeps the field and the action bar title in step.
		this.title = title;
		getActionBar().setTitle(this.title);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggles
		drawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Takes the label through the list item's toString and tests it against each resource string
	 * in turn, and the first match wins. Header labels match no branch, so picking one does
	 * nothing here.
	 */
	public void openScreenForItem(int position) {
		String selectedItem;

		selectedItem = drawerList.getItemAtPosition(position).toString();

		// Info item: open the info screen
		if (selectedItem.equals("Info") || drawerList.getId() == android.R.id.home
				|| selectedItem.equals(getString(R.string.App_Info))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_moreinfo_android");

			// The current screen's simple class name is compared with the target's, and a match
			// only logs, so the same screen is not stacked again.
			String currentActivity = EVCLApp.currentActivityName;
			if (!currentActivity.equals("InfoActivity")) {
				Log.d("SAME", currentActivity);

				Intent intent = new Intent(this, InfoActivity.class);
				startActivity(intent);

			} else {

				Log.d("SAME", "Same ACTIVITY");

			}
		} else if (selectedItem.equals(getString(R.string.submit_charger))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_addpublicstation_android");

			// A charger with id -1 and the last known coordinates is handed to the add-station
			// screen as its starting data.
			stationHelper.open();
			Intent i = new Intent(this, AddStationActivity.class);
			Charger cstation = new Charger();

			cstation.setId(-1L);
			cstation.setLatitude(EVCLApp.currentLatitude);
			cstation.setLongitude(EVCLApp.currentLongitude);

			i.putExtra("charger", cstation);

			startActivityForResult(i, requestCode);
		} else if (selectedItem.equals(getString(R.string.login)) || selectedItem.equals(getString(R.string.Profile_General))) {
			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_profile_android");

			String currentActivity = EVCLApp.currentActivityName;
			if (!currentActivity.equals("Welcome")) {
				Log.d("SAME", currentActivity);

				Intent intent = new Intent(this, Welcome.class);
				startActivity(intent);

			} else {

				Log.d("SAME", "Same ACTIVITY");

			}
		} else if (selectedItem.equals(getString(R.string.DrawerItem_MyHomeStation))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_addsharedstation_android");

			// The item is gated on a user that exists and has a user name. Otherwise a login
			// dialog appears and no screen opens; the three items that follow use the same check.
			if (currentUser != null && currentUser.getUsername() != null) {
				String currentActivity = EVCLApp.currentActivityName;
				if (!currentActivity.equals("NewSharedStationActivity")) {
					Log.d("SAME", currentActivity);

					Intent intent = new Intent(this,NewSharedStationActivity.class);
					startActivity(intent);

				} else {
					Log.d("SAME", "Same ACTIVITY");
				}
			} else {
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		} else if (selectedItem.equals(getString(R.string.DrawerItem_MyNotifications))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_notifications_android");

			if (currentUser != null && currentUser.getUsername() != null) {
				String currentActivity = EVCLApp.currentActivityName;
				if (!currentActivity.equals("NotificationReceiverActivity")) {
					Log.d("SAME", currentActivity);

					Intent intent = new Intent(this,NotificationReceiverActivity.class);
					startActivity(intent);

				} else {
					Log.d("SAME", "Same ACTIVITY");

				}
			} else {

				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		} else if (selectedItem.equals(getString(R.string.DrawerItem_Chat))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_chargechat_android");

			if (currentUser != null && currentUser.getUsername() != null) {
				String currentActivity = EVCLApp.currentActivityName;
				if (!currentActivity.equals("ChatListActivity")) {
					Log.d("SAME", currentActivity);

					Intent intent = new Intent(this,ChatListActivity.class);
					startActivity(intent);

				} else {
					Log.d("SAME", "Same ACTIVITY");

				}
			} else {
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));

			}
		} else if (selectedItem.equals(getString(R.string.DrawerItem_MyFavoriteStations))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_faviouretstation_android");

			if (currentUser != null && currentUser.getUsername() != null) {
				String currentActivity = EVCLApp.currentActivityName;
				if (!currentActivity.equals("FavoriteStationsList")) {
					Log.d("SAME", currentActivity);

					Intent intent = new Intent(this,FavoriteStationsList.class);
					startActivity(intent);

				} else {
					Log.d("SAME", "Same ACTIVITY");
				}
			} else {
				showLoginDialog(getString(R.string.Popup_LoginTitle_WelcomeActivity),
						getString(R.string.Popup_LoginMsg_WelcomeActivity));
			}
		} else if (selectedItem.equals(getString(R.string.drawer_Map))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_map_android");

			String currentActivity = EVCLApp.currentActivityName;
			if (!currentActivity.equals("ChargerMapActivity")) {
				Log.d("SAME", currentActivity);

				Intent intent = new Intent(this,ChargerMapActivity.class);
				startActivity(intent);

			} else {

				Log.d("SAME", "Same ACTIVITY");

			}
			
		} else if (selectedItem.equals(getString(R.string.DrawerItem_Tutorial))) {

			trackEvent("ui_action", "button_press",
					"leftDrawer_" + EVCLApp.currentActivityName + "_app_tour_android");

			String currentActivity = EVCLApp.currentActivityName;
			if (!currentActivity.equals("TutorialActivity")) {
				Log.d("SAME", currentActivity);

				Intent intent = new Intent(this,TutorialActivity.class);
				// The flag tells the tutorial screen it was opened from the drawer.
				intent.putExtra("loadedFromDrawer",true);
				startActivity(intent);

			} else {

				Log.d("SAME", "Same ACTIVITY");

			}
		}

	}

	/* Populate the navigation drawer lists with items */
	public void populateDrawer() {
		// check user login status and add appropriate options to drawer
		currentUser = ParseUser.getCurrentUser();
		// Clearing both lists first keeps repeated calls on resume from duplicating rows.
		menuItems.clear();
		drawerAdapter.clear();

		String login = null;
		String findChargerSection = getString(R.string.DrawerItem_SectionFindCharger);
		String actionsSection = getString(R.string.DrawerItem_SectionActions);
		String userSection = getString(R.string.DrawerItem_User);
		String otherSection = getString(R.string.DrawerItem_Other);
		String Map = getString(R.string.drawer_Map);
		String moreInfo = getString(R.string.App_Info);
		String submitCharger = getString(R.string.submit_charger);
		String privateChrgeRoom = getString(R.string.DrawerItem_Chat);
		String myNotifications = getString(R.string.DrawerItem_MyNotifications);
		String myHomeStation = getString(R.string.DrawerItem_MyHomeStation);
		String tutorial = getString(R.string.DrawerItem_Tutorial);
		String myFavoriteStations = getString(R.string.DrawerItem_MyFavoriteStations);
		
		

		// A user with a user name gets the profile label, and a missing user or a null user name
		// gets the login label.
		if (currentUser != null) {
			if (currentUser.getUsername() != null) {
				login = getString(R.string.Profile_General);

			} else {
				login = getString(R.string.login);

			}
		}else{
			login = getString(R.string.login);
		}

		Log.d("DrawerInit-Base", "Base: " + login);

		// Thirteen rows in a fixed order, with headers at positions 0, 2, 5 and 10 and the login
		// or profile row at 6.
		menuItems.add(findChargerSection);
		menuItems.add(Map);
		menuItems.add(actionsSection);
		menuItems.add(myHomeStation);
		menuItems.add(submitCharger);
		menuItems.add(userSection);
		menuItems.add(login);
		menuItems.add(myNotifications);
		menuItems.add(privateChrgeRoom);
		menuItems.add(myFavoriteStations);
		menuItems.add(otherSection);
		menuItems.add(moreInfo);
		menuItems.add(tutorial);
		
		

		// The adapter is filled from menuItems in order, so adapter positions match menuItems
		// indexes.
		for (int i = 0; i < menuItems.size(); i++) {
			drawerAdapter.add(menuItems.get(i));
		}
	}

	/*
	 * This method creates a common way for displaying a login dialog if
	 * necessary
	 */
	public void showLoginDialog(String title, String msg) {
		// The dialog shown here is not stored in the dialog field, so dismissDialog does not close
		// it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title).setMessage(msg)
				.setPositiveButton(R.string.Login_Btn, new LoginConfirmListener2(this))
				.setNegativeButton(R.string.cancel_button, new LoginCancelListener3(this));
		// Create and show the AlertDialog
		builder.show();

	}

	/**
	 * Cancels only when a dialog exists and is showing, so calling it with none open does nothing.
	 */
	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	/*
	 * Method to cause app to carry to the Welcome screen
	 */
	public void openWelcome() {
		// Unlike the drawer route to Welcome, this opens Welcome without checking which screen is
		// current.
		Intent intent = new Intent(this, Welcome.class);
		startActivity(intent);
	}

	/**
	 * Looks the tracker up on each call. Callers build labels such as
	 * "leftDrawer_ChargerMapActivity_map_android" when the current activity name is
	 * ChargerMapActivity.
	 */
	public void trackEvent(String category, String action, String label) {
		// Get tracker.
		Tracker tracker = ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER);
		// Build and send an Event.
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());

	}

}
