/*
 * Shows the test layout and builds a ChargerWebServiceTask from a ServiceContext and the app name;
 * testCall is a view click handler with an empty body.
 */
package com.fendeza.evchargerlocator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class TestActivity extends Activity {

	private ChargerWebServiceTask client;
	private Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);

		ServiceContext serviceContext = new ServiceContext(this);
		client = new ChargerWebServiceTask(serviceContext,getString(R.string.app_name));
		this.context = this;
	}
	
	public void testCall(View v) {
	}
}
