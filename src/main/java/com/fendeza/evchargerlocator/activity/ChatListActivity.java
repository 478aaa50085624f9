/*
 * Lists the chat rooms the signed-in user takes part in, most recently updated first, and opens
 * the tapped one in ChatActivity. Each onResume refreshes the drawer and calls loadChatRooms,
 * which empties the list and queries "chatroom" objects whose "userlistarray" contains the current
 * user's id, handing the results to RoomsFindCallback. Rows are added one by one through
 * addChatRoomRow, and RoomClickListener routes taps to openChat. openChat looks rooms up by row
 * position in chatRooms, so chatRooms and the adapter's rows must be kept in the same order.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import com.fendeza.evchargerlocator.ChatRoomAdapter;
import com.fendeza.evchargerlocator.ChatRoomRow;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

public class ChatListActivity extends BaseActivity {

	private String youLabel;
	
	 private ListView chatRoomList;
	 private ParseUser currentUser2;

	    /**
	     * Package-visible and indexed by list position in openChat; this class only empties it.
	     */
	    ArrayList<ParseObject> chatRooms = new ArrayList<ParseObject>();
	    private ChatRoomAdapter chatRoomAdapter;
	    private ChatRoomRow chatRoomRow;
	    /**
	     * Returned by getUsernameById when the lookup fails.
	     */
	    private String blankName = " ";
	    
	    
	    private Dialog progressDialog;
	    
	    String noNetworkTitle;
	    String noNetworkBody;
	    
		String wrongChatTitle;
		String wrongChatMessage; 
		
	    Tracker tracker2;
	    
	    @SuppressLint("NewApi")
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				try {
					// Must precede setContentView below; a failure is only logged and the spinner
					// is then unavailable.
					requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS); 
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
			setContentView(R.layout.chat_list_activity);
			super.initActivity(savedInstanceState);
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				ActionBar ab = getActionBar();
				if (ab != null) {
					ab.setDisplayHomeAsUpEnabled(true);
				}
				getActionBar().setHomeButtonEnabled(true);	
				getActionBar().setDisplayHomeAsUpEnabled(true);
				getActionBar().setHomeButtonEnabled(true);	
				getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
				getActionBar().setIcon(R.drawable.evchargehub);
				getActionBar().setTitle(R.string.ActionBar_ChatListActivity_title);	
			}
			// Records this screen's class name and title in static fields on the application
			// class.
			EVCLApp.currentActivityName = getClass().getSimpleName();
			EVCLApp.currentActivityTitle = getString(R.string.ActionBar_ChatListActivity_title);
			
			EVCLApp application = (EVCLApp) getApplication();
			tracker2 = application.getTracker(TrackerName.GLOBAL_TRACKER);
			
			noNetworkTitle = getString(R.string.Popup_Error_NoNetworkConnection_title);
			noNetworkBody = getString(R.string.Popup_Error_NoNetworkConnection_body);
			
			wrongChatTitle = getString(R.string.Popup_CahtActivity_WrongChatTitle);
			wrongChatMessage = getString(R.string.Popup_CahtActivity_WrongChatMsg); 
			
			youLabel = getString(R.string.General_User_You);

			chatRoomAdapter = new ChatRoomAdapter(this, R.layout.chat_room_item);
	        chatRoomList = (ListView) findViewById(R.id.listView_ChatList);     
	        
	        currentUser2 = ParseUser.getCurrentUser();
	        chatRoomList.setOnItemClickListener(new RoomClickListener(this));
		}

		protected void onResume() {
				super.onResume();

				// Rooms are reloaded every time the screen comes back, so rooms created or deleted
				// in the meantime show up.
				populateDrawer();
				loadChatRooms();
		}

	    /*
	     * Reloads the list of chat rooms the current user takes part in
	     */
	    public void loadChatRooms() {
	        setProgressBarIndeterminateVisibility(true);
	        // Both are cleared before the query so that the rows from the last load are not kept
	        // alongside the new ones.
	        chatRooms.clear();
	        chatRoomAdapter.clear();
	        currentUser2 = ParseUser.getCurrentUser();
	        String currentUserId = currentUser2.getObjectId();
	        // Tell Parse to look for the current user
	        ArrayList<String> q = new ArrayList<String>();
	        q.add(currentUserId);
	        ParseQuery<ParseObject> query = ParseQuery.getQuery("chatroom");
	        // With a one-element list this matches any room whose array contains the current id,
	        // e.g. ["u1","u2"] matches for user "u2".
	        query.whereContainedIn("userlistarray", q);
	        // Most recently changed rooms come first, so the row order follows the server's
	        // updatedAt.
	        query.orderByDescending("updatedAt");
	         
	        query.findInBackground(new RoomsFindCallback(this, currentUserId));
	    }

	    public void addChatRoomRow(ParseObject chatRoom, int pos, String youLabel) {
	    	chatRoomRow = new ChatRoomRow(chatRoom, pos, youLabel);
	        chatRoomAdapter.add(chatRoomRow);
	        // Re-setting the adapter on every row rebuilds the list once per room.
	        chatRoomList.setAdapter(chatRoomAdapter);
	    }

	    public void openChat(int position) {
	     ParseObject selectedRoom = chatRooms.get(position);
	     Intent intent = new Intent(this, ChatActivity.class);
	     // The id travels under "ChatRoomID", the extra ChatActivity reads to fetch the room.
	     intent.putExtra("ChatRoomID", chatRooms.get(position).getObjectId());
	     startActivity(intent);
	    }
	    
	    final boolean isNetworkAvailable() {
	        ConnectivityManager connectivityManager
	              = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        // False both when there is no active network at all and when one exists but is not
	        // connected.
	        boolean isAvailable =  (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	        return isAvailable;
	}
	    
	    public void showAlert(String title, String message) {
	        // Use the Builder class for convenient dialog construction
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle(title)
	               .setMessage(message)
	               .setPositiveButton(R.string.yesButton, new ListErrorDialogListener(this));
	        
	        // Create the AlertDialog
	        builder.show();
	}

	    @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// True is returned whether or not MenuHelper handled the item, so the superclass never
			// sees menu selections.
			if (MenuHelper.handleMenuItem(item)) {
				return true;
			}
			return true;
		}

	    /** Cancels the progress dialog if it is showing. */
	    @Override
	    public void dismissDialog () {
	        if(progressDialog != null && progressDialog.isShowing()) {
	            progressDialog.cancel();
	        }
	    }
	    
		public String getUsernameById(String userId) {
			String username;
			ParseQuery<ParseUser> query = ParseQuery.getUserQuery();
			try {
				// query.get is synchronous and blocks the calling thread; a ParseException gives
				// the single-space blankName instead of an exception.
				username = query.get(userId).getUsername();
			} catch (ParseException e) {
				e.printStackTrace();
				username = blankName;
			}
			return username;
		}
}
