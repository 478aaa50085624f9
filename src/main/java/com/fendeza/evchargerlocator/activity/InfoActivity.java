/*
 * Builds the info screen: a list of SettingsItem rows for the app name and version, the stored
 * number of charge points, and one row for each action. These actions are new-version feedback,
 * general feedback, rating, the social profile page, the website and help. An ItemAdapter displays
 * the rows. Each package-visible action method first sends an analytics event with category
 * ui_action, action info_page_click and its own label, then starts an intent. It extends
 * BaseActivity: initActivity runs after the layout is set, and populateDrawer runs on every
 * resume. The activity also supplies BaseActivity's login dialog and progress-dialog dismissal.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.fendeza.evchargerlocator.R;
import com.fendeza.evchargerlocator.SettingsItem;
import com.google.android.gms.analytics.HitBuilders.AppViewBuilder;
import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

@SuppressLint("NewApi") public class InfoActivity extends BaseActivity {
    
	private ArrayList<SettingsItem> items;
	private ListView listView;
	private SharedPreferences prefs;
	Typeface typeface2;
	private Tracker tracker3;


	SettingsItem appItem,chargePointsItem,rateItem,feedbackItem,websiteItem,helpItem,twitterItem,newVersionItem;
	String versionText;
	
    /**
     * Type codes passed to each SettingsItem. The rows are added in a different order from these
     * numbers (0, 1, 2, 7, 3, 6, 4, 5), so the position in the list is not the type code.
     */
    private final int TYPE_APP = 0;
    private final int TYPE_CHARGE_POINTS = 1;
    private final int TYPE_NEW_VERSION = 2;
    private final int TYPE_RATE = 3;
    private final int TYPE_WEBSITE = 4;
    private final int TYPE_HELP = 5;
    private final int TYPE_TWITTER = 6;
    private final int TYPE_FEEDBACK = 7;
    private final int TYPE_RESERVED_16 = 16;
    private final int TYPE_RESERVED_17 = 17;
    private Dialog progressDialog;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
		super.initActivity(savedInstanceState);
	    
		tracker3 = ((EVCLApp) getApplication()).getTracker(AnalyticsTrackerId.GLOBAL_TRACKER);
		tracker3.setScreenName("Settings Activity");
		tracker3.send(new AppViewBuilder().build());
					
		// Static fields on EVCLApp record which screen is in front. They are overwritten by
		// whichever activity sets them last.
		EVCLApp.currentActivityName = this.getClass().getSimpleName();
		EVCLApp.currentActivityTitle = getString(R.string.title_activity_info);
		
		// createFromAsset throws a RuntimeException if this font file is absent from the assets
		// folder.
		typeface2 = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }	
            getActionBar().setIcon(R.drawable.evchargehub);
            getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
            getActionBar().setTitle(R.string.title_activity_info);
        }
  		loadItems();
	}
    
    
    @Override
    public void onResume() 
    {  
        super.onResume();
        // Runs on every resume, not only at creation, so the drawer is rebuilt each time the user
        // comes back to this screen.
        populateDrawer();
    }
    
    private void loadItems(){
    	listView = (ListView) findViewById(R.id.selection_list);
        items = new ArrayList<SettingsItem>();
        
        // These fallbacks apply only if the lookups below throw. If the package lookup fails after
        // getString succeeds, the resource name is kept with the fallback version. A versionName
        // of "3.1" gives "Version 3.1".
        versionText = "Version 2.0";
        String appName = "EV Charge Station Locator"; 
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			appName = getResources().getString(R.string.app_name);
			versionText = "Version " + getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		appItem = new SettingsItem(appName,versionText,TYPE_APP);
		appItem.setIcon(getResources().getDrawable(R.drawable.evchargehub));
		items.add(appItem);
		
		//Number of Recorded Charge Points
		int chargerCount = prefs.getInt(getResources().getString(R.string.Prefs_Number_Of_ChargePorts),0);
		String chargerCountStr = Integer.toString(chargerCount);
		chargePointsItem =  new SettingsItem(getResources().getString(R.string.chargepoints),chargerCountStr,TYPE_CHARGE_POINTS);
		chargePointsItem.setIcon(getResources().getDrawable(R.drawable.ic_action_place));
		items.add(chargePointsItem);
				
		newVersionItem = new SettingsItem(getResources().getString(R.string.feedback_new_version),"",TYPE_NEW_VERSION);
		newVersionItem.setIcon(getResources().getDrawable(R.drawable.ic_action_error));
		items.add(newVersionItem);

		
		feedbackItem = new SettingsItem(getResources().getString(R.string.feedback),"",TYPE_FEEDBACK);
		feedbackItem.setIcon(getResources().getDrawable(R.drawable.ic_action_email));
		items.add(feedbackItem);
		
		
		rateItem =  new SettingsItem(getResources().getString(R.string.rate),"",TYPE_RATE);
		rateItem.setIcon(getResources().getDrawable(R.drawable.ic_action_favorite));
		items.add(rateItem);
		
		twitterItem = new SettingsItem(getResources().getString(R.string.twitter),"",TYPE_TWITTER);
		twitterItem.setIcon(getResources().getDrawable(R.drawable.twitter));
		items.add(twitterItem);
		
		websiteItem = new SettingsItem(getResources().getString(R.string.website),"",TYPE_WEBSITE);
		websiteItem.setIcon(getResources().getDrawable(R.drawable.ic_action_web_site));
		items.add(websiteItem);
		
		helpItem = new SettingsItem(getResources().getString(R.string.help),"",TYPE_HELP);
		helpItem.setIcon(getResources().getDrawable(R.drawable.ic_action_help));
		items.add(helpItem);
		
		// The adapter receives the list in insertion order, which is the order the rows appear on
		// screen.
		ItemAdapter adapter = new ItemAdapter(this, this, R.id.selection_list,items);
    	listView.setAdapter(adapter);
		Log.d("InfoActivity","onCreate");
    }
    
	final void openWebsite(){
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("visiting stationfinder website")
        .build());
		
	    // No ActivityNotFoundException handling here, unlike rateApp, so a device with no browser
	    // fails on startActivity.
	    String url = "http://www.stationfinder.example/about.html";
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    startActivity(i);
	}
	
	final void openTwitter(){
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("twitter")
        .build());
	    String url = "http://twitter.com/stationfinder";
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    i.setData(Uri.parse(url));
	    startActivity(i);		
	}
	
	final void sendFeedback(){
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("feedback")
        .build());
		// ACTION_SEND with text/plain is wrapped in a chooser so the user picks the mail app.
		// EXTRA_EMAIL must be a String array. The body is built from a list holding only the
		// version line.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@stationfinder.example"});
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EVCL Android Feedback");
	    ArrayList<String> extra_text = new ArrayList<String>(2);
	    extra_text.add(versionText);
	    emailIntent.putExtra(Intent.EXTRA_TEXT, b.a.a.a.d.a(extra_text, "\n"));
	    startActivity(Intent.createChooser(emailIntent, "Send email with"));
	}
	
	final void sendNewVersionFeedback(){
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("feedback_newVersion")
        .build());
		// Same flow as sendFeedback; only the analytics label and the subject line differ.
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@stationfinder.example"});
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EVCL Android New Version Feedback");
	    ArrayList<String> extra_text = new ArrayList<String>(2);
	    extra_text.add(versionText);
	    emailIntent.putExtra(Intent.EXTRA_TEXT, b.a.a.a.d.a(extra_text, "\n"));
	    startActivity(Intent.createChooser(emailIntent, "Send email with"));
	}
		
	final void openHelp() {
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("help")
        .build());
		startActivity(new Intent(this,HelpActivity.class));		
	}
	
	final void rateApp(){
		tracker3.send(new EventBuilder()
        .setCategory("ui_action")
        .setAction("info_page_click")
        .setLabel("rate")
        .build());
		String appPackageName = getPackageName();
		// The market: scheme only resolves if a store app is installed. Otherwise startActivity
		// throws ActivityNotFoundException, which is caught and shown as a long toast.
		Uri uri = Uri.parse("market://details?id="+appPackageName);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Both branches return true, so menu items never fall through to the superclass handler.
	    if (drawerToggle.a(item)){
	     	return true;
	    }
	    return true;
	}

	@Override
	public void showLoginDialog(String title, String message) {
    	// Both buttons' listeners receive this activity, so their clicks act on this screen.
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
				   .setMessage(message)
        		   .setPositiveButton(R.string.Login_Btn, new DialogPositiveListener(this))
        		   .setNegativeButton(R.string.cancel_button,new DialogNegativeListener(this));
		builder.show();
	}
	
	@Override
	public void dismissDialog(){
		// Cancels only a dialog that exists and is still showing, so calling this when no progress
		// dialog is open does nothing.
		if (progressDialog != null){
			if (progressDialog.isShowing()){
				progressDialog.cancel();
			}
		}
	}


}
