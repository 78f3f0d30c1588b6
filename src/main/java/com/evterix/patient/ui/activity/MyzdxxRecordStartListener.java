/*
 * When the reply panel starts a voice recording, stops whatever audio the activity's adapter is
 * playing.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.ui.widget.TalkBottomView;

class MyzdxxRecordStartListener implements TalkBottomView.RecordStartListener {
    final MYZDXXActivity activity;

    MyzdxxRecordStartListener(MYZDXXActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        this.activity.adapter.stopPlayback();
    }
}
