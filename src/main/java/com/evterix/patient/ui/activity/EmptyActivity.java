/*
 * Sets its layout and then calls finish() in onCreate, so it closes as soon as it is created;
 * unlike the other screens it extends plain Activity.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.evterix.patient.R;

public class EmptyActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty);
		finish();
	}
}
