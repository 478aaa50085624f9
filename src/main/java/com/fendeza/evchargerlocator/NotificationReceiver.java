/*
 * Turns an incoming push broadcast into a NotificationItem and stores it with the saved
 * notification history. onReceive loads the history from PhoneNotif.txt through NotificationStore
 * and NotificationJsonMapper, then parses the JSON held in the "com.parse.Data" extra. It builds
 * an item of type 0 for a station id or type 1 for a chatroom id. It writes the history back and
 * then hands the new item to saveNotification.
 */
package com.fendeza.evchargerlocator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver {

	private String stationId;
	private String chatroomId;
	private String pushAlertText;
	private SharedPreferences preferences;
	private String title;
	private NotificationJsonMapper jsonMapper;
	private NotificationStore store;

	private ArrayList<NotificationItem> notificationHistory;
	private NotificationItem notification;
	private String fileName = "PhoneNotif.txt";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Calendar cal = Calendar.getInstance();

		store = new NotificationStore();
		jsonMapper = new NotificationJsonMapper();
		notificationHistory = new ArrayList<NotificationItem>();
        // When the file does not exist the history stays an empty list.
        if(store.fileExists(fileName, context)) notificationHistory = jsonMapper.fromJson(store.readFile(fileName, context));

		Log.d("Saving-Notif", "NotificationReceiver|onReceive");
        
        JSONObject json = null;
		try {
			String action = intent.getAction();
			String data = intent.getExtras() != null ? intent.getExtras().getString("com.parse.Data") : null;
			if (data != null) json = new JSONObject(data);
		} catch (JSONException e) {
			Log.d("MyCustomReceiver", "JSONException: " + e.getMessage());
		}
		// Missing extras, a missing data string or unparsable JSON end the call here, before any
		// file is written.
		if (json == null) return;

		// Each key is read in its own try block, so a missing key leaves only that field as it was
		// and the other keys are still read.
		try {
			stationId = json.getString("station_id");
		} catch (JSONException e) {
			Log.d("MyCustomReceiver", "JSONException: " + e.getMessage());
		}

		try {
			pushAlertText = json.getString("alert");
			Log.d("Saving-Notif", "Data is: " + pushAlertText);
		} catch (JSONException e) {
			Log.d("Saving-Notif", "Data Error: " + e.toString());
		}

		try {
			chatroomId = json.getString("chatroom");
		} catch (JSONException e) {
			Log.d("MyCustomReceiver", "JSONException: " + e.getMessage());
		}

		try {
			title = json.getString("title");
		} catch (JSONException e) {
			Log.d("MyCustomReceiver", "JSONException: " + e.getMessage());
		}
		String titleToDisplay = context.getString(R.string.NewCharger_NotificationReciever_Title);

		// An empty id is treated the same as a missing one.
		if (stationId != null && !stationId.equals("")) {
			// Station notifications take their title from a localized resource, not from the
			// payload.
			notification = new NotificationItem(titleToDisplay, 0, stationId);
			notification.setMessage(pushAlertText);
			notification.setDate(cal.getTime());
		}

		// Checked after the station case, so when both ids are present the chatroom item replaces
		// the station item.
		if (chatroomId != null && !chatroomId.equals("")) {
			notification = new NotificationItem(title, 1, chatroomId);
			notification.setMessage(pushAlertText);
			notification.setDate(cal.getTime());
		}
		// The history is written back as loaded; the new item is stored by the next call.
		store.writeFile(fileName, jsonMapper.toJson(notificationHistory), context);
		store.saveNotification(fileName, context, notification);
	}
}
