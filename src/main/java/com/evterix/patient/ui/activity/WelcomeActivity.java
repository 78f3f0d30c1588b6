/*
 * Splash screen that waits two seconds and then routes the user. A user object saved in
 * preferences under "USER" sends them to MainActivity. Otherwise the first launch goes to
 * GuideActivity and sets the "isFirst" flag, and later launches go to LoginActivity. Every route
 * finishes this activity.
 */
package com.evterix.patient.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evterix.patient.R;
import com.evterix.patient.util.PrefsUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.User;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void init() {
        final User user = (User) PrefsUtil.getObject(this, "USER");
        Log.e("user",""+user);
        // The user is read once before the delay. The handler's message 0 fires after 2 * 1000 ms
        // and runs the routing.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (user != null) {
                    openActivity(MainActivity.class);
                    finish();
                } else {
                    // The flag is true only after the guide has been shown once, so it separates a
                    // first launch from later ones when no user is saved.
                    if (PrefsUtil.getBoolean(getBaseContext(), "welcomeGuide", "isFirst")) {
                        openActivity(LoginActivity.class);
                        finish();
                    } else {
                        openActivity(GuideActivity.class);
                        PrefsUtil.putBoolean(getBaseContext(), "welcomeGuide", "isFirst", true);
                        finish();
                    }
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0, 2 * 1000);
    }
}
