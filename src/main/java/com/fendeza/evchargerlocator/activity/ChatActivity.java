/*
 * Shows the messages of one chat room and lets the user post to it, using Parse as the backend.
 * onCreate and onResume both call loadChatRoom, which fetches the "chatroom" object whose id came
 * in the "ChatRoomID" extra and passes it to ChatLoadCallback. Rows reach the screen through
 * addChatItem, and sendMessage saves a "message" object whose result goes to MessageSaveCallback.
 * chatRoom and chatPartner are never assigned in this class and are package-visible, so whatever
 * fills them must do so before updateNotifTitle, incrementMessageCount, resolveChatPartner or
 * pushToPartner run.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fendeza.evchargerlocator.ChatMessageAdapter;
import com.fendeza.evchargerlocator.ChatRowItem;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParsePush;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends Activity {

	Handler mainHandler;
	/**
	 * Built when the activity is constructed, holding a reference to it; this class never posts it
	 * itself.
	 */
	Runnable refreshTask = new RefreshTask(this);
	/**
	 * True from onCreate/onResume until onPause; package-visible so other classes can check
	 * whether the screen is in the foreground.
	 */
	boolean isActive;

	/**
	 * Emptied on every onResume before the room is fetched again.
	 */
	ArrayList<ParseObject> chatItems = new ArrayList<ParseObject>();
	ParseUser currentUser;
	ParseUser chatPartner;

	/** The id of the ParseObject that describes our chat room */
	String chatRoomId; 

	/** The ParseObject that describes our chat room */
	ParseObject chatRoom; 

	private Button sendButton;
	EditText messageInput;

	ChatMessageAdapter chatAdapter;
	private ChatRowItem currentRow;
	ListView messageList;
	private String messageText;

	// Strings for dialogs
	private String noNetworkTitle;
	private String noNetworkBody;
	private String notifTitle;
	String chatRemovedTitle;
	String chatRemovedMessage;

	private String exitChatTitle;
	private String exitChatMessage;

	private String wrongChatTitle;
	private String wrongChatMessage;

	private boolean needsRefresh;

	private int position;
	int messageCount;

	Tracker tracker;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, which is why this block comes
		// first; a RuntimeException from it is only logged, so the screen still opens, just
		// without the title-bar spinner.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			try {
				requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
			} catch (RuntimeException e) {
				e.printStackTrace();
			}	
		}
		setContentView(R.layout.chat_activity);

		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ActionBar ab = getActionBar();
			if (ab != null) {
				ab.setDisplayHomeAsUpEnabled(true);
			}
			getActionBar().setHomeButtonEnabled(true);	
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);	
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
			getActionBar().setIcon(R.drawable.ic_action_chat_ios);
			getActionBar().setTitle(R.string.ActionBar_ChatActivity_title);	
		}
		
		// Obtain the shared Tracker instance
		EVCLApp application = (EVCLApp) getApplication();
		tracker = application.getTracker(TrackerName.GLOBAL_TRACKER);

		Intent intent = getIntent();
		chatRoomId = intent.getStringExtra("ChatRoomID");
		
		// Bound to the main looper, so anything posted to it runs on the UI thread.
		mainHandler = new Handler(getMainLooper());
		needsRefresh = false;
		chatRemovedTitle = getString(R.string.Popup_ChatRemovedTitle_Chatctivity);
		chatRemovedMessage = getString(R.string.Popup_ChatRemovedMsg_Chatctivity);
		
		wrongChatTitle = getString(R.string.Popup_CahtActivity_WrongChatTitle);
		wrongChatMessage = getString(R.string.Popup_CahtActivity_WrongChatMsg);
		
		// The fetch starts before the views and chatAdapter below are assigned. On a fresh start
		// onResume follows straight after and starts a second fetch.
		loadChatRoom();

		sendButton = (Button) findViewById(R.id.Button_ChatActivity_Send);
		messageInput = (EditText) findViewById(R.id.EditText_ChatActivity_WriteMsg);
		noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
		noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
		exitChatTitle = getString(R.string.Alert_Title_ExitAndRemoveChat);
		exitChatMessage = getString(R.string.Alert_Msg_ExitAndRemoveChat);

		chatAdapter = new ChatMessageAdapter(this, R.layout.chat_item);
		messageList = (ListView) findViewById(R.id.listView_Chat);

		isActive = true;

		sendButton.setOnClickListener(new SendClickListener(this));
	}

	protected void onResume() {
		super.onResume();
		// Both are emptied before reloading so that coming back to the screen does not append the
		// same messages a second time.
		chatItems.clear();
		chatAdapter.clear();
		isActive = true;
		loadChatRoom();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chat_room, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown.     
			finish();
			return true;
		case R.id.exit:
			// The exit item is logged as an analytics event first; the room is only deleted if the
			// user confirms in the dialog.
			tracker.send(new HitBuilders.EventBuilder()
			.setCategory("ui_action")
			.setAction("button_pressed")
			.setLabel("exit_remove_chat")
			.build());
			showAlertDialog(exitChatTitle, exitChatMessage);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Obtain the ParseObject that contains the ChatRoom data from the server. */
	public void loadChatRoom() {
		// Fetches a single "chatroom" object by its object id; the result is handled in
		// ChatLoadCallback.
		ParseQuery<ParseObject> query = ParseQuery.getQuery("chatroom");		
		query.getInBackground(chatRoomId, new ChatLoadCallback(this));

	}

	/** Reload the messages that have been posted in the chat. Use 
	 * the ChatReloadCallback to avoid accessing the ParseObject before it has actually
	 * finished loading from the server.*/
	public void reloadChat() {
		// The spinner only appears if the window feature request in onCreate succeeded.
		setProgressBarIndeterminateVisibility(true);
		currentUser = ParseUser.getCurrentUser();
		String currentUserId = currentUser.getObjectId();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("chatroom");		
		query.getInBackground(chatRoomId, new ChatReloadCallback(this));
	}


	/**
	 * Each call wraps one message in a new ChatRowItem, passing the position field alongside pos,
	 * and tags it with the isYou label.
	 */
	public void addChatItem(ParseObject chatItem, int pos, String isYou) {
		currentRow = new ChatRowItem(chatItem, position, pos);
		currentRow.setYouLabel(isYou);
		chatAdapter.add(currentRow);
		// Setting the adapter again after every add makes the list rebuild its views once per
		// message.
		messageList.setAdapter(chatAdapter);
	}

	public void showAlertDialog(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Whatever title and message are passed in, Yes always deletes the room and leaves, so
		// this dialog only suits the exit confirmation; Cancel only closes it.
		builder.setTitle(title)
		.setMessage(message)
		.setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				deleteChatRoomAndLeave();
			}
		});

		builder.setNegativeButton(R.string.cancel_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// do nothing
			}
		});
		// Create the AlertDialog
		builder.show();
	}

	/** Called when the user presses the send button. */
	public void sendMessage() {
		setProgressBarIndeterminateVisibility(true);
		currentUser = ParseUser.getCurrentUser();
		// The text is kept in a field because sendPushNotification later uses it as the push
		// alert; the input is cleared at once, and empty text is not rejected but saved as is.
		messageText = messageInput.getText().toString();
		messageInput.setText("");	
		ParseObject message = new ParseObject("message");
		// The room is referenced by its id string, while the author is stored as a user pointer.
		message.put("chatroom_id", chatRoomId);
		message.put("text", messageText);
		message.put("user", currentUser);

		message.saveInBackground(new MessageSaveCallback(this));
	}

	public void pushToPartner() {
		// Does nothing until chatPartner is set; otherwise it targets every installation whose
		// "user" is the partner.
		if (chatPartner != null) {
			ParseQuery<ParseInstallation> query = ParseInstallation.getQuery();
			query.whereEqualTo("user", chatPartner);
			sendPushNotification(query);	
		}
	}

	/** Set the title of the ActionBar and the push notification to that of the 
	 * ChatRoom in which the messages appear. 
	 */ 
	public void updateNotifTitle() {
		Double type = chatRoom.getDouble("type");
		// Only a type of exactly 1 gives the unplug-request title; any other value, e.g. 2.0,
		// gives the charge-request title.
		if (type == 1) {
			notifTitle = getString(R.string.ChatActivity_NotifTitle_unplugReq);
		} else {
			notifTitle = getString(R.string.ChatActivity_NotifTitle_chargeReq);
		}
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			// The bar shows the room's own "room" name rather than the fixed title set in
			// onCreate.
			getActionBar().setTitle(chatRoom.getString("room"));			
		}
	}

	final void scheduleRefresh() {
		// Posting to the list's queue defers ScrollToEndTask until work already queued for the
		// list, such as laying out new rows, has run.
		messageList.post(new ScrollToEndTask(this));	
	}

	/** Load the user with the given id in the background. */
	public void loadUserById(String userId) {
		ParseQuery<ParseUser> query = ParseQuery.getUserQuery();
		query.getInBackground(userId, new UserLoadCallback(this));	
	}

	public void incrementMessageCount() {
		// save() is synchronous and blocks the calling thread; if it fails the error is only
		// logged, so the server count is left unchanged.
		chatRoom.increment("num_messages");
		try {
			chatRoom.save();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public void resolveChatPartner() {
		currentUser = ParseUser.getCurrentUser();
		ArrayList<String > userListArray = new ArrayList<String>();
		userListArray = (ArrayList<String>) chatRoom.get("userlistarray");
		// The room's "userlistarray" must hold at least two user ids: if the current user is at
		// index 0 the user at index 1 is loaded, and the reverse. E.g. ["a","b"] with current user
		// "b" loads "a"; a user in neither slot gets the wrong-chat dialog.
		if (currentUser.getObjectId().equals(userListArray.get(0))) {
			loadUserById(userListArray.get(1));

		} else if (currentUser.getObjectId().equals(userListArray.get(1))) {
			loadUserById(userListArray.get(0));
		} else {
			showErrorDialog(wrongChatTitle, wrongChatMessage);
		}
	}

	public void onPause() {
		super.onPause();
		isActive = false;
	}


	public void deleteChatRoomAndLeave() {
		try {
			// The delete runs in the background. The user is sent back to the list only once it
			// succeeds, and a failure shows an error dialog.
			chatRoom.deleteInBackground(new DeleteCallback() {
				public void done(ParseException e) {
					if (e != null) {
						e.printStackTrace();
						showErrorDialog(noNetworkTitle, noNetworkBody);
						return;
					}
					// FLAG_ACTIVITY_CLEAR_TOP returns to an existing ChatListActivity and closes
					// the activities above it, this one included.
					Intent intent = new Intent (ChatActivity.this, ChatListActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendPushNotification(ParseQuery<ParseInstallation> pushQuery) {
		// The alert and title come from messageText and notifTitle, so sendMessage and
		// updateNotifTitle must have run first; JSONObject.put with a null value drops that key
		// instead of storing null.
		JSONObject data = new JSONObject();
		try {
			data.put("badge", "Increment");
			data.put("alert", messageText);
			data.put("type", "chat");
			data.put("chatroom", chatRoomId);
			data.put("content-available", 1);
			data.put("sound", "cheering.caf");
			// Push with action callback
			data.put("action", "com.fendeza.evchargerlocator.UPDATE_STATUS");
			data.put("title", notifTitle);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		ParsePush push = new ParsePush();
		push.setQuery(pushQuery); // Set our Installation query
		push.setData(data);

		// Sent without a callback, so a failed push goes unreported.
		push.sendInBackground();
	}

	public void showErrorDialog(String title, String message) {
		// No dialog is shown once the activity is finishing, because a dialog cannot be attached
		// to a window that is going away; the button only closes it.
		if (! isFinishing()) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title)
			.setMessage(message)
			.setPositiveButton(R.string.yesButton, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}
			});
			// Create the AlertDialog
			builder.show();
		}
	}
}
