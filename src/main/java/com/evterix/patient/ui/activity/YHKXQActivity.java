/*
 * Shows one bank card passed in through the "card" extra and lets the user delete it after
 * confirming in a centered dialog. init fills three text views from the card, the delete button
 * opens the dialog, and the dialog's confirm button posts a delete request carrying the session
 * user's identity and the card id. On success the activity broadcasts the "REFRESH_YHKBD" action
 * so a receiver can reload its card list, then finishes. On failure or error it dismisses the
 * loading dialog and the screen stays open.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.CardTypeMapper;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.ui.dialog.CenterDialog;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_yhkxq)
public class YHKXQActivity extends BaseActivity {

    @Override
    protected void init() {
        // Every later step reads bankCard, so without a card the activity shows a toast and closes
        // instead of failing on null.
        bankCard= (BankCard) getExtra("card");
        if(bankCard==null){
            showToast("数据异常");
            finish();
            return;
        }
        cardNameView.setText(bankCard.getBankname());
        // Shows only the last four digits: for a card number "6222020200112233" the substring from
        // length-4 to length gives "2233". The number must have at least four characters.
        cardNumView.setText("尾号"+bankCard.getCardnum().substring(bankCard.getCardnum().length()-4,bankCard.getCardnum().length()));
        // CardTypeMapper turns the card's type value into an index into the card's own array of
        // type labels.
        cardTypeView.setText(bankCard.getCardtypes()[CardTypeMapper.toIndex(bankCard.getType())]);
    }

    @ViewInject(R.id.tvCardName)
    private TextView cardNameView;
    @ViewInject(R.id.tvCardNum)
    private TextView cardNumView;
    @ViewInject(R.id.tvCardType)
    private TextView cardTypeView;
    private CenterDialog dialog;
    private TextView titleText;
    private TextView confirmText;
    private TextView cancelText;
    private BankCard bankCard;

    @Event(R.id.btnJBYHK)
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btnJBYHK:
                showDeleteDialog();
                break;
        }
    }
    private void showDeleteDialog() {
        // The int array lists the view ids the dialog reports clicks for: cancel, confirm and
        // title.
        dialog = new CenterDialog(this,R.layout.dialog_center_lbs,new int[]{R.id.main_cancel,R.id.main_change,R.id.main_title});
        dialog.setCancelable(false);
        dialog.setConfirmDialogListener(new CenterDialog.ConfirmDialogListener(){

            @Override
            public void onViewClick(CenterDialog dialog,View view) {
                // Only the confirm view starts the deletion; clicks on the other ids match no
                // case.
                switch (view.getId()) {
                    case R.id.main_change:
                        deleteBankCard();
                        break;
                }
            }
        });
        dialog.show();
        // The dialog's views are looked up and styled after show(), and the layout's own tvTitle
        // header is hidden so only the question text appears.
        titleText = (TextView) dialog.findViewById(R.id.main_title);
        titleText.setText("是否删除银行卡");
        titleText.setHeight(120);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextColor(Color.BLACK);
        titleText.setTextSize(15);
        confirmText = (TextView) dialog.findViewById(R.id.main_change);
        cancelText = (TextView) dialog.findViewById(R.id.main_cancel);
        dialog.findViewById(R.id.tvTitle).setVisibility(View.GONE);
        confirmText.setText("确定");
        confirmText.setTextColor(0xFF35BABC);
        cancelText.setTextColor(0xFF35BABC);
    }

    private void deleteBankCard(){
        loadingDialog.show();
        JSONObject object=new JSONObject();
        try {
            // The three session fields identify the caller; the id field selects which card to
            // delete.
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("id",bankCard.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/delbankcard.do", object,new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity entity) {
                loadingDialog.cancel();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess(NetEntity entity) {
                loadingDialog.cancel();
                Intent intent=new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Broadcasts this custom action before finishing, so a registered receiver can
                // refresh its list.
                intent.setAction("REFRESH_YHKBD");
                sendBroadcast(intent);
                finish();
            }
        });
    }
}
