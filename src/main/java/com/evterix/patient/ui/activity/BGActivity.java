/*
 * Shows a list of background choices: initContent builds a BackgroundAdapter and a
 * BackgroundItemClickListener, each given this activity, and attaches both to the injected
 * ListView.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

public class BGActivity extends BaseActivity{
	
	/**
	 * Drawable ids of the six selectable backgrounds; static and package-private, so same-package
	 * classes can read it without an instance.
	 */
	static final int[] backgroundIds = new int[] {R.drawable.bg1,R.drawable.bg2,R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6 };
	
	private ListAdapter adapter;
	
	@ViewInject(R.id.lv)
	private ListView listView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		initList();
	}
	
	private void initList(){
		adapter = new BackgroundAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BackgroundItemClickListener(this));
	}

}
