/*
 * Builds the profile screen, which switches between a logged-in layout and a logged-out layout
 * depending on the current Parse user. onCreate reads the intent extras, binds the buttons, starts
 * an async Facebook name lookup for linked users and wires up the click handlers. refreshUi then
 * sets the button states and the name text, and for a user with a username it starts background
 * work on likes, the installation and notification subscriptions. Login goes through the Parse
 * login UI, launched for a result, and onActivityResult either returns to the charger detail page
 * or refreshes. Logout clears the installation's user, queries the notification stations, logs out
 * and refreshes.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.ChargerFilter;
import com.fendeza.evchargerlocator.DialogCallbacks;
import com.fendeza.evchargerlocator.R;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;
import com.parse.ui.ParseLoginBuilder;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * Main class for Profile section if logged in
 */
public class Welcome extends BaseActivity implements DialogCallbacks {
	private final int requestCodeLogin = 0x10;
	private final int requestCodeOther = 0x11;
	
	/** Button to log out of the app */
	private Button logoutButton;
	/** Button to edit profile information */
	private Button editProfileButton;
	/** Button for Push Notifications management */
	private Button notificationsButton;
	/** Button to share new station via Intent to ShareStationActivity */
	private Button shareStationButton;
	/** Button to sign into the app through ParseUI via Facebook or username */
	private Button loginButton;
	/** Button to send log in help via email */
	private Button needHelpButton;
	
	/** Parse User object representing the current User logged in */
	ParseUser currentUser3;
	/** Informational String used if no network connection. Used for dialogs */
	String noNetworkTitle, noNetworkBody;

	/**
	 * Stations dialog opened by the notifications button. It is kept in a field so the close
	 * button and dismissDialog can reach it, and it is null until first opened.
	 */
	private Dialog dialog2;
	TextView userNameView; // txtuserView
	/**
	 * Set only when the activity starts with FromDetailPage true. After a successful login,
	 * onActivityResult passes this charger back to ChargerDetailActivity.
	 */
	private Charger charger;
	private boolean fromDetailPage;
	/**
	 * Filled by refreshUi as "Version " plus the package versionName, and used as the body of the
	 * help email. If the package lookup fails on the first refresh, it stays null.
	 */
	String versionText;
	ChargerFilter filters;
	
	Tracker tracker;
	Context context = this;
	
	/**
	 * The filter set is created at construction, before onCreate runs.
	 */
	public Welcome() {
		filters = new ChargerFilter();
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		// Called after setContentView, so the welcome layout already exists when the base class
		// sets up the activity.
		super.initActivity(savedInstanceState);
		
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		
		// The action bar exists only from API level 11, so older versions skip all of these steps.
		if (Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.evchargehub);
			getActionBar().setTitle(R.string.Profile_General);
		}  
		// Stores this screen's class name and title in static fields on EVCLApp, shared across the
		// app.
		EVCLApp.activityName = this.getClass().getSimpleName();
		EVCLApp.title = getString(R.string.Profile_General);
		tracker = ((EVCLApp) getApplication()).getTracker(TrackerName.GLOBAL_TRACKER);
		
		// WHEN BEING ASKED TO LOG INTO THE APP WHEN NOT LOGGED IN, WE NEED TO BE 
		// ABLE TO GO BACK TO THE CHARGERDETAILACTIVITY
		Intent i = getIntent();
		// Defaults to false when the extra is absent, so a normal launch never reads the charger
		// extra.
		fromDetailPage = i.getBooleanExtra("FromDetailPage", false);
		
