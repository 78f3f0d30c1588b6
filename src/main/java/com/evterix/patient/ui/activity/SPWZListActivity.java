/*
 * Paged, searchable list of doctors. loadDoctors posts the session, user type, search text, page
 * number and docType "1". On a refresh it resets to page 1 and clears the adapter. It also takes
 * the first doctor of that page out of the list, shows it in three header text views and keeps it
 * in doctor, which the commit button passes to TJBQActivity. Pull-down reloads page 1, pull-up
 * moves to the next page and appends it. The search action, the clear button and initData each
 * trigger a refresh, and tapping a row opens ExpertActivity for that doctor.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.entity.net.Stype;
import com.evterix.patient.ui.adapter.DoctorAdapter;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_spwzlist)
public class SPWZListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.ptrlv)
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private DoctorAdapter adapter;
    @ViewInject(R.id.tvHint)
    private TextView hintText;
    @ViewInject(R.id.etQuery)
    private EditText queryEdit;
    @ViewInject(R.id.tvClear)
    private View clearView;
    @ViewInject(R.id.tv1)
    private TextView firstText;
    @ViewInject(R.id.tv2)
    private TextView secondText;
    @ViewInject(R.id.tv3)
    private TextView thirdText;
    /**
     * The featured doctor stays null until a refresh returns a non-empty first page.
     */
    private Doctor doctor;
    /**
     * The first request comes from initData as a refresh, so pages counted from 1 are what get
     * sent; the initial 0 is never posted.
     */
    private int currentPage = 0;
    private final int typeConsult = 1;
    private final int typeAppointment = 2;
    private final int typeRemote = 3;

    @Override
    protected void initData() {
        // setupList has to run before loadDoctors because the response handler writes into the
        // adapter it creates.
        setupClear();
        setupSearch();
        setupList();
        loadDoctors(true);

    }

    @Event({R.id.btnCommit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btnCommit:
                Bundle bundle=new Bundle();
                // Without a featured doctor, TJBQActivity is opened with an empty bundle.
                if(doctor!=null){
                    bundle.putSerializable("doc", doctor);
                }
                openActivity(TJBQActivity.class,bundle);
                break;
        }
    }

    /**
     * 设置搜索功能
     */
    private void setupSearch() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action arrives with a null event, while a hardware Enter arrives as a
                // key event, so both cases are matched here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadDoctors(true);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Returning true consumes the action so the editor does not handle it a second
                    // time.
                    return true;
                }
                return false;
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
                // The clear control shows only while the field has text; it is hidden rather than
                // removed, so the layout does not shift.
                if ("".equals(s.toString())) {
                    clearView.setVisibility(View.INVISIBLE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        //设置上拉下拉
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Both pull directions report to this activity through onPullDownToRefresh and
        // onPullUpToRefresh.
        refreshListView.setOnRefreshListener(this);

        listView = refreshListView.getRefreshableView();
        adapter = new DoctorAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b=new Bundle();
                // One is subtracted for the header row that the pull-to-refresh list adds, so
                // tapping position 1 opens adapter item 0.
                b.putSerializable("DOCTOR", (Serializable) adapter.getItem(position - 1));
                b.putString("Stype", Stype.getInstance().getsType());
                openActivity(ExpertActivity.class, b);
            }
        });

    }

    /**
     * 设置搜索框清理功能
     */
    private void setupClear() {
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also hides the clear control through the text watcher, and
                // the reload then runs with an empty search string.
                queryEdit.setText(null);
                loadDoctors(true);
            }
        });
    }


    /**
     * 加载医生列表信息
     *
     * @param refresh 是否为刷新
     */
    private void loadDoctors(final boolean refresh) {
        // A non-refresh call posts the page that onPullUpToRefresh has already incremented.
        if (refresh) {
            currentPage = 1;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("sessionid", UserSession.getUser().getSessionid());
            json.put("userType", UserSession.getUser().getUsertype());
            json.put("searchInfo", queryEdit.getText() == null ? "" : queryEdit.getText().toString());
            json.put("currentPage", currentPage + "");
            json.put("docType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihSurgeryDocList.do", json, new Callback.ProgressCallback<String>() {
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
                if (refresh) {
                    // The list is cleared before the response code is checked, so a refresh the
                    // server rejects leaves an empty list with the hint showing.
                    adapter.clear();
                }
                NetEntity entity = JsonUtil.fromJson(result, NetEntity.class);
                if (entity.getCode().equals("0")) {
                    List<Doctor> list = entity.toList(Doctor.class);
                    //第一页的第一个专家存 第一个专家  其它为第二个专家
                    if (refresh && !list.isEmpty()) {
                        doctor = list.get(0);
                        firstText.setText(doctor.getDocName());
                        secondText.setText(doctor.getHospital());
                        thirdText.setText(doctor.getGoods());
                        // The featured doctor is removed so it does not also appear as a row; a
                        // first page of 10 gives one header entry and 9 rows.
                        list.remove(0);
                    }
                    adapter.addAll(list);

                    //update the view
                    if (adapter.getCount() > 0) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                    refreshListView.onRefreshComplete();

                } else {
                    if (adapter.getCount() > 0) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                    // The concatenation makes a null message appear as the text "null" instead of
                    // failing.
                    showToast("" + entity.getMessage());
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the refresh indicator is stopped; the rows, the hint and currentPage stay
                // as they were.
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


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDoctors(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before loading, so after a refresh of page 1 the next pull-up
        // requests page 2 and appends its rows.
        currentPage++;
        loadDoctors(false);
    }
}
