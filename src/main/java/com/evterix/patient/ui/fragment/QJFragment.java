/*
 * Home screen showing the signed-in user's username, money text, doctor and expert counts, avatar
 * and chosen background, all read from UserSession, plus a banner filled by a network request.
 * bindData and bindBackground run again from onResume and onHiddenChanged so the screen follows
 * the current session user, and each run attaches new click listeners. A successful result for the
 * llScan request code opens SYQQKActivity with the returned value.
 */
package com.evterix.patient.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.activity.SYQQKActivity;
import com.evterix.patient.ui.widget.BannerView;
import com.evterix.patient.util.ImageOptions;

public class QJFragment extends BaseFragment {

	@ViewInject(id = R.id.ivBg)
	private ImageView bgView;

	@ViewInject(id = R.id.ivAvatar)
	private ImageView avatarView;

	@ViewInject(id = R.id.tvZJMZ)
	private TextView zjmzView;

	@ViewInject(id = R.id.tvMYZD)
	private TextView myzdView;

	@ViewInject(id = R.id.tvQQK)
	private TextView qqkView;

	@ViewInject(id = R.id.tvName)
	private TextView nameView;

	@ViewInject(id = R.id.tvMoney)
	private TextView moneyView;

	@ViewInject(id = R.id.tvDoctor)
	private TextView doctorView;

	@ViewInject(id = R.id.tvExpert)
	private TextView expertView;

	@ViewInject(id = R.id.llScan)
	private View scanLayout;

	BannerView bannerView;

	@Override
	protected void initView() {
		initBanner();

		bindBackground();
		bindData();
		bindScanListener();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Rebinding runs only when hidden is true.
		if (hidden) {
			bindData();
			bindBackground();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		bindData();
		bindBackground();
	}

	private void bindScanListener() {
		scanLayout.setOnClickListener(new ScanClickListener(this));
	}

	private void bindData() {
		zjmzView.setOnClickListener(new ZjmzClickListener(this));
		myzdView.setOnClickListener(new MyzdClickListener(this));
		qqkView.setOnClickListener(new QqkClickListener(this));

		nameView.setText(UserSession.getUser().getUsername());
		moneyView.setText(UserSession.getUser().getMoneyStr());
		// Counts get a fixed suffix appended, so 3 is shown as "3位".
		doctorView.setText(UserSession.getUser().getDocnum() + "位");
		expertView.setText(UserSession.getUser().getExpnum() + "位");
	}

	private void initBanner() {
		bannerView = new BannerView(this.rootView, this.getActivity());
		loadBannerData();
	}

	private void loadBannerData() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.postRequest("https://203.0.113.10/app/dingbiaodetail.do", new BannerCallback(this));
	}

	private void bindBackground() {
		// The user's background number picks a drawable through backgroundRes; a number outside 0
		// to 5 gives -1.
		this.bgView.setImageResource(backgroundRes(UserSession.getUser().getBackidNum()));
		// The avatar is loaded from the user's pic value through the shared ImageLoader, using the
		// avatar display options.
		ImageLoader.getInstance().displayImage(UserSession.getUser().getPic(), this.avatarView, ImageOptions.getAvatarOptions());
		avatarView.setOnClickListener(new QjWdzlClickListener(this));
	}

	/**
	 * 根据背景编号获取首页背景图片资源
	 * 
	 * @param backid
	 * @return
	 */
	public static int backgroundRes(int backid) {
		int resId = -1;
		// Numbers 0 to 5 map in order to bg1 to bg6, so 2 gives bg3; any other value leaves -1.
		switch (backid) {
		case 0:
			resId = R.drawable.bg1;
			break;
		case 1:
			resId = R.drawable.bg2;
			break;
		case 2:
			resId = R.drawable.bg3;
			break;
		case 3:
			resId = R.drawable.bg4;
			break;
		case 4:
			resId = R.drawable.bg5;
			break;
		case 5:
			resId = R.drawable.bg6;
			break;
		}

		return resId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// The request code is the llScan view's id, and the RESULT extra is forwarded as CODE.
			case R.id.llScan:// 扫一扫
				Intent intent = new Intent(getActivity(), SYQQKActivity.class);
				intent.putExtra("CODE", data.getStringExtra("RESULT"));
				startActivity(intent);
				break;
			}
		}
	}

}
