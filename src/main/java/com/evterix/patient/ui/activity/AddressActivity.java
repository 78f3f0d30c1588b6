/*
 * Collects a recipient name, phone, address and optional note for an order and submits them as an
 * order confirmation. initView takes the order, ep and store ids from getExtra and wires the
 * confirm button. A click trims the four inputs into fields, and validateInput checks them in a
 * fixed order. If they pass, a JSON body is posted that joins the session user's id, type and
 * session id with those ids and the entered text. On success a RefreshEvent is broadcast and the
 * screen closes; on failure only the loading dialog is dismissed.
 */
package com.evterix.patient.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.event.RefreshEvent;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.PhoneUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_address)
public class AddressActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.etName)
    private EditText nameInput;
    @ViewInject(R.id.etPhone)
    private EditText phoneInput;
    @ViewInject(R.id.etAddress)
    private EditText addressInput;
    @ViewInject(R.id.etNote)
    private EditText noteInput;
    @ViewInject(R.id.btnConfirm)
    private Button confirmButton;

    /**
     * The receive fields are refilled from the inputs on every confirm click, before validateInput
     * reads them.
     */
    private String orderId,epId,storeId,receivePhone,receiveAddress,receiveNote,receiveName;

    @Override
    protected void initView() {
        // These ids are read once here and forwarded unchanged in the confirm request.
        orderId = (String) getExtra("orderId");
        epId = (String) getExtra("epId");
        storeId = (String) getExtra("storeId");
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnConfirm:
                // Trimming makes input of only spaces count as empty in validateInput.
                receivePhone = phoneInput.getText().toString().trim();
                receiveAddress = addressInput.getText().toString().trim();
                receiveName = nameInput.getText().toString().trim();
                receiveNote = noteInput.getText().toString().trim();
                if(validateInput())
                {
                    JSONObject jsonObject = new JSONObject();
                    // A JSONException is only printed, so the post below still goes out with
                    // whatever keys were added before it.
                    try {
                        jsonObject.put("userId", UserSession.getUser().getId());
                        jsonObject.put("userType", UserSession.getUser().getUsertype());
                        jsonObject.put("orderId", orderId);
                        jsonObject.put("epId", epId);
                        // guId carries the same session user id as userId.
                        jsonObject.put("guId", UserSession.getUser().getId());
                        jsonObject.put("storeId", storeId);
                        jsonObject.put("receiveName", receiveName);
                        jsonObject.put("receivePhone", receivePhone);
                        jsonObject.put("receiveAddress", receiveAddress);
                        // The note is sent under userDesc and may be empty, since validateInput
                        // does not check it.
                        jsonObject.put("userDesc", receiveNote);
                        jsonObject.put("sessionid",UserSession.getUser().getSessionid());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The dialog is dismissed in both callbacks, whatever the outcome.
                    loadingDialog.show();
                    HttpClient.post("https://203.0.113.10/app/ihUserConfirmOrder.do", jsonObject, new HttpCallback<String>() {
                        @Override
                        public void onFailure(NetEntity netEntity) {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onSuccess(NetEntity netEntity) {
                            loadingDialog.dismiss();
                            // Other EventBus subscribers get a refresh flag before this screen
                            // closes.
                            EventBus.getDefault().post(new RefreshEvent().setRefresh(true));
                            finish();
                        }
                    });

                }

                break;
        }
    }

    /**
     * Returns false at the first failing check after showing its toast, in the order name, phone
     * present, length, PhoneUtil format, address. For example, a 10-digit phone fails the length
     * check and never reaches PhoneUtil.
     */
    private boolean validateInput()
    {
        if(TextUtils.isEmpty(receiveName))
        {
            showToast("请输入收货人姓名");
            return false;
        }else if (TextUtils.isEmpty(receivePhone))
        {
            showToast("请输入联系电话");
            return false;
        }else if(receivePhone.length() != 11)
        {
            // The phone must be exactly 11 characters before its format is checked.
            showToast("请输入正确的手机号码");
            return false;
        }else if(!PhoneUtil.isValidPhone(receivePhone))
        {
            showToast("请输入正确格式的手机号");
            return false;
        }else if(TextUtils.isEmpty(receiveAddress))
        {
            showToast("请输入配送地址");
            return false;
        }else {
            return true;
        }
    }

}
