/*
 * Stops any reply audio playing in the adapter as soon as a voice recording starts in the talk
 * view.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.ui.widget.TalkBottomView.RecordStartListener;

class ZxxxRecordStartListener implements RecordStartListener {
	final ZXXXActivity owner;

	ZxxxRecordStartListener(ZXXXActivity owner) {
		this.owner=owner;
	}

	@Override
	public void onRecordStart() {
		owner.replyAdapter.stopPlayback();
	}
}
