/*
 * Message thread for one surgery request, which is required in the SURGERY extra. loadReplies
 * posts the surgery ID and a lastId taken from the top item of the list. TalkBottomView sends new
 * text, pictures or voice to the reply endpoint with the same sId. Pictures come back through
 * onActivityResult, and voice playback in the adapter stops on pause.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.MessageMYZD;
import com.evterix.patient.entity.net.Surgery;
import com.evterix.patient.ui.adapter.SurgeryMessageAdapter;
import com.evterix.patient.ui.widget.TalkBottomView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 名医主刀申请的沟通记录：查看回复，发送文字、图片、语音
 */
public class MYZDXXActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	@ViewInject(R.id.ptrlv)
	PullToRefreshListView pullList;

	ListView list;
	SurgeryMessageAdapter adapter;
	TalkBottomView replyPanel;
	private Surgery surgery;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// The extra must be present, because getTitle is called on it right away.
		surgery = (Surgery) getSerializableExtra("SURGERY");
		setTitle(surgery.getTitle());
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(this);
		list = pullList.getRefreshableView();
		adapter = new SurgeryMessageAdapter(this, surgery);
		list.setAdapter(adapter);

		// The panel is attached to the window's decor view, not to the list.
		replyPanel = new TalkBottomView(this, getWindow().getDecorView());
		replyPanel.setTargetId("https://203.0.113.10/app/replysurgery.do");
		Map<String, String> extraParams = new HashMap<String, String>();
		// Every reply the panel sends carries this surgery's sId.
		extraParams.put("sId", surgery.getsId());
		replyPanel.setExtraParams(extraParams);
		replyPanel.setCallback(new MyzdxxReplyCallback(this));
		replyPanel.setRecordStartListener(new MyzdxxRecordStartListener(this));
		loadReplies(true);
	}

	void loadReplies(boolean isNew) {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// Example: when isNew is false and the list has items, lastId is the srId of item 0. When
		// isNew is true or the list is empty, lastId is "".
		params.put("lastId", isNew || adapter.getCount() == 0 ? "" : ((MessageMYZD) adapter.getItem(0)).getSrId());
		params.put("sId", surgery.getsId());
		params.postRequest("https://203.0.113.10/app/surgeryreplylist.do", new MessageListCallback(this, isNew));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only picture picks that come back with the talk-bottom layout ID as the request code are
		// handled. Each entry in the PATHS string array is added to the reply panel.
		if (resultCode == RESULT_OK && requestCode == R.layout.layout_talk_bottom) {
			for (String path : data.getStringArrayExtra("PATHS"))
				replyPanel.addPicture(path);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull down passes false, so the request keeps the top message's srId as lastId.
		loadReplies(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull up passes true, which sends an empty lastId.
		loadReplies(true);
	}

	@Override
	protected void onPause() {
		// Playback stops before the pause is handled, so audio does not continue once the screen
		// leaves the foreground.
		adapter.stopPlayback();
		super.onPause();
	}
}