		if (fromDetailPage) {
			charger = (Charger) i.getExtras().getSerializable("charger");
		}
		userNameView = (TextView) findViewById(R.id.txtuser);
		logoutButton = (Button) findViewById(R.id.Btn_WelcomeActivity_logout);
		editProfileButton = (Button) findViewById(R.id.Btn_WelcomeActivity_EditProfie);
		notificationsButton = (Button) findViewById(R.id.Btn_WelcomeActivity_Notifications);
		shareStationButton = (Button) findViewById(R.id.Btn_WelcomeActivity_ShareStation);
		loginButton = (Button) findViewById(R.id.Btn_WelcomeActivity_logIn);
		needHelpButton = (Button) findViewById(R.id.Btn_WelcomeActivity_Needhelp);
		needHelpButton.setPaintFlags(needHelpButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		
		// Completely ghost Facebook Edit Profile button, including hitbox
		currentUser3 = ParseUser.getCurrentUser();
		
		// For a Facebook-linked user, the edit button is greyed and disabled here, and the Graph
		// me request fills in the name view whenever it completes. refreshUi runs right after and
		// sets the edit button again from its username check, so its state overrides this one.
		if (ParseFacebookUtils.isLinked(currentUser3)) {
			editProfileButton.setEnabled(false);
			editProfileButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			editProfileButton.setTextColor(Color.WHITE);
			// Build the request and execute it
			Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
				// If the response is successful
				public void onCompleted(GraphUser user, Response response) {
					// When no user comes back, the name view keeps the text refreshUi set. A late
					// success overwrites that text with first and last name.
					if (user != null) {
						// Update the EditText field if the view still exists
						String userNamePlacholder = user.getFirstName() + " " + user.getLastName();
						userNameView.setText(userNamePlacholder);
					}
				}
			});
			request.executeAsync();
		}
		
		logoutButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		notificationsButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		loginButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		
		// Runs only after every button field above is bound, since it touches all of them.
		refreshUi();
		
		logoutButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Disabled to block repeat taps. On success it is re-enabled at once. Without a
				// network it stays disabled until enableLogoutButton is called.
				logoutButton.setEnabled(false);
				if (isNetworkAvailable()) {
					logOut();
					logoutButton.setEnabled(true);
				} else {
					showMessage(noNetworkTitle, noNetworkBody);
				}
			}
		});
		needHelpButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				sendHelpEmail();
			}
		});
		editProfileButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The edit button only shows a toast; it opens no edit screen.
				showToast(EVCLApp.edit_button_toast_notification_text);
			}
		});
		loginButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				showLoginScreen();
			}
		});
		notificationsButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Opens the stations dialog only when a current user with a username exists and
				// its toString matches the user held in currentUser3, that is, the user has not
				// changed since the last refresh. In every other case the no-network dialog is
				// shown.
				if (ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getUsername() != null && currentUser3.toString().equals(ParseUser.getCurrentUser().toString())) {
					dialog2 = new Dialog(Welcome.this);
					dialog2.setContentView(R.layout.dialog_selectstations);
					
					ExpandableListView list = (ExpandableListView) dialog2.findViewById(R.id.List);
					ExpandableListAdapter expListAdapter = new ExpandableListAdapter(Welcome.this, currentUser3, Welcome.this);
					list.setAdapter(expListAdapter);
					setListViewHeight(list);
					
					// Each row slides up over 1500 ms. With a controller delay of 0, all rows
					// start animating together.
					Animation a = AnimationUtils.loadAnimation(Welcome.this, R.anim.slide_up);
					a.setDuration(1500);
					LayoutAnimationController animationController = new LayoutAnimationController(a);
					animationController.setDelay(0);
					list.setLayoutAnimation(animationController);
					
					Button closeDialogButton = (Button) dialog2.findViewById(R.id.BtnDialogListPrefs_Close);
					closeDialogButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog2.dismiss();
						}
					});
					dialog2.show();
				} else {
					showMessage(noNetworkTitle, noNetworkBody);
				}
			}
		});
		shareStationButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// Takes the map fragment stored in the app under "mapfrag" and clears its map
				// before opening ShareStationActivity. This relies on that fragment already being
				// stored.
				EnhancedMapFragment emf = (EnhancedMapFragment) ((EVCLApp) getApplication()).getExtra("mapfrag");
				GoogleMap map = emf.getMap();
				map.clear();
				Intent intent = new Intent(Welcome.this, ShareStationActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every return to this screen, so a login or logout done elsewhere shows up
		// and the background tasks in refreshUi run again.
		refreshUi();
		if (ParseFacebookUtils.isLinked(currentUser3)) {
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items MenuHelper does not handle are still reported as consumed, since both paths return
		// true.
		if (MenuHelper.handleItem(item)) return true;
		return true;
	}
	
	@SuppressWarnings("deprecation")
	public void showLoginScreen() {
		String loginButton = getString(R.string.ParseLogIn_Btn_Go);
		String registerButton = getString(R.string.ParseLogIn_Btn_Register);
		String forgotPassword = getString(R.string.ParseLogIn_Btn_ForgotPass);
		String wrongLogIn = getString(R.string.ParseLogIn_Toast_WrongPassUs);

		// Initializes Parse's Facebook support on every call, before either login intent is built.
		ParseFacebookUtils.initialize("YOUR_FACEBOOK_APP_ID"); // Facebook app ID
		
		// Anonymous users get the default login UI. With no user at all, the customized builder
		// with Facebook and email login is used. A user already logged in with an account gets no
		// login screen. Both launches use request code 0, which onActivityResult does not inspect.
		if (ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) {
			Intent loginIntent = new ParseLoginBuilder(Welcome.this).build();
			startActivityForResult(loginIntent, 0);
		} else if (ParseUser.getCurrentUser() == null) {
			ParseLoginBuilder loginBuilder = new ParseLoginBuilder(Welcome.this);
			loginBuilder
				.setAppLogo(R.drawable.evchargehub192)
				.setParseLoginEnabled(true) // Whether to enable Parse sign-in
				.setParseLoginButtonText(loginButton)
				.setParseSignupButtonText(registerButton)
				.setParseLoginHelpText(forgotPassword)
				.setParseLoginInvalidCredentialsToastText(wrongLogIn)
				.setParseLoginEmailAsUsername(true)
				.setParseSignupSubmitButtonText("Submit registration")
				.setFacebookLoginEnabled(true) // Do you want to add Facebook Login
				.setFacebookLoginButtonText("Facebook")
				.setFacebookLoginPermissions(Arrays.asList("public_profile", "user_friends", "email"))
				.build();
			Intent loginIntent = loginBuilder.build();
			startActivityForResult(loginIntent, 0);
		}
	}

	/**
	 * Re-reads the current Parse user and sets every button and the name text from whether it has
	 * a username. A current user must exist, because getUsername is called on it directly.
	 */
	public void refreshUi() {
		currentUser3 = ParseUser.getCurrentUser();
		populateDrawer();
		// With a username, the three background tasks start on every refresh, so each onResume and
		// each login result repeats them.
		if (currentUser3.getUsername()!= null) {
			loadLikedStations();
			saveInstallationUser();
			subscribeToNotifications();
			
			editProfileButton.setEnabled(true);
			editProfileButton.setBackgroundResource(R.drawable.buttonbackgroundios);
			editProfileButton.setTextColor(Color.WHITE);
			loginButton.setVisibility(View.GONE);
			logoutButton.setVisibility(View.VISIBLE);
			
			notificationsButton.setEnabled(true);
			notificationsButton.setBackgroundResource(R.drawable.buttonbackgroundios);
			shareStationButton.setEnabled(true);
			shareStationButton.setBackgroundResource(R.drawable.buttonbackgroundios);
			
			// Name choice goes in order: the "name" field, then "username", then empty text.
			if (currentUser3.getString("name") != null) {
				userNameView.setText(currentUser3.getString("name"));
			} else if (currentUser3.getString("username") != null) {
				userNameView.setText(currentUser3.getString("username"));
			} else {
				userNameView.setText("");
			}
		} else {
			// Logged-out state: only the login button is usable, and the others are disabled and
			// drawn with the hidden background.
			editProfileButton.setEnabled(false);
			editProfileButton.setTextColor(Color.WHITE);
			editProfileButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			loginButton.setVisibility(View.VISIBLE);
			logoutButton.setVisibility(View.GONE);
			notificationsButton.setEnabled(false);
			notificationsButton.setTextColor(Color.WHITE);
			notificationsButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			shareStationButton.setEnabled(false);
			shareStationButton.setTextColor(Color.WHITE);
			shareStationButton.setBackgroundResource(R.drawable.buttonbackgroundioshide);
			userNameView.setText(getString(R.string.LogInNeeded_WelcomeActivity));
		}
		// If the package lookup fails, versionText keeps its previous value.
		try {
			versionText = "Version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// After a successful login started from the detail page, this reopens
		// ChargerDetailActivity with the same charger. If that activity is already in the task,
		// CLEAR_TOP finishes the activities above it, including this one. Any other result, or a
		// launch not from the detail page, just refreshes.
		if (fromDetailPage && resultCode == Activity.RESULT_OK) {
			Intent detail = new Intent(this, ChargerDetailActivity.class);
			detail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			detail.putExtra("charger", charger);
			startActivity(detail);
		} else {
			refreshUi();
		}
	}
	
	/**
	 * Check whether there is an available network connection via system 
	 * ({@link ConnectivityManager} service. Does not actually check if 
	 * network is there &quot;working&quot;, just a connection or cellular.
	 * @return true if network available for connectivity
	 */
	 final boolean isNetworkAvailable() {
	   // getActiveNetworkInfo returns null when there is no active network, and that counts as
	   // unavailable.
	   ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	   return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	 }

	/**
	 * Displays a alert dialog with information as per 
	 * {@link AlertDialog}. Uses default button for response. 
	 * @param title User-visible subject or heading for info
	 * @param message body of information
	 */
	public void showMessage(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.yesButton, new DialogOkListener(this));
		alertDialog.show();
	}

	/**
	 * Creates an implicit email Intent to send user to their device email app
	 * with the help address, subject and app version prepopulated.
	 */
	final void sendHelpEmail() {
		// Logs an analytics event before the email is built.
		tracker.send(new HitBuilders.EventBuilder()
			.setCategory("ui_action")
			.setAction("welcome_page_click")
			.setLabel("loging_help")
			.build());
		
		Intent emailIntent;
		emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String []{"help@charger-app.example"});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EVCL Android Help");
		// The body list holds only versionText. createChooser lets the user pick a mail app each
		// time.
		ArrayList<String> emailInfo = new ArrayList<String>(2);
		emailInfo.add(versionText);
		emailIntent.putExtra(Intent.EXTRA_TEXT, b.a.a.a.d.a(emailInfo, "\n"));
		startActivity(Intent.createChooser(emailIntent, "Send email with"));
	}

	/**
	 * Saves current {@link ParseUser} to current {@link ParseInstallation}
	 * for push notifications to user's channel.
	 */
	public void saveInstallationUser() {
		// The save runs in the background with no callback, so its outcome is not seen here.
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.put("user", currentUser3);
		installation.saveInBackground();
	}

	/**
	 * Queries the current user's "new_station_notifications" relation and
	 * handles the result against the current {@link ParseInstallation}.
	 */
	public void subscribeToNotifications() {
		// get all stations user has subscribed to notify for
		ParseInstallation currentInstallation = ParseInstallation.getCurrentInstallation();
		// Re-reads the current user instead of using the field. The query results go to
		// NotificationsFindCallback together with the installation fetched above.
		currentUser3 = ParseUser.getCurrentUser(); 
		ParseRelation<ParseObject> relation = currentUser3.getRelation("new_station_notifications");
		ParseQuery<ParseObject> stationQuery = relation.getQuery();
		stationQuery.findInBackground(new NotificationsFindCallback(this, currentInstallation));
	}
	
	@Override
	public void showLoginDialog(String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.Login_Btn, new LoginDialogListener(this))
				.setNegativeButton(R.string.cancel_button, new CancelDialogListener(this));
		alertDialog.show();
	}
	
	@Override
	public void dismissDialog() {
		// Does nothing if the dialog was never created or is already hidden.
		if (dialog2 != null && dialog2.isShowing()) dialog2.cancel();
	}
	
	/**
	 * Remove user from the {@link ParseInstallation}, handle the user's
	 * notification stations, log out and refresh the Welcome profile screen.
	 */
	public void logOut() {
		// Order matters: the user must still be logged in when loadNotificationStations reads its
		// relation, so ParseUser.logOut comes after it. Both the save and the query run in the
		// background and may finish after logout and the refresh.
		removeInstallationUser();
		loadNotificationStations();
		ParseUser.logOut();
		refreshUi();
	}
	
	public void removeInstallationUser() {
		ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.remove("user");
		installation.saveInBackground();
	}
	
	public void loadNotificationStations() {
		ParseInstallation.getCurrentInstallation();
		currentUser3 = ParseUser.getCurrentUser(); 
		// Reads the same relation as subscribeToNotifications, but hands the results to
		// NotificationsLoadCallback.
		ParseRelation<ParseObject> relation = currentUser3.getRelation("new_station_notifications");
		ParseQuery<ParseObject> stationQuery = relation.getQuery();
		stationQuery.findInBackground(new NotificationsLoadCallback(this));
	}
	
	@Override
	public void enableLogoutButton(Void param) {
		// Callback that re-enables the logout button, which the click handler leaves disabled when
		// there is no network.
		logoutButton.setEnabled(true);
	}
	
	/**
	 * Load liked stations from the Parse "station_like" collection
	 * for the current user.
	 */
	public void loadLikedStations() {
		// Matches station_like rows whose user pointer equals currentUser3. The results go to
		// LikesFindCallback with this activity.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("station_like");
		query.whereEqualTo("user", currentUser3);
		query.findInBackground(new LikesFindCallback(this));
	}
	
	@Override
	public void trackEvent(String category, String action, String label) {
		((EVCLApp) getApplication())
			.getTracker(TrackerName.GLOBAL_TRACKER)
			.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.build());
	}
}
