/*
 * Lets the user pick one of four priced service plans for a doctor and start payment for it.
 * initData reads docId, enterType and usId. loadServicePrices then fills btn1 to btn4 with fee and
 * day-count labels, stores each price object as the button's tag, and makes plan "1" the initial
 * selection. The click handler moves the highlight between buttons and updates the bottom total
 * and selectServicePrice from the tapped button's tag. The pay action posts an order request and
 * passes the returned fields to WXPayEntryActivity, with enterType deciding whether the order is
 * new or tied to the usId extra.
 */
package com.evterix.patient.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.HomeDocServicePrice;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_jtys)
public class JTYSActivity extends BaseActivity {
    private String docId;
    private String enterType;
    /**
     * Which of the four buttons is highlighted, 1 to 4. It starts at 1 to match btn1 being the
     * default selection and is changed only by the click handler.
     */
    private int selectBtn = 1;
    /**
     * The plan to pay for. It is null until prices load, and the pay branch checks for that.
     */
    private HomeDocServicePrice selectServicePrice;
    private String usId;
    @ViewInject(R.id.btn1)
    private Button btn1;
    @ViewInject(R.id.btn2)
    private Button btn2;
    @ViewInject(R.id.btn3)
    private Button btn3;
    @ViewInject(R.id.btn4)
    private Button btn4;
    @ViewInject(R.id.tv_money)
    private TextView tv_money_bottom;
    @ViewInject(R.id.tvServiceInfo)
    private TextView tvServiceContent;
    /**
     * Set while building the order request and read in its success callback, so it reflects the
     * enterType branch taken for that request.
     */
    private boolean isRepay=false;
    @Override
    protected void initData() {
        docId = (String) getExtra("docId");
        enterType = (String) getExtra("enterType");
        usId = (String) getExtra("usId");
        //请求服务价格
        loadServicePrices();

        // Below API level 23 the service description is replaced with the fuwuneirong2 string
        // resource; on newer devices the layout's text stays.
        int SDK_INT=Build.VERSION.SDK_INT;
        if (SDK_INT<23){
            tvServiceContent.setText(getResources().getString(R.string.fuwuneirong2));
        }

    }

    private void loadServicePrices() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("docId", docId);
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihFamilyDocPre.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {
                // Each price is routed by its serviceId, and ids other than "1" to "4" are
                // ignored. Label example: fee "99" and timeLimit "30" give "99元/30天".
                List<HomeDocServicePrice> homeDocServicePrices = entity.toList(HomeDocServicePrice.class);
                for(HomeDocServicePrice homeDocServicePrice:homeDocServicePrices){
                    switch (homeDocServicePrice.getServiceId()){
                        case "1":
                            btn1.setText(homeDocServicePrice.getServiceFee() + "元/" + homeDocServicePrice.getTimeLimit() + "天");
                            // Only plan "1" also sets the bottom total and the selection, so the
                            // screen matches selectBtn = 1 without a click. Reading the tag back
                            // returns the object just stored.
                            tv_money_bottom.setText("¥"+btn1.getText().toString());
                            btn1.setTag(homeDocServicePrice);
                            selectServicePrice = (HomeDocServicePrice) btn1.getTag();
                            break;
                        case "2":
                            btn2.setText(homeDocServicePrice.getServiceFee() + "元/" + homeDocServicePrice.getTimeLimit() + "天");
                            btn2.setTag(homeDocServicePrice);
                            break;
                        case "3":
                            btn3.setText(homeDocServicePrice.getServiceFee() + "元/" + homeDocServicePrice.getTimeLimit() + "天");
                            btn3.setTag(homeDocServicePrice);
                            break;
                        case "4":
                            btn4.setText(homeDocServicePrice.getServiceFee() + "元/" + homeDocServicePrice.getTimeLimit() + "天");
                            btn4.setTag(homeDocServicePrice);
                            break;
                    }
                }
            }

