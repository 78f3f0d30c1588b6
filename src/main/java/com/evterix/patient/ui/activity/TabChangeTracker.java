/*
 * Remembers MainActivity's selected tab and calls refreshLoginInfo whenever the user leaves the
 * "亲家" tab. That tab is taken as selected at start.
 */
package com.evterix.patient.ui.activity;

import android.widget.TabHost;

class TabChangeTracker implements TabHost.OnTabChangeListener {
    final MainActivity activity;
    private String currentTab;

    TabChangeTracker(MainActivity activity) {
        this.activity = activity;
        this.currentTab = "亲家";
    }

    @Override
    public void onTabChanged(String tabName) {
        if(this.currentTab.equals("亲家")) {
            this.activity.refreshLoginInfo();
        }

        this.currentTab = tabName;
    }
}
