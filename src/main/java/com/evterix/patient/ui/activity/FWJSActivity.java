/*
 * Shows a service agreement for a doctor's service and, once the user confirms, asks the server to
 * prepare a payment order and hands the returned order details to WXPayEntryActivity. initData
 * reads five required extras and finishes at once if any is missing. It then maps serviceType to
 * the agreement tag and calls requestAgreement. The button handler reuses the docId, serviceType
 * and serviceFee read from those extras, so it relies on initData having completed.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_fwjs)
public class FWJSActivity extends BaseActivity{
    @ViewInject(R.id.tvDesc)
    private TextView tvDesc;
    @ViewInject(R.id.btn)
    private Button confirmSend;
    private String userId;
    private String docId;
    private String serviceType;
    private String docName;
    private String serviceFee;//价格
    /**
     * Agreement type sent to the server. It stays empty unless serviceType is "1" or "3", and in
     * that case the empty string is posted as agreementType.
     */
    private String tag="";

    @Override
    protected void initData() {
        userId= getExtra("userId", null);
        docId = getExtra("docId",null);
        serviceType =getExtra("serviceType", null);
        docName=getExtra("docName", null);
        serviceFee=getExtra("serviceFee", null);
        // All five extras must be present. Otherwise a short toast is shown and the screen closes
        // before any request is made, so the rest of the class can treat them as non-null.
        if (userId==null||docId==null||serviceType==null||docName==null||serviceFee==null){
            Toast.makeText(this,"数据异常",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Example: serviceType "3" gives tag "13" and "1" gives "11". Any other value, such as
        // "2", leaves tag as "".
        if ("3".equals(serviceType)){
            tag="13";
        }else if("1".equals(serviceType)){
            tag="11";
        }
        requestAgreement();
    }
    public void requestAgreement(){
        JSONObject o=new JSONObject();
        // A JSONException here is only printed, so the request still goes out with whatever keys
        // were put before the failure.
        try {
            o.put("userType", UserSession.getUser().getUsertype());
            o.put("sessionid", UserSession.getUser().getSessionid());
            o.put("agreementType", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihAgreementPre.do", o, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                String serviceText = netEntity.getServiceText();
                // Concatenating with "" turns a null serviceText into the visible text "null"
                // instead of passing null to setText.
                tvDesc.setText(""+serviceText);
                // The confirm button label is set only after the agreement loads, using docName
                // from the extras.
                confirmSend.setText("我要向"+docName+"医生问诊");
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                String message=netEntity.getMessage();
                // A null server message is shown as the text "null" because of the concatenation.
                Toast.makeText(FWJSActivity.this,message+"",Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Event(R.id.btn)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn:
                // 申请购买并支付
                JSONObject o=new JSONObject();
                try {
                    // The order uses the session user's id, not the userId extra; serviceId, usId
                    // and payType are sent as empty strings.
                    o.put("userId", UserSession.getUser().getId());
                    o.put("docId",docId);
                    o.put("serviceType",serviceType);
                    o.put("serviceId","");
                    o.put("serviceFee", serviceFee);
                    o.put("sessionid", UserSession.getUser().getSessionid());
                    o.put("usId","");
                    o.put("payType", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient.post("https://203.0.113.10/app/ihPayPre.do", o, new HttpCallback<String>() {

                    @Override
                    public void onSuccess(NetEntity netEntity) {

                        // The next screen receives the order code, credit limit and fee, the
                        // server-confirmed service fee, serviceType as payType, usId as sId, and
                        // docId.
                        Bundle b=new Bundle();
                        b.putString("orderId",netEntity.getOrderCode());
                        b.putString("creditLimit",netEntity.getCreditLimit());
                        b.putString("creditFee",netEntity.getCreditFee());
                        b.putString("fee",netEntity.getServiceFee());
                        b.putString("payType",serviceType);
                        b.putString("sId",netEntity.getUsId());
                        b.putString("docId",docId);
                        openActivity(WXPayEntryActivity.class,b);
                    }

                    // A failed order request gives no feedback and leaves the user on this screen.
                    @Override
                    public void onFailure(NetEntity netEntity) {

                    }
                });
                break;
        }
    }
}
