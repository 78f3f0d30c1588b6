/*
 * Shows the details of a card handed over by the launching screen. initData reads a Card extra
 * stored under "Card_Detail", then loadCardDetail posts that card's id with the session id, user
 * type and app version. The text views are filled from the Card parsed out of the response. The
 * fee row depends on the returned card type: "1" shows a money amount, "2" shows points, and any
 * other type leaves both fee views as the layout set them. A failed request changes nothing on
 * screen.
 */
package com.evterix.patient.ui.activity;

import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Card;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qqkdetail)
public class QQKDetailActivity extends BaseActivity {

    @ViewInject(R.id.detail_yaopin_name)
    private TextView medNameText;

    @ViewInject(R.id.detail_yaoqi_name)
    private TextView entNameText;

    @ViewInject(R.id.detail_guige)
    private TextView medFormatText;

    @ViewInject(R.id.detail_xingzhuang)
    private TextView medCharacterText;

    @ViewInject(R.id.detail_shiyingzheng)
    private TextView medIndicationsText;

    @ViewInject(R.id.detail_youxiaoqi)
    private TextView validityText;

    @ViewInject(R.id.detail_choucheng_money)
    private TextView feesText;

    @ViewInject(R.id.detail_area)
    private TextView areaText;

    @ViewInject(R.id.detail_name_money)
    private TextView feeLabelText;

    private Card card;

    @Override
    protected void initData() {
        // The launching intent has to carry a Card under "Card_Detail", because loadCardDetail
        // reads its id straight away.
        card = (Card) getExtra("Card_Detail");
        loadCardDetail();

    }

    private void loadCardDetail(){
        JSONObject json = new JSONObject();
        try {
            json.put("cId", card.getCID());
            json.put("sessionid", UserSession.getUser().getSessionid());
            json.put("userType", UserSession.getUser().getUsertype());
            json.put("version", BaseApplication.getVersionName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/getCardDtVersion.do", json, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity entity) {
                Card ca = entity.toObj(Card.class);
                // When the response body cannot be turned into a Card, no view is updated.
                if (ca != null){
                    String cardType=ca.getCardType();
                    ca.getActFlag();
                    // The suffix is appended to the raw fee value, so a fee of 20 on a type "1"
                    // card reads "20元" and on a type "2" card reads "20积分".
                    if("1".equals(cardType)){
                        feeLabelText.setText("金额");
                        feesText.setText(ca.getFees()+"元");
                    }
                    else if("2".equals(cardType)){
                            feeLabelText.setText("积分");
                            feesText.setText(ca.getFees()+"积分");
                    }
                    medNameText.setText(ca.getMedName() );
                    entNameText.setText(ca.getEntName() );
                    medFormatText.setText(ca.getMedFormat());
                    validityText.setText(ca.getValidity());
                    medIndicationsText.setText(ca.getMedIndications());
                    medCharacterText.setText(ca.getMedCharacters());
                    areaText.setText(ca.getArea());
                }
            }

            @Override
            public void onFailure(NetEntity entity) {

            }
        });
    }

}
