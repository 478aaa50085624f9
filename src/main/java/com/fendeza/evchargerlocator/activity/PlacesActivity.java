/*
 * Shows places around a charger handed in through the "charger" intent extra and records analytics
 * for the screen and for chosen places. onCreate sends a screen-view hit, sets up the title-bar
 * progress indicator and action bar, then starts GetPlaces with the charger's latitude and
 * longitude as strings. The static parseXml turns an XML string into a DOM Document with doctype
 * declarations refused where the parser supports that. PlaceClickListener receives this activity,
 * and trackPlaceSelected and showProgress are public so that code outside this class can call
 * them.
 */
package com.fendeza.evchargerlocator.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendeza.evchargerlocator.Charger;
import com.fendeza.evchargerlocator.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class PlacesActivity extends Activity {

	private final String apiKey = "YOUR_PLACES_API_KEY";
	private final int radius = 2000;

	StringBuilder responseBuilder = new StringBuilder();
	String latitude;
	String longitude;
	Typeface typeface;
	ListView listView;
	private Charger charger;
	ProgressDialog progressDialog = null;

	String query = "";

	private Tracker tracker;

	ArrayList<PlaceItem> places = new ArrayList<PlaceItem>();
	PlaceItem selectedPlace;
	/**
	 * Built when the field is initialised, with a reference to this activity.
	 */
	AdapterView.OnItemClickListener placeClickListener = new PlaceClickListener(this);

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tracker = ((EVCLApp) getApplication())
				.getTracker(TrackerName.GLOBAL_TRACKER);
		tracker.setScreenName("Places Activity");
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		// requestWindowFeature must be called before setContentView; Android throws a runtime
		// exception if it is not, and that is caught and logged here so the screen still opens.
		try{
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}catch (RuntimeException e){
			e.printStackTrace();
		}
		setContentView(R.layout.httptestlist);
		// Start up the progress indicator
		setProgressBarIndeterminateVisibility(true);

		if (android.os.Build.VERSION.SDK_INT >= 11) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
			}
			// Turn off the progress indicator
			setProgressBarIndeterminateVisibility(false);
			getActionBar().setTitle(getString(R.string.around_button));
			getActionBar().setIcon(R.drawable.ic_action_place_light);
			getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0099ff")));
		}
		typeface = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-Regular.ttf");

		// getExtras() is read without a check, so this screen has to be started with extras that
		// hold a Serializable Charger under "charger".
		charger = (Charger) getIntent().getExtras().getSerializable("charger");

		if (charger == null) {
		}

		LocationManager locManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		StuffListener stuffListener = new StuffListener(this);

		latitude = String.valueOf(charger.getLatitude());
		longitude = String.valueOf(charger.getLongitude());
		// Latitude first, then longitude, both as the decimal text String.valueOf gives for the
		// numbers.
		new GetPlaces(this).execute(latitude,longitude);
	}

	/**
	 * Parses the whole string in memory; malformed XML raises SAXException. With
	 * expandEntityReferences off, entity references stay as nodes in the tree and are not replaced
	 * by their text.
	 */
	public static Document parseXml(String xml) throws IOException,
			ParserConfigurationException, SAXException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Refuse DTDs so external entities are never resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// The platform parser does not support this feature
		}
		factory.setExpandEntityReferences(false);
		DocumentBuilder db = factory.newDocumentBuilder();
		return db.parse(new InputSource(new StringReader(xml)));
	}

	public void trackPlaceSelected(PlaceItem placeitem) { 
        // Reading types[0] fails on a null or empty array, and that failure is caught so the name
        // event below is still sent.
        try {
            ((EVCLApp) PlacesActivity.this.getApplication())
                            .getTracker(TrackerName.GLOBAL_TRACKER).send(
                                            new HitBuilders.EventBuilder().setCategory("ui_action")
                                            		.setAction("place_selected_type")
                                            		.setLabel(placeitem.types[0]).build());
        } catch (Exception e) {
                e.printStackTrace();
        }
        
		((EVCLApp) PlacesActivity.this.getApplication()).getTracker(TrackerName.GLOBAL_TRACKER).send(
				new HitBuilders.EventBuilder().setCategory("ui_action").setAction("place_selected_name")
						.setLabel(placeitem.name).build());
	}
	public void showProgress() {
		// Public so that code outside this class can turn the title-bar indicator back on.
		setProgressBarIndeterminateVisibility(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			boolean y;
			switch (item.getItemId()) {
			// Up finishes this screen and returns to whatever started it; other items go to the
			// framework's handling.
			case android.R.id.home:
				// This ID represents the Home or Up button.
				finish();
				y = true;
				break;
			default:
				y = super.onOptionsItemSelected(item);
			}
			return y;
	}
	
	
}
