/*
 * Shows the logged-in user's bank cards. loadBankCards posts the session user's id, type and
 * session id to the bank-list endpoint. It stores the returned cards in UserSession, refills the
 * adapter and switches between the list layout and the hint layout depending on whether any card
 * came back. The list reloads from both init and onResume. Both add buttons open the add-card
 * screen.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.ui.adapter.BankCardAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人  -- 我的银行卡
 */
@ContentView(R.layout.activity_wdyhk)
public class WDYHKActivity extends BaseActivity {
    /**
     * Shown only while the adapter holds at least one card.
     */
    @ViewInject(R.id.llMyBankCard)
    private ListView bankCardList;
    @ViewInject(R.id.rlYHK)
    private RelativeLayout emptyLayout;
    /**
     * Shown instead of the list layout when there are no cards.
     */
    @ViewInject(R.id.llYHK)
    private LinearLayout hintLayout;
    private BankCardAdapter adapter;

    @Override
    protected void init() {
        loadBankCards();
        adapter = new BankCardAdapter(this);
        bankCardList.setAdapter(adapter);
    }

    /**
     * Both buttons do the same thing. No result handler is defined here, so the list is refreshed
     * by the onResume reload when the add-card screen closes.
     */
    @Event(value = {R.id.btnAddYHK, R.id.btnAddYHK2})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btnAddYHK:
            case R.id.btnAddYHK2:
                startActivityForResult(new Intent(this, TJYHKActivity.class), 0x04);
                break;
        }
    }

    /**
     * The loading dialog opened here is cancelled at the end of both callbacks, so each response
     * path must keep its cancel call.
     */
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
                // Server code "1" is treated as an empty card list rather than an error: the
                // adapter is emptied and the hint layout shown, with no toast.
                if ("1".equals(e.getCode())) {
                    adapter.clear();
                    emptyLayout.setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(e.getMessage());
                }
                loadingDialog.cancel();
            }

            @Override
            public void onSuccess(NetEntity result) {
                List<BankCard> bankCards = result.toList(BankCard.class);
                // The fetched list replaces the session's card list before the adapter is
                // refilled.
                UserSession.setBankCards(bankCards);
                adapter.clear();
                adapter.addAll(bankCards);
                // With one or more cards the list layout shows and the hint is removed. With zero
                // cards, the list layout is made INVISIBLE and the hint shown.
                if (adapter.getCount() > 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    hintLayout.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.INVISIBLE);
                    hintLayout.setVisibility(View.VISIBLE);
                }

                loadingDialog.cancel();
            }
        });
    }

    /**
     * Reloads on every return to this screen so cards added elsewhere appear without a manual
     * refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBankCards();
    }
}
