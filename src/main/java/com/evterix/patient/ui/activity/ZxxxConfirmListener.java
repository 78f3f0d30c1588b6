package com.evterix.patient.ui.activity;

import com.evterix.patient.ui.widget.TalkBottomView.RecordStartListener;

/**
 * Forwards record start to the reply adapter; nothing else reacts here.
 */
class ZxxxConfirmListener implements RecordStartListener {
	final ZXXXActivity owner;

	ZxxxConfirmListener(ZXXXActivity custom) {
		this.owner=custom;
	}

	@Override
	public void onRecordStart() {
		owner.replyAdapter.stopPlayback();
	}
}
