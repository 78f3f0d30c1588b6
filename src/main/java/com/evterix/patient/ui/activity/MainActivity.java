/*
 * Builds the home screen: a tab host with four tabs, each backed by a fragment class, and a
 * listener that tracks tab changes. It also starts the repeating push-message service and posts a
 * version check as soon as the content is set up. The version, downloadReceiver and loginRefreshed
 * fields are package-visible so the helper callbacks created here can work with them. onDestroy
 * unregisters the download receiver if one was created.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.Version;
import com.evterix.patient.service.PushMessageService;
import com.evterix.patient.ui.fragment.FXFragment;
import com.evterix.patient.ui.fragment.QJFragment;
import com.evterix.patient.ui.fragment.WDFragment;
import com.evterix.patient.ui.fragment.YJFragment;
import com.evterix.patient.ui.widget.FragmentTabHost;

/**
 * 首页：亲家、医家、发现、我的四个标签；检查新版本，启动推送消息服务
 */
public class MainActivity extends BaseActivity {

	/**
	 * Bound by ViewInject; initContent calls setup on it first thing, so the binding must be in
	 * place before initContent runs.
	 */
	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost tabHost;

	Version version;
	XTSZActivity.DownloadCompleteReceiver downloadReceiver;
	/**
	 * While true, refreshLoginInfo returns at once without sending a request.
	 */
	boolean loginRefreshed;

	/** 现在升级：下载新版本 */
	final Runnable exitResetTask = new DownloadTask(this);
	/** 以后再说：强制更新时仍下载新版本（同设置页） */
	final Runnable delayedCheckTask = exitResetTask;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// setup must run before any addTab call, because the host needs the fragment manager to
		// attach tab fragments.
		tabHost.setup(getFragmentManager());
		addTab("亲家", R.layout.icon_qj, QJFragment.class);
		addTab("医家", R.layout.icon_yj, YJFragment.class);
		addTab("发现", R.layout.icon_fx, FXFragment.class);
		addTab("我的", R.layout.icon_wd, WDFragment.class);
		tabHost.setOnTabChangedListener(new TabChangeTracker(this));

		BaseApplication.startRepeatingService(this, 60, PushMessageService.class, PushMessageService.ACTION);
		checkVersion();
	}

	/**
	 * Inflates the indicator layout, writes the name into its tvName view and uses the same name
	 * as the tab tag.
	 */
	private void addTab(String name, int layout, Class<?> fragment) {
		View view = getLayoutInflater().inflate(layout, null);
		((TextView) view.findViewById(R.id.tvName)).setText(name);
		tabHost.addTab(tabHost.newTabSpec(name).setIndicator(view), fragment, null);
	}

	/**
	 * 后台刷新登录信息
	 */
	void refreshLoginInfo() {
		if (loginRefreshed)
			return;
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// Posts only the session parameters; UserLoginCallback receives this activity and handles
		// the response.
		params.postRequest("https://203.0.113.10/app/userinfo.do", new UserLoginCallback(this));
	}

	private void checkVersion() {
		JsonRequestParams params = new JsonRequestParams();
		// Sends the installed version name along with fixed os and name values;
		// VersionCheckCallback gets this activity to act on the reply.
		params.put("versionnum", BaseApplication.getVersionName());
		params.put("os", "Android");
		params.put("name", "1");
		params.postRequest("https://203.0.113.10/app/appversion.do", new VersionCheckCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Skips the call when no receiver was created during this activity's life.
		if (downloadReceiver != null)
			unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}
}
