/*
 * Lets the user pick one of their bank cards and returns it to the caller. The currently chosen
 * card comes in as the "bankcard" extra and is given to the adapter. The list is loaded from the
 * same bank-list endpoint used elsewhere and cached in UserSession. Tapping a row returns that
 * card under "bankcard" with RESULT_OK and closes the screen.
 */
package com.evterix.patient.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.ui.adapter.BankCardSelectAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择已有银行卡
 */
@ContentView(R.layout.activity_xzyhk)
public class XZYHKActivity extends BaseActivity {

    /**
     * Card passed in by the caller, given to the adapter when it is created.
     */
    private BankCard selectedCard;
    private BankCardSelectAdapter adapter;
    @ViewInject(R.id.lvBankCard)
    private ListView cardList;

    @Override
    protected void init() {
        selectedCard = (BankCard) getExtra("bankcard");
        if (selectedCard == null) {
            showToast("数据异常");
            finish();
        }
        adapter = new BankCardSelectAdapter(this, selectedCard);
        cardList.setAdapter(adapter);
        // The adapter is attached before loading so the response callbacks can fill it.
        loadBankCards();

        cardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returns the tapped row's card under the same extra key used for input.
                BankCard bankCard = (BankCard) adapter.getItem(i);
                Intent intent = new Intent();
                intent.putExtra("bankcard", bankCard);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadBankCards() {
        loadingDialog.show();
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserSession.getUser().getId());
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/mybanklist.do", params, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity e) {
                // Code "1" means the user has no cards: the list is emptied silently. Any other
                // failure shows the server message.
                if ("1".equals(e.getCode())) {
                    adapter.clear();
                } else {
                    showToast(e.getMessage());
                }
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess(NetEntity result) {
                List<BankCard> bankCards = result.toList(BankCard.class);
                // Refreshes the session's cached card list as well as this screen's list.
                UserSession.setBankCards(bankCards);
                adapter.clear();
                adapter.addAll(bankCards);
                loadingDialog.cancel();
            }
        });
    }
}
