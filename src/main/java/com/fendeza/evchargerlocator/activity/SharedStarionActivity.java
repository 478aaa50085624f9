/*
 * Lists the shared stations linked to the current Parse user and opens the add or edit screen for
 * them. onResume runs loadSharedStations, which queries the user's "shared_stations" relation in
 * the background and fills two parallel lists: the raw ParseObjects in stations and display items
 * in the adapter. A row position therefore indexes both lists, and openStationDetail copies that
 * station's fields into extras for NewSharedStationActivity. The add button and row taps both
 * check for a network connection first and show an alert when there is none.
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
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.fendeza.evchargerlocator.NotificationAdapter2;
import com.fendeza.evchargerlocator.NotificationItem2;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class SharedStarionActivity extends Activity{

	private ListView listView;
	private Button addButton;
	private NotificationItem2 sharedStation;
	NotificationAdapter2 adapter;
	private ParseUser user;
	/**
	 * Same order as the adapter rows; openStationDetail depends on that to map a tapped position
	 * to its ParseObject.
	 */
	ArrayList<ParseObject> stations = new ArrayList<ParseObject>();
	String noNetworkTitle;
	String noNetworkBody;
	Tracker tracker;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			// Must come before setContentView, or Android throws; the exception is caught and
			// logged.
			try{
				requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
			}catch (RuntimeException e){
				e.printStackTrace();
			}
		}

		setContentView(R.layout.shared_station_activity);
		// Show the Up button in the action bar on API 11+
		if (android.os.Build.VERSION.SDK_INT >= 11) {

			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			actionBar.setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.ic_action_person);
			getActionBar().setTitle(R.string.ShareStation_Btn);
		}

		tracker = ((EVCLApp) getApplication())
				.getTracker(TrackerName.GLOBAL_TRACKER);

		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		adapter = new NotificationAdapter2(this,R.layout.notification_item);
		listView = (ListView)findViewById(R.id.listView_AddSharedStarion);
		addButton = (Button)findViewById(R.id.Button_SharedStarionActivity_Add);
		addButton.setBackgroundResource(R.drawable.buttonbackgroundios);
		user = ParseUser.getCurrentUser();

		// Opens the empty add form only when a network is connected; otherwise shows the
		// no-network alert.
		addButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View arg0) {
				if (isNetworkConnected()){
					openAddStation();
				}else{
					showAlert(noNetworkTitle, noNetworkBody);
				}
			}  
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isNetworkConnected()){
					openStationDetail(position);
				}else{
					showAlert(noNetworkTitle, noNetworkBody);
				}
			}
		});
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means stations added or changed in NewSharedStationActivity
		// appear when the user comes back.
		loadSharedStations();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button.
			Intent intent = new Intent(this, Welcome.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Refetches the current user each time, then asks Parse for the user's "shared_stations"
	 * relation in the background. The indicator is switched off in the callback whether or not the
	 * query failed.
	 */
	public void loadSharedStations(){
		setProgressBarIndeterminateVisibility(true);
		user  = ParseUser.getCurrentUser();
		// When the query completes, fill in the view.
		ParseRelation<ParseObject> relation = user.getRelation("shared_stations");
		ParseQuery<ParseObject> query = relation.getQuery();
		query.findInBackground(new FindCallback<ParseObject>() {
			@Override
			public void done(List<ParseObject> results, ParseException error) {
				setProgressBarIndeterminateVisibility(false);
				// On error both lists keep their old contents. On success both are cleared before
				// refilling, which keeps them the same length and in the same order as the query
				// results.
				if (error == null) {
					stations.clear();
					adapter.clear();
					for (ParseObject result: results) {
						stations.add(result);
						addStation(result);
					}
				}
			}
		});

	}

	/**
	 * Wraps the ParseObject for display, logs its name and appends it; the adapter is re-set on
	 * the list after each append.
	 */
	public void addStation(ParseObject station){
		sharedStation = new NotificationItem2(station);
		Log.d("RECEIVED DATA mITEM" , sharedStation.getName());
		adapter.add(sharedStation);
		listView.setAdapter(adapter);
	}

	public void openAddStation(){
		Intent i = new Intent(this, NewSharedStationActivity.class);
		startActivity(i);
	}
	/**
	 * Copies the tapped station's object id, latitude, longitude, name and type into extras for
	 * NewSharedStationActivity. position must be below stations.size(), which holds while the two
	 * lists are filled together.
	 */
	public void openStationDetail(int position){
		ParseObject station = stations.get(position);
		Intent i = new Intent(this, NewSharedStationActivity.class);
		i.putExtra("SharedStationID", stations.get(position).getObjectId());
		i.putExtra("StationLatit", stations.get(position).getDouble("latitude"));
		i.putExtra("StationLongit", stations.get(position).getDouble("longitude"));
		i.putExtra("StationName", stations.get(position).getString("name"));
		i.putExtra("StationType", stations.get(position).getInt("type"));
		startActivity(i);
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
	/**
	 * One-button alert whose listener is empty, so the button only closes it.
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
}
