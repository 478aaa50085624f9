/*
 * Shows the login and sign-up form with username and password fields. The email field and its
 * label start hidden. On Honeycomb and later it enables the action bar home button with the map
 * icon. Each button gets its own listener, defined elsewhere, which receives this activity.
 * Pressing Up starts ChargerMapActivity with CLEAR_TOP.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendeza.evchargerlocator.R;

public class LoginSignupActivity extends Activity {
	EditText usernameField;
	EditText passwordField;
	EditText userEmailField;
	TextView userEmailLabel;
	Button loginButton;
	Button signupButton;
	
	String savedUsername,savedPassword,savedEmail;
		
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.loginsignup);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        	ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setIcon(R.drawable.ic_action_map);
                actionBar.setHomeButtonEnabled(true);
            }	
        }
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
			getActionBar().setHomeButtonEnabled(true);
		}

	    usernameField = (EditText) findViewById(R.id.username);
	    passwordField = (EditText) findViewById(R.id.password);
	    userEmailField = (EditText) findViewById(R.id.userEmail);
	    userEmailLabel = (TextView) findViewById(R.id.txtUserEmail);
	    // GONE removes the email field and label from the layout entirely, not just from view, so
	    // the login form takes no space for them until something makes them visible.
	    userEmailField.setVisibility(EditText.GONE);
	    userEmailLabel.setVisibility(TextView.GONE);
	    
	    loginButton = (Button) findViewById(R.id.login);
	    signupButton = (Button) findViewById(R.id.signup);
	    
	    loginButton.setOnClickListener(new LoginClickListener2(this));
	    signupButton.setOnClickListener(new SignupClickListener(this));
	    
	}
   
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // There is no break or default. After the home case starts the map, control still reaches
	    // the superclass call, and its return value is what this method reports for every item.
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	Intent intent = new Intent(this, ChargerMapActivity.class);
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
	    }
	    return super.onOptionsItemSelected(item);
	}
}
