/*
 * Records the selected tab's tag on the fragment and, for four known tags, reloads that tab's list
 * with true passed.
 */
package com.evterix.patient.ui.fragment;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener
{
    final YJFragment fragment;

    TabChangeListener(YJFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onTabChanged(String tag)
    {
        // The tag is stored for every tag, including ones that match no branch and so trigger no
        // load.
        fragment.tabTitle = tag;
        if ("我的医生".equals(tag))
        {
            fragment.loadDoctors(true);
        }
        else if ("咨询回复".equals(tag))
        {
            fragment.loadAdvisories(true);
        }
        else if ("我的挂号".equals(tag))
        {
            fragment.loadRegistrations(true);
        }
        else if ("名医主刀".equals(tag))
        {
            fragment.loadSurgeries(true);
        }
    }
}
