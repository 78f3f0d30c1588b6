/*
 * Loads the text that explains how to earn points and shows it in one TextView, with the points
 * label as the title. The request carries the session user's type and session id. A loading dialog
 * is shown before posting and dismissed on success, on server failure and on transport error
 * alike.
 */
package com.evterix.patient.ui.activity;

import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hqjf)
public class HQJFActivity extends BaseActivity {
    @ViewInject(R.id.tvContent)
    private TextView tvContent;
    @Override
    protected void initData() {
        setTitle("积分");
        loadCredit();
    }
    private void loadCredit(){
        JSONObject object = new JSONObject();
        try {
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        HttpClient.post("https://203.0.113.10/app/ihHowGetCredit.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {
                loadingDialog.dismiss();

                String serviceText = entity.getServiceText();
                // The server's serviceText is shown as is. On failure the dialog closes and
                // nothing else is displayed.
                tvContent.setText(serviceText);
            }
            @Override
            public void onFailure(NetEntity entity) {
                loadingDialog.dismiss();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Keeps the base callback's error handling and also closes the dialog, so it is
                // not left open after a network error.
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
            }
        });
    }
}
