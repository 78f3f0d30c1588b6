/*
 * Hosts two fragment tabs, each labelled with a view inflated from the same tab layout, and then
 * requests the user's bank card list. The tab host is set up with the fragment manager before any
 * tab is added, and the card request's reply goes to a ZhglCardsCallback given this activity.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.fragment.SZBFragment;
import com.evterix.patient.ui.fragment.YHKBDFragment;
import com.evterix.patient.ui.widget.FragmentTabHost;

public class ZHGLActivity extends BaseActivity{
	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost tabHost;
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		tabHost.setup(getFragmentManager());
		
		// Each tab needs its own indicator view, so the layout is inflated again for the second
		// tab.
		View view = getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
		((TextView)view.findViewById(R.id.tvName)).setText("收支表");
		tabHost.addTab(tabHost.newTabSpec("收支表").setIndicator(view), SZBFragment.class, null);
		
		view = getLayoutInflater().inflate(R.layout.layout_tabwidgetview, null);
		((TextView)view.findViewById(R.id.tvName)).setText("绑定银行卡");
		tabHost.addTab(tabHost.newTabSpec("绑定银行卡").setIndicator(view), YHKBDFragment.class, null);
		
		loadBankCards(true);
	}
	
	private void loadBankCards(boolean isAnim){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// The request carries only the session parameters.
		params.postRequest("https://203.0.113.10/app/mybanklist.do", new ZhglCardsCallback(this));
	}
}
