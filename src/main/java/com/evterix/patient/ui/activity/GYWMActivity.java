/*
 * Fills an about screen: initContent puts the app's version name into one annotation-injected view
 * and the bundled icon into the other.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.util.ImageOptions;

public class GYWMActivity extends BaseActivity {
	
	@ViewInject(R.id.tvVersion)
	private TextView versionView;
	@ViewInject(R.id.iv)
	private ImageView logoView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// The version name gets a "V" prefix, so a version name of 1.2 shows as V1.2.
		versionView.setText("V" + BaseApplication.getVersionName());
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon, logoView, ImageOptions.getDefaultOptions());
	}
}
