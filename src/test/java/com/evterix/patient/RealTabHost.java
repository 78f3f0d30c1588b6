package com.evterix.patient;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric. The default ShadowTabHost and ShadowTabSpec
 * replace addTab, setCurrentTab and the indicators: the tab indicators never reach the TabWidget
 * and the first tab is never selected, so a tab host would not behave as on a device. Registered
 * in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
