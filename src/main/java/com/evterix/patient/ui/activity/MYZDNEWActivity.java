/*
 * Shows three image buttons, and each one opens MYZDActivity with a bundle that holds a label
 * under "HUIZHEN" and a code of "1", "2" or "3" under "HUIZHEN_code". initActivity attaches this
 * activity as the click listener for all three buttons, and it also creates the bundle that
 * onClick fills.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.util.LogUtil;
import com.evterix.patient.base.BaseActivity;

public class MYZDNEWActivity extends BaseActivity implements OnClickListener {

	@ViewInject(id=R.id.myzdnew_yaoyue)
	private ImageView img_yaoyue;
	@ViewInject(id=R.id.myzdnew_yidi)
	private ImageView img_yidi;
	@ViewInject(id=R.id.myzdnew_yuyue)
	private ImageView img_yuyue;
	/**
	 * Created once in initActivity and reused by every click; each case writes both keys, so a
	 * later click replaces the earlier values instead of mixing them.
	 */
	private Bundle bundle;
	@Override
	protected void initActivity(Bundle savedInstanceState) {
		LogUtil.log(MYZDNEWActivity.this, "MYZDNEWActivity", "isgo");
		img_yaoyue.setOnClickListener(this);
		img_yidi.setOnClickListener(this);
		img_yuyue.setOnClickListener(this);
		bundle= new Bundle();
	}

	@Override
	public void onClick(View v) {
		// The case order differs from the field order: the yuyue button sends code 2 and the yidi
		// button sends code 3.
		switch(v.getId()){
		case R.id.myzdnew_yaoyue:
			bundle.putString("HUIZHEN", "邀约会诊");
			bundle.putString("HUIZHEN_code", "1");
			openActivity(MYZDActivity.class, bundle);
			break;
		case R.id.myzdnew_yuyue:
			bundle.putString("HUIZHEN", "预约手术");
			bundle.putString("HUIZHEN_code", "2");
			openActivity(MYZDActivity.class, bundle);
			break;
		case R.id.myzdnew_yidi:
			bundle.putString("HUIZHEN", "异地手术");
			bundle.putString("HUIZHEN_code", "3");
			openActivity(MYZDActivity.class, bundle);
			break;
		}
	}

}
