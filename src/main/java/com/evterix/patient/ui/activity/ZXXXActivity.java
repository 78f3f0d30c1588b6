/*
 * Shows the reply thread of one consultation named by the ADID extra, with a bottom form for
 * sending replies. initContent reads the id, then builds the list and the form and loads the
 * thread. loadReplies posts the session, an empty page, the consultation id and a lastId to the
 * reply list endpoint, handing results to a callback told whether this is a fresh load.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.MessageZX;
import com.evterix.patient.ui.adapter.MessageAdapter;
import com.evterix.patient.ui.widget.TalkBottomView;

import java.util.HashMap;
import java.util.Map;

/**
 * 咨询详情
 */
public class ZXXXActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullList;

	private String adId;
	ListView listView;
	MessageAdapter replyAdapter;
	TalkBottomView replyForm;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// Must run before setupReplyForm, which copies adId into the form's extra parameters.
		readAdId();
		setupList();
		setupReplyForm();
		loadReplies(true);
	}

	private void setupReplyForm() {
		replyForm = new TalkBottomView(this, getWindow().getDecorView());
		replyForm.setTargetId("https://203.0.113.10/app/replyadvisory.do");
		Map<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("adId", adId);
		replyForm.setExtraParams(extraParams);
		replyForm.setCallback(new ZxxxRequestCallback(this));
		replyForm.setRecordStartListener(new ZxxxRecordStartListener(this));
	}

	private void readAdId() {
		adId = (String) getSerializableExtra("ADID");
		if (adId == null) {
			showToast("数据异常");
			finish();
		}
	}

	private void setupList() {
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(this);
		listView = pullList.getRefreshableView();
		replyAdapter = new MessageAdapter(this);
		listView.setAdapter(replyAdapter);
	}

	void loadReplies(boolean isNew) {
		JsonRequestParams jsonParams = new JsonRequestParams();
		jsonParams.putSessionParams();
		jsonParams.putCurrentPage("");
		if (isNew) {
			// A fresh load sends an empty lastId; otherwise it sends the adrId of the adapter's
			// first item, or empty when the list has no items.
			jsonParams.put("lastId", "");
		} else {
			jsonParams.put("lastId", replyAdapter.getCount() > 0 ? ((MessageZX) replyAdapter.getItem(0)).getAdrId() : "");
		}
		jsonParams.put("adId", adId);
		jsonParams.postRequest("https://203.0.113.10/app/advisoryreplylist.do",
				new ZxxxMessageCallback(this, isNew));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request code is the talk-bottom layout id; each returned path is added to the reply form
		// as a picture.
		case R.layout.layout_talk_bottom:
			String[] selectedImages = data.getStringArrayExtra("PATHS");
			for (String path : selectedImages) {
				replyForm.addPicture(path);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Pull-down passes false, asking relative to the first item, while pull-up passes true and
		// reloads from scratch.
		loadReplies(false);
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		loadReplies(true);
	}

	/**
	 * Stops voice playback in the list before the normal pause handling.
	 */
	@Override
	protected void onPause() {
		// 停止所有语音的播放
		replyAdapter.stopPlayback();

		super.onPause();
	}

}
