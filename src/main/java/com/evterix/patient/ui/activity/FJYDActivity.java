/*
 * Lists stores near the position held by the Location singleton, optionally filtered by the query
 * text, in a pull-to-refresh list paged by currentPage. loadStores(true) resets to page 1, and a
 * successful reply clears the adapter before adding stores. Pull-up raises the page and appends. A
 * keyboard search, the clear button, pull-down and the "REFRESH_ZBYD" broadcast each reload from
 * page 1. The receiver is registered in init and unregistered in onDestroy. Tapping a store opens
 * YDXQActivity with the Store serialized under "store".
 */
package com.evterix.patient.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Location;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.ui.adapter.StoreListAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 附近药店
 */
@ContentView(R.layout.activity_fjyd)
public class FJYDActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView pullListView;
    private ListView listView;
    private StoreListAdapter storeAdapter;
    @ViewInject(R.id.etQuery)
    private EditText queryEdit;
    @ViewInject(R.id.tvClear)
    private View clearButton;
    @ViewInject(R.id.rl)
    private LinearLayout emptyLayout;
    @ViewInject(R.id.text)
    private TextView emptyText;
    /**
     * Starts at 0, but the first load passes refresh=true, which sets it to 1 before the request.
     */
    private int currentPage = 0;

    /**
     * Created in the constructor, so the same instance is registered in init and unregistered in
     * onDestroy.
     */
    private RefreshReceiver refreshReceiver;

    public FJYDActivity() {
        refreshReceiver = new RefreshReceiver();
    }

    @Override
    protected void init() {
        setupViews();
        loadStores(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("REFRESH_ZBYD");
        this.registerReceiver(refreshReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in init; unregistering a receiver that was never registered
        // would throw.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }


    private void setupViews() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reacts to the IME search action or a hardware Enter key. The event can be null
                // for IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadStores(true);
                    handled = true;
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard after starting the search.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                return handled;
            }
        });
        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is INVISIBLE rather than GONE while the field is empty, so the
                // layout does not shift.
                if ("".equals(s.toString())) {
                    clearButton.setVisibility(View.INVISIBLE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }

            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides the button. The reload
                // then sends no query and lists all nearby stores.
                queryEdit.setText(null);
                loadStores(true);
            }
        });

        //设置无内容时显示的文字
        emptyText.setText(R.string.no_qqk);
        // 设置刷新模式
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        // 刷新点击事件
        pullListView.setOnRefreshListener(this);

        // ListView实例
        listView = pullListView.getRefreshableView();
        // 实例化一个ListView adapter
        storeAdapter = new StoreListAdapter(this);
        // After the pull-to-refresh setup: Mode.BOTH enables pull-down and pull-up, so both
        // callbacks below can fire.
        listView.setAdapter(storeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The refreshable ListView puts one header row before the adapter rows, so
                // position 1 maps to adapter item 0.
                Store item = (Store) storeAdapter.getItem(position - 1);
                Bundle b = new Bundle();
                b.putSerializable("store", item);
                openActivity(YDXQActivity.class, b);
            }
        });
    }

    /**
     * 加载药店列表
     *
     * @param refresh 是否刷新列表
     */
    private void loadStores(final boolean refresh) {
        // A refresh always restarts at page 1. For pull-up, the caller has already raised
        // currentPage.
        if (refresh) {
            currentPage = 1;
        }
        JSONObject json = new JSONObject();
        try {
            // 参数
            json.put("sessionid", UserSession.getUser().getSessionid());
            json.put("userId", UserSession.getUser().getId());
            json.put("longitude", "" + Location.getInstance().getLongitude());
            json.put("latitude", "" + Location.getInstance().getLatitude());
            json.put("currentPage", "" + currentPage);
            if (queryEdit.getText() != null && !queryEdit.getText().toString().equals("")) {
                json.put("query", queryEdit.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Of the xUtils callbacks, only onSuccess and onError act; the others are empty.
        Callback.ProgressCallback callback = new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared before the reply code is checked. A refresh that returns a
                // code other than "0" therefore leaves the list empty, shows the empty layout and
                // toasts the server message.
                if (refresh) {
                    storeAdapter.clearData();
                }

                NetEntity netEntity = JsonUtil.fromJson(result, NetEntity.class);
                // Code "0" means success, and the reply's payload is turned into a list of Store
                // entries.
                if (netEntity.getCode().equals("0")) {
                    List<Store> list = netEntity.toList(Store.class);
                    storeAdapter.addData(list);
                    if (storeAdapter.getCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    pullListView.onRefreshComplete();
                } else {
                    if (storeAdapter.getCount() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    showToast("" + netEntity.getMessage());
                    pullListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Ends the refresh animation only; the list, the empty view and currentPage stay
                // as they were.
                pullListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }
        };

        HttpClient.post("https://203.0.113.10/app/getLocateTmnShopList.do", json, callback);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 更新
        loadStores(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised here, and loadStores(false) keeps it and appends the reply.
        currentPage = currentPage + 1;
        loadStores(false);
    }

    class RefreshReceiver extends BroadcastReceiver {

        public RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads page 1 with the current query text.
            loadStores(true);
        }
    }
}