            // If prices fail to load, the buttons keep their layout text, their tags stay null and
            // selectServicePrice stays null, so the pay action does nothing.
            @Override
            public void onFailure(NetEntity entity) {

            }
        });
    }

    @Event({R.id.btn1,R.id.btn2,R.id.btn3,R.id.btn4,R.id.tv_zhifu})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // Tapping the already selected button does nothing. Otherwise that button gets the
                // kuang background and blue text, and the other three get kuanghui and gray.
                if(selectBtn!=1){
                    btn1.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang));
                    btn2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn1.setTextColor(getResources().getColor(R.color.text_blue));
                    btn2.setTextColor(getResources().getColor(R.color.text_gray));
                    btn3.setTextColor(getResources().getColor(R.color.text_gray));
                    btn4.setTextColor(getResources().getColor(R.color.text_gray));
                    selectBtn =1;
                    // The total reuses the button's label, e.g. "¥99元/30天", so it shows a price
                    // only once that label has been set from the server.
                    tv_money_bottom.setText("¥"+btn1.getText().toString());
                    // If the server returned no plan for this button its tag is null, and the pay
                    // action does nothing until another plan is chosen.
                    selectServicePrice = (HomeDocServicePrice) btn1.getTag();
                }
                break;
            case R.id.btn2:
                // Same steps as the btn1 case, with btn2 highlighted; the btn3 and btn4 cases
                // below follow the same pattern.
                if(selectBtn!=2){
                    btn2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang));
                    btn1.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn2.setTextColor(getResources().getColor(R.color.text_blue));
                    btn1.setTextColor(getResources().getColor(R.color.text_gray));
                    btn3.setTextColor(getResources().getColor(R.color.text_gray));
                    btn4.setTextColor(getResources().getColor(R.color.text_gray));
                    selectBtn =2;
                    tv_money_bottom.setText("¥"+btn2.getText().toString());
                    selectServicePrice = (HomeDocServicePrice) btn2.getTag();
                }
                break;
            case R.id.btn3:
                if(selectBtn!=3){
                    btn3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang));
                    btn1.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn3.setTextColor(getResources().getColor(R.color.text_blue));
                    btn1.setTextColor(getResources().getColor(R.color.text_gray));
                    btn2.setTextColor(getResources().getColor(R.color.text_gray));
                    btn4.setTextColor(getResources().getColor(R.color.text_gray));
                    selectBtn =3;
                    tv_money_bottom.setText("¥"+btn3.getText().toString());
                    selectServicePrice = (HomeDocServicePrice) btn3.getTag();
                }
                break;
            case R.id.btn4:
                if(selectBtn!=4){
                    btn4.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuang));
                    btn1.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn3.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn2.setBackgroundDrawable(getResources().getDrawable(R.mipmap.kuanghui));
                    btn4.setTextColor(getResources().getColor(R.color.text_blue));
                    btn1.setTextColor(getResources().getColor(R.color.text_gray));
                    btn3.setTextColor(getResources().getColor(R.color.text_gray));
                    btn2.setTextColor(getResources().getColor(R.color.text_gray));
                    selectBtn =4;
                    tv_money_bottom.setText("¥"+btn4.getText().toString());
                    selectServicePrice = (HomeDocServicePrice) btn4.getTag();
                }
                break;
            case R.id.tv_zhifu:
                // Stops payment before prices arrive or for a plan with no price.
                if (selectServicePrice == null) break;    //价格未返回
                JSONObject o = new JSONObject();
                try {
                    o.put("userId", UserSession.getUser().getId());
                    o.put("docId", docId);
                    // serviceType is fixed to "2" on this screen, and the success bundle's payType
                    // is "2" as well.
                    o.put("serviceType", "2");
                    o.put("serviceId", selectServicePrice.getServiceId());
                    o.put("serviceFee", selectServicePrice.getServiceFee());
                    o.put("sessionid", UserSession.getUser().getSessionid());
                    // enterType "entertype_doc" starts a new order with empty usId and payType.
                    // Any other value, including null, sends the usId extra with payType "2" and
                    // marks the payment as a repay.
                    if("entertype_doc".equals(enterType)){
                        o.put("usId", "");
                        o.put("payType", "");
                        isRepay=false;
                    }else{
                        o.put("usId", usId);
                        o.put("payType", "2");
                        isRepay=true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                HttpClient.post("https://203.0.113.10/app/ihPayPre.do", o, new HttpCallback<String>() {
                    @Override
                    public void onSuccess(NetEntity netEntity) {
                        // Unlike the bundle in FWJSActivity, this one also carries relId, taken
                        // from the returned serviceId, and the isRepay flag.
                        Bundle b=new Bundle();
                        b.putString("orderId",netEntity.getOrderCode());
                        b.putString("creditLimit",netEntity.getCreditLimit());
                        b.putString("creditFee",netEntity.getCreditFee());
                        b.putString("fee",netEntity.getServiceFee());
                        b.putString("payType","2");
                        b.putString("sId",netEntity.getUsId());
                        b.putString("docId",docId);
                        b.putString("relId",netEntity.getServiceId());
                        b.putBoolean("isRepay",isRepay);
                        openActivity(WXPayEntryActivity.class,b);
                    }

                    // A failed order request gives no feedback and leaves the screen unchanged.
                    @Override
                    public void onFailure(NetEntity netEntity) {

                    }
                });
                break;
        }
    }
}
