/*
 * Lists the notifications kept as JSON in a local file, newest first, and opens the charger map or
 * a chat room for the one tapped. onCreate reads and decodes the file through NotificationStore
 * and NotificationJsonMapper into the notifications list. onResume rebuilds the adapter from that
 * list through refreshNotifications. Tapping a row and clearing the list both change the in-memory
 * list and then rewrite the whole file, so the file and the list stay in step. The list is kept in
 * stored order and shown reversed, so selectItem turns a row position back into a list index.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendeza.evchargerlocator.NotificationAdapter;
import com.fendeza.evchargerlocator.NotificationItem;
import com.fendeza.evchargerlocator.NotificationJsonMapper;
import com.fendeza.evchargerlocator.NotificationStore;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseUser;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class NotificationReceiverActivity extends BaseActivity {
	/**
	 * Decoded notifications in stored order; row p on screen is element size-1-p here, and every
	 * change is written back to fileName.
	 */
	private ArrayList<NotificationItem> notifications;
	private ArrayList<NotificationItem> pendingNotifications = new ArrayList<NotificationItem>();
	
	
	private ListView listView;
	private TextView emptyText;
	private NotificationAdapter adapter;
	private NotificationItem notification;
	private NotificationJsonMapper codec;
	private NotificationStore fileStore;
	/**
	 * The one file name used by the read in onCreate and by the writes in selectItem and
	 * clearNotifications.
	 */
	private String fileName = "PhoneNotif.txt";
	
	SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	
	String noNetworkTitle;
	String noNetworkBody;
	private Dialog dialog3; 

	Tracker tracker4;
	
	private ParseUser user;


	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (android.os.Build.VERSION.SDK_INT >= 11) {
		}
		setContentView(R.layout.notification_receiver_activity);
		super.initActivity(savedInstanceState);

		// Set up the action bar for API 11+ devices
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			actionBar.setHomeButtonEnabled(true);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setBackgroundDrawable(
					new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.evchargehub);
			getActionBar().setTitle(R.string.DrawerItem_MyNotifications);
		}

		// Records this screen's name and title in static fields on the application class, where
		// other code can read which screen is current.
		EVCLApp.currentActivityName = this.getClass().getSimpleName();
		EVCLApp.currentActivityTitle = getString(R.string.DrawerItem_MyNotifications);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		tracker4 = ((EVCLApp) getApplication())
				.getTracker(TrackerName.GLOBAL_TRACKER);
		fileStore=new NotificationStore();
		codec=new NotificationJsonMapper();
		
		// Starts with an empty list so that refreshNotifications and selectItem work when no file
		// exists yet; a stored file replaces it with the decoded list.
		notifications=new ArrayList<NotificationItem>();
		
		if (fileStore.exists(fileName,this)) {
			notifications = codec.fromJson(fileStore.read(fileName,this));
		}
		emptyText=(TextView) findViewById(R.id.TextView_NotificationRecieverActivity_YourNotif);
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		adapter = new NotificationAdapter(this,R.layout.chat_room_item);
		listView = (ListView)findViewById(R.id.ListView_NotificationRecieverActivity_YourNotif);
		user = ParseUser.getCurrentUser();
		
		// Passes the on-screen row position unchanged; selectItem does the reversal.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	selectItem(position);
	        }
	    });
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.notification_receiver, menu);
		return true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		super.populateDrawer();
		// Runs on every return to the foreground, so the list reflects removals made by selectItem
		// before the tapped screen opened.
		refreshNotifications();
		
	}
	/**
	 * Picks the header text by whether the list is empty, then refills the adapter from the end of
	 * the list to the start, copying each item into a new NotificationItem with its title, type,
	 * id, details and time. Example: stored [A, B, C] is shown as C, B, A.
	 */
	public void refreshNotifications(){
		if(notifications.size()<1){
			emptyText.setText(R.string.TextView_NotificationRecieverActivity_YouNotifListNoNotif);
		}
		else{
			emptyText.setText(R.string.TextView_NotificationRecieverActivity_YouNotifList);
		}
		adapter.clear();
		// Newest notifications are shown first
		for (int i=notifications.size()-1;i>=0;i--){
			String itemTtle=notifications.get(i).getTitle();
			int itemType=notifications.get(i).getType();
			String itemId=notifications.get(i).getId();
			String itemDetails = notifications.get(i).getDetails();
			String itemTime = notifications.get(i).getTime();
			notification = new NotificationItem(itemTtle,itemType,itemId);
			notification.setDetails(itemDetails);
			notification.setTime(itemTime);
			adapter.add(notification);
			listView.setAdapter(adapter); 
		}
	}
	/** Opens the selected notification and removes it from the stored list */
	public void selectItem(int position) {
		// Reverses the display order: with 5 stored items, a tap on row 0 gives adjSize 4 and
		// adjPosition 4, the last stored item, which refreshNotifications showed first.
		int adjSize=notifications.size()-1;
		int adjPosition=adjSize-position;
		
		int itemType = notifications.get(adjPosition).getType();
		String id = notifications.get(adjPosition).getId();
		// Type 0 is a charger notice. The flag and the id are written with commit, which is
		// synchronous, before the map activity starts. Any other type opens ChatActivity with the
		// id as "ChatRoomID".
		if(itemType==0){
			editor = prefs.edit();
			editor.putBoolean(getString(R.string.New_Charger_Key), true);
			editor.putString(getString(R.string.New_Charger_ID_Key), id);
			editor.commit();
			Intent intent = new Intent(this, ChargerMapActivity.class);
			startActivity(intent);
		}
		else{
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("ChatRoomID", id);
			startActivity(intent);
		}
		// The item is removed after the target activity has been started, and the whole remaining
		// list is re-encoded and written, which replaces the file.
		notifications.remove(adjPosition);
		fileStore.write(fileName, codec.toJson(notifications), this);
	}



	/**
	 * Returns true only when there is an active network and it reports itself connected; with no
	 * active network getActiveNetworkInfo gives null and this returns false.
	 */
	final boolean isNetworkConnected() {

		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkINfo = cm.getActiveNetworkInfo();

		if (networkINfo != null && networkINfo.isConnected()) {
			return true;
		}

		return false;

	}
	
	/**
	 * One-button alert; the button listener is empty, so pressing it only closes the dialog.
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
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MenuHelper gets the first chance at the item. The delete action is found by comparing
		// the item's title with the delete label, and true is returned in every case.
		if (MenuHelper.handleItem(item)) {
			return true;
		}
		if (item.getTitle().equals(getString(R.string.MenuBtn_Delet))){
			clearNotifications();
		}
		return true;
	}
	
	public void clearNotifications(){
		// Writes the encoded empty list, so the next onCreate loads no items, then refreshes so
		// the header shows the no-notifications text.
		notifications.clear();
		fileStore.write(fileName, codec.toJson(notifications), this);
		refreshNotifications();
	}
	@Override
	public void dismissDialog(){
		// Cancels only when the dialog exists and is on screen.
		if (dialog3!=null && dialog3.isShowing())
		dialog3.cancel();
	}
}
