/*
 * Menu screen. The commit button opens ZXWZListActivity. Each of the three entries opens
 * SPWZListActivity with a display name under "HUIZHEN" and a code of "1", "2" or "3" under
 * "HUIZHEN_code". A single Bundle is reused, and every tap overwrites both keys before launching.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_spwz)
public class SPWZActivity extends BaseActivity {
    private Bundle extras;

    @Override
    protected void initData() {
        // The bundle is created once so that all three entry handlers can share it; each handler
        // rewrites both keys, so no stale value carries over.
        extras = new Bundle();
    }

    @Event({R.id.bCommit, R.id.myzdnew_yaoyue,R.id.myzdnew_yuyue,R.id.myzdnew_yidi})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.bCommit:
                openActivity(ZXWZListActivity.class);
                break;
            case R.id.myzdnew_yaoyue:
                extras.putString("HUIZHEN","邀约会诊");
                extras.putString("HUIZHEN_code","1");
                openActivity(SPWZListActivity.class,extras);
                break;
            case R.id.myzdnew_yuyue:
                extras.putString("HUIZHEN","预约手术");
                extras.putString("HUIZHEN_code","2");
                openActivity(SPWZListActivity.class,extras);
                break;
            case R.id.myzdnew_yidi:
                extras.putString("HUIZHEN","异地手术");
                extras.putString("HUIZHEN_code","3");
                openActivity(SPWZListActivity.class,extras);
                break;
        }

    }
}
