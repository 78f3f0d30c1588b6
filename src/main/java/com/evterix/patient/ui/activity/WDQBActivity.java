/*
 * Wallet screen that shows the account balance and a paged list of payment records, plus a
 * withdraw button. The button needs both a bound bank card and a positive balance. onResume fires
 * three independent requests: page 1 of the payment list, the balance and the bank cards. Each
 * fills its own field when its callback arrives, so the button handler acts on whatever has
 * arrived so far. A broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * reloads the cards on the "REFRESH_YHKBD" action. Loaded cards are also stored in UserSession.
 * Pull-down reloads page 1 of the payments, and pull-up increments currentPage first.
 */
package com.evterix.patient.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;
import com.evterix.patient.entity.net.WalletExchangeInfo;
import com.evterix.patient.ui.adapter.PayListAdapter;
import com.evterix.patient.ui.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdqb)
public class WDQBActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.mywallet_tv_money)
    private TextView balanceText;
    @ViewInject(R.id.my_wallet_listview)
    private PullToRefreshListView listView;
    @ViewInject(R.id.tvNoSZB)
    private TextView emptyView;

    /**
     * Parsed from the text shown in balanceText. Becomes 0.0 when that text is not a number.
     */
    private double balance;//账户余额
    /**
     * Null until loadBankCards gets a usable response. The withdraw handler treats null and empty
     * the same way.
     */
    private List<BankCard> bankCards;//银行卡
    private List<WalletExchangeInfo> exchangeInfos = new ArrayList<>();
    private PayListAdapter payAdapter;
    private int currentPage = 1;
    /**
     * Created with the activity, so the same instance is registered in onCreate and unregistered
     * in onDestroy.
     */
    private RefreshReceiver receiver = new RefreshReceiver();
    private CenterDialog noCardDialog;//没有绑定银行卡提醒
    /**
     * Reassigned each time showNoCardDialog builds a new dialog.
     */
    private TextView titleText, changeText, cancelText;

    @Override
    protected void initView() {
        setRightText("我的银行卡");
        setRightTextVisible(true);
        setRightImageVisible(false);

        // Only wires the list here. The data loads come from onResume, which also runs after the
        // activity is created.
        initList();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        openActivity(WDYHKActivity.class);
    }

    private void loadBalance() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/ihMyBalance.do", object, new HttpCallback<String>() {

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The server's text is displayed as-is and then parsed from the view. For example,
                // "12.50" gives 12.5, while null or non-numeric text falls into the catch, which
                // leaves 0.0 and later triggers the low-balance toast.
                balanceText.setText(netEntity.getBalance());
                try {
                    balance = Double.valueOf(balanceText.getText().toString());
                } catch (Exception e) {

                    balance = 0.0;
                }
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Only a toast is shown, so on failure balance keeps its earlier value, or 0.0 on
                // first load.
                showToast(netEntity.getMessage());
            }

        });

    }

    /**
     * refresh true restarts at page 1 and replaces rows, while false appends the page the caller
     * set in currentPage.
     */
    private void loadPayList(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("currentPage", currentPage);
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpClient.post("https://203.0.113.1/app/ihMyPayList.do", object, new HttpCallback<String>() {

            @Override
            public void onSuccess(NetEntity netEntity) {
                // Rows are cleared only when the new page arrives, so old rows remain visible
                // during a refresh.
                if (refresh) {
                    payAdapter.clearData();
                }
                List<WalletExchangeInfo> list = netEntity.toList(WalletExchangeInfo.class);
                payAdapter.addData(list);
                listView.onRefreshComplete();
                if (payAdapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Failure keeps whatever rows are already shown and toggles the empty view only
                // from the current adapter count.
                if (payAdapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                listView.onRefreshComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport error ends the spinner but leaves the empty view and the rows
                // untouched.
                super.onError(ex, isOnCallback);
                listView.onRefreshComplete();
            }
        });
    }

    private void loadBankCards() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpClient.post("https://203.0.113.1/app/mybanklist.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                // The list is stored both here and in UserSession, so other screens can read the
                // same cards.
                bankCards = netEntity.toList(BankCard.class);
                UserSession.setBankCards(bankCards);
                Log.e("size", bankCards.size() + "");

            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // A failure callback carrying code "1" is still read as a card list and stored.
                // Any other code only shows the server message and keeps the previous cards.
                if ("1".equals(netEntity.getCode())) {
                    bankCards = netEntity.toList(BankCard.class);
                    UserSession.setBankCards(bankCards);
                } else {
                    showToast(netEntity.getMessage());
                }
            }
        });

    }

    private void initList() {
        // BOTH routes pull-down and pull-up to the two OnRefreshListener2 methods below.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        payAdapter = new PayListAdapter(this);
        listView.setAdapter(payAdapter);
    }

    @Event(value = {R.id.my_wallet_btn})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.my_wallet_btn:
                // Null also covers the case where the card request has not returned yet or has
                // failed, so an early tap shows the add-card dialog.
                if (bankCards == null || bankCards.size() <= 0) {//如果没有绑定银行卡,提示绑定银行卡
                    showNoCardDialog();
                } else {
                    if (balanceText.getText() != null) {
                        // Requires a strictly positive balance. 0.0 from a failed parse also ends
                        // in the toast.
                        if (balance > 0) {

                            Bundle bundle = new Bundle();
                            // The withdraw screen receives the parsed balance under the key
                            // BALANCE.
                            bundle.putDouble("BALANCE", balance);
                            Intent intent = new Intent(this, TXActivity.class);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 6);

                        } else {
                            showToast("余额不足");
                        }
                    }

                }
                break;
        }
    }

    private void showNoCardDialog() {// 显示无银行卡提示框
        // The three ids are the views routed to the listener. Only main_change acts, opening the
        // add-card screen.
        noCardDialog = new CenterDialog(this, R.layout.dialog_center_lbs,
                new int[]{R.id.main_cancel, R.id.main_change,
                        R.id.main_title});
        // With cancelable false, the back key does not dismiss the dialog.
        noCardDialog.setCancelable(false);
        noCardDialog
                .setConfirmDialogListener(new CenterDialog.ConfirmDialogListener() {
                    @Override
                    public void onViewClick(CenterDialog dialog, View view) {
                        switch (view.getId()) {
                            case R.id.main_change:
                                openActivity(TJYHKActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
        noCardDialog.show();

        // Title and action texts are set on the shown dialog's views. The cancel view keeps its
        // layout text.
        titleText = (TextView) noCardDialog.findViewById(R.id.main_title);
        changeText = (TextView) noCardDialog.findViewById(R.id.main_change);
        cancelText = (TextView) noCardDialog.findViewById(R.id.main_cancel);
        titleText.setText("使用提现功能需要添加一张支持提现的银行卡");
        changeText.setText("添加银行卡");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        loadPayList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        currentPage++;
        loadPayList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The three requests run independently, and their callbacks may arrive in any order.
        loadPayList(true);
        loadBalance();
        loadBankCards();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only this action reaches the receiver, and it stays registered until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_YHKBD");
        registerReceiver(receiver, filter);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    // Reloads the bank card list when a card binding changes
    private class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again, so the receiver reacts to nothing but the card-binding
            // refresh.
            if ("REFRESH_YHKBD".equals(intent.getAction())) {
                loadBankCards();
            }

        }

    }

}
