/*
 * Shows doctors for one department, received as the "depart" extra, in a pull-to-refresh list with
 * a search box and page-by-page loading. initView reads the department, wires the list and the
 * search box, then requests page 1. Every later load goes through loadDoctors, which posts the
 * query text, page number and department to the server and fills DoctorAdapter from the reply.
 * currentPage is the shared paging state: a refresh resets it to 1 and clears the adapter on
 * success, while a pull-up increments it and appends. Tapping a row opens either a department view
 * or a doctor's channel.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.entity.net.NamedItem;
import com.evterix.patient.ui.adapter.DoctorAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * 按科室筛选的医生列表，支持搜索和分页
 */
@ContentView(R.layout.layout_doctor_list)
public class JYFWActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private DoctorAdapter adapter;
    /**
     * Null when no department was passed; then no depId is sent and list position 1 opens a doctor
     * like any other row.
     */
    private NamedItem depart;

    @ViewInject(R.id.etQuery)
    private EditText queryEdit;

    @ViewInject(R.id.tvClear)
    private View clearView;

    @ViewInject(R.id.tvHint)
    private TextView hintView;

    /**
     * Page of the last request; 0 until the first load sets it to 1.
     */
    private int currentPage = 0;

    @Override
    protected void initView() {
        // The department must be read before the first load so that depId is part of it.
        loadDepart();

        initList();
        initSearch();

        loadDoctors(true);
    }

    private void loadDepart() {
        // Cast to Depart, the type KSActivity stores under this key.
        depart = (Depart) getExtra("depart");
    }

    private void initList() {
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        adapter = new DoctorAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", position + "");
                // List position 1 with a known department opens the department view instead of a
                // doctor.
                if (position == 1 && depart != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("depId", depart.getId());
                    openActivity(KSJZActivity.class, bundle);
                }
                else {
                    Bundle b = new Bundle();
                    // Subtracting one turns the list position into the adapter index; e.g.
                    // position 3 reads adapter item 2.
                    b.putString("docId", ((Doctor) adapter.getItem(position - 1)).getDocId());
                    openActivity(MyChannelActivity.class, b);
                }
            }
        });


        // After a 100 ms delay the list is put into its refreshing state, so the indicator shows
        // while the first load runs.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                refreshListView.setRefreshing();
                return true;
            }
        });

        handler.sendEmptyMessageDelayed(0, 100);
    }

    private void initSearch() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入完成后按搜索键（回车键）
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action or a hardware Enter key runs a fresh search from
                // page 1. event is null for plain IME actions, hence the null check before reading
                // its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {//点击搜索按键后的操作
                    loadDoctors(true);
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        queryEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the query has text.
                if ("".equals(s.toString())) {
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void loadDoctors(final boolean refresh) {

        // A refresh restarts paging; a pull-up has already incremented currentPage before calling
        // with false.
        if (refresh) currentPage = 1;
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("sessionid", UserSession.getUser().getSessionid());
            jsonParams.put("userType", UserSession.getUser().getUsertype());
            jsonParams.put("docType", "1");
            jsonParams.put("userId", UserSession.getUser().getId());
            // The current query text goes with every page, so paging continues the same search.
            jsonParams.put("searchInfo", queryEdit.getText() == null ? "" : queryEdit.getText().toString());
            jsonParams.put("currentPage", currentPage + "");
            jsonParams.put("version", "1");
            // depId is sent only when a department was passed in.
            if (depart != null)
                jsonParams.put("depId", depart.getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/ihDoctorListVersion.do", jsonParams, new Callback.ProgressCallback<String>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                // Old rows are cleared only once the reply arrives, so a refresh keeps the
                // previous list on screen until then.
                if (refresh) adapter.clear();
                NetEntity ne = JsonUtil.fromJson(result, NetEntity.class);
                // Code "0" marks success; the data is parsed into Doctor objects and appended
                // after any rows already shown.
                if (ne.getCode().equals("0")) {
                    List<Doctor> doctors = ne.toList(Doctor.class);
                    adapter.addAll(doctors);
                    // The empty-list hint shows only when the adapter holds no rows after this
                    // page.
                    if (adapter.getCount() > 0) hintView.setVisibility(View.GONE);
                    else hintView.setVisibility(View.VISIBLE);
                    refreshListView.onRefreshComplete();
                } else {
                    // On a server-side error the rows already shown stay, unless a refresh has
                    // just cleared them, and the server message is toasted.
                    if (adapter.getCount() > 0) hintView.setVisibility(View.GONE);
                    else hintView.setVisibility(View.VISIBLE);
                    showToast("" + ne.getMessage());
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only stops the refresh indicator; the list is left as it was.
                refreshListView.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = {R.id.tvClear, R.id.tvPos, R.id.tvBack})
    private void getEvent(View v) {
        // Only tvClear has a case here: it empties the query and reloads page 1 with no search
        // text.
        switch (v.getId()) {
            case R.id.tvClear:
                queryEdit.setText(null);
                loadDoctors(true);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDoctors(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advance to the next page before loading; e.g. after a refresh (page 1), two pull-ups
        // request pages 2 and 3, each appended to the list.
        currentPage += 1;
        loadDoctors(false);
    }
}
