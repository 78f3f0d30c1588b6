/*
 * Lists the banks held in UserSession. The adapter is filled from UserSession.getBanks() before it
 * is attached to the ListView, and a BankPickListener built with this activity handles taps.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.ui.adapter.BankAdapter;

public class BankActivity extends BaseActivity{
	
	BankAdapter adapter;
	
	@ViewInject(R.id.lv)
	private ListView listView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		adapter = new BankAdapter(this);
		adapter.addAll(UserSession.getBanks());
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new BankPickListener(this));
	}
}
