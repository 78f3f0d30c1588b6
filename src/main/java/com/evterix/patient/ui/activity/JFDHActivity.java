/*
 * Lets the user convert points into money. initData first requests the convertible amount, which
 * sets canExchange and the summary line, and then attaches a TextWatcher that normalises the typed
 * amount. The exchange-all link copies canExchange into the field. The commit button checks the
 * amount against canExchange before submitExchange posts it, and a successful exchange shows the
 * server message and closes the screen. Until the first request succeeds canExchange is 0.0, so
 * any positive amount is refused as above the limit.
 */
package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.JfdhInfo;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jfdh)
public class JFDHActivity extends BaseActivity{
    @ViewInject(R.id.pointexchagnge_et_money)
    private EditText pointexchagnge_et_money;
    @ViewInject(R.id.pointexchange_tv_mypoint)
    private TextView pointexchange_tv_mypoint;//积分

    /**
     * Point balance as text from the server, used only for display.
     */
    private String creditStr;
    /**
     * The amount last parsed from the input; it is rewritten on each commit.
     */
    private double exchangeCredit;
    /**
     * Upper bound for the exchange amount, taken from the server's money field.
     */
    private double canExchange;

    @Override
    protected void initData() {
        //获取当前可以兑换多少积分
        loadExchangeInfo();


        //去掉多余的前导0，小数点后只保留一位
        pointexchagnge_et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps at most one digit after the point. For "12.34", "." is at index 2 and
                // 5-1-2 = 2 > 1, so the text is cut to "12.3" and the cursor moves to the end.
                // Calling setText here runs the watcher again on the new text, which then passes
                // unchanged.
                if(charSequence.toString().contains(".")){
                    if(charSequence.length()-1-charSequence.toString().indexOf(".")>1){
                        charSequence=charSequence.toString().subSequence(0,charSequence.toString().indexOf(".")+2);
                        pointexchagnge_et_money.setText(charSequence);
                        pointexchagnge_et_money.setSelection(charSequence.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after it.
                if(charSequence.toString().trim().substring(0).equals(".")){
                    charSequence = "0"+charSequence;
                    pointexchagnge_et_money.setText(charSequence);
                    pointexchagnge_et_money.setSelection(2);
                }

                // A leading zero followed by anything other than "." collapses the field to "0".
                // For example, "05" becomes "0", while "0.5" is kept.
                if(charSequence.toString().startsWith("0")
                        &&charSequence.toString().trim().length()>1){
                    if(!charSequence.toString().substring(1,2).equals(".")){
                        pointexchagnge_et_money.setText(charSequence.subSequence(0,1));
                        pointexchagnge_et_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }
    private  void loadExchangeInfo(){
        JSONObject object=new JSONObject();
        UserSession.getUser();
        try {
            object.put("userId",UserSession.getUser().getId());
            object.put("userType",UserSession.getUser().getUsertype());
            object.put("sessionid",UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/qryMyIntegralConvertable.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {

                JfdhInfo jfdhInfo = entity.toObj(JfdhInfo.class);
                creditStr = jfdhInfo.getIntegral();
                // The money string is parsed as a double, so the summary shows it in double form:
                // money "12" displays as "12.0".
                canExchange = Double.valueOf(jfdhInfo.getMoney());
                pointexchange_tv_mypoint.setText("您有"+creditStr+"积分,可兑换"+canExchange+"元");
            }
            @Override
            public void onFailure(NetEntity entity) {
                showToast(entity.getMessage());
            }
        });
    }
    @Event({R.id.pointexchange_tv_exchangeall,R.id.pointexchange_btn_commit})
    private void getEvent(View view) {
        switch (view.getId()){
            case R.id.pointexchange_tv_exchangeall:
                // Fills the field with the double's text, e.g. "12.0". The watcher keeps it
                // because it has one decimal digit.
                pointexchagnge_et_money.setText(canExchange+"");
                break;
            case R.id.pointexchange_btn_commit:
                if("".equals(pointexchagnge_et_money.getText().toString().trim())){
                    showToast("请输入兑换金额");
                    return;
                }
                exchangeCredit = Double.valueOf(pointexchagnge_et_money.getText().toString());

                // Checks run in order: zero is refused, then anything above canExchange, and only
                // then is the amount sent, turned back into text (5 becomes "5.0").
                if(exchangeCredit==0){
                    showToast("兑换金额不能为0");
                    return;
                }
                else if(exchangeCredit>canExchange){
                    showToast("您最多可兑换"+canExchange+"元");
                    return;
                }else{
                    submitExchange(exchangeCredit+"");
                }

                break;
        }
    }
    private void submitExchange(String credit){
        JSONObject object=new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            // The amount is sent under the key "money" as the string passed in.
            object.put("money",credit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihExchangeCredit.do",object,new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {
               showToast(entity.getMessage());
                // The screen closes only on success. On failure the message is shown and the user
                // can try again.
                finish();
            }

            @Override
            public void onFailure(NetEntity entity) {
                showToast(entity.getMessage());
            }
        });
    }
}
