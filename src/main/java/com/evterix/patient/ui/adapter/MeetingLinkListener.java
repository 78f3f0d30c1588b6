/*
 * Opens a fixed web address on click by sending an ACTION_VIEW intent through the given context,
 * leaving the system to choose the browser or app that handles it.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MeetingLinkListener implements View.OnClickListener {
    final SurgeryHolder holder;
    private final Context context;

    MeetingLinkListener(SurgeryHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        String url = "https://global.gotomeeting.com/join/";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

}
