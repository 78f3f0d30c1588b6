/*
 * Shows a fixed remote page in the injected WebView; initContent only loads that address, with no
 * settings or client set on the view.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;

public class YHXYActivity extends BaseActivity {
	@ViewInject(R.id.wv)
	private WebView webView;

	@Override
	protected void initContent(Bundle savedInstanceState) {

		webView.loadUrl("https://203.0.113.10/yjq/pat_android.html");
	}
}
