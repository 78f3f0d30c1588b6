/*
 * Shows the user's points total and a paged points history in a pull-to-refresh list, and uses
 * that total to decide what the exchange button does. Each onResume rebuilds the adapter and loads
 * page 1 through loadPoints. Its success callback stores the total in points, then replaces or
 * appends adapter rows. Pull-down reloads page 1, and pull-up advances currentPage before loading.
 * exchangePoints reads points, so it does nothing until a first load has succeeded.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Point;
import com.evterix.patient.ui.adapter.PointsAdapter;
import com.evterix.patient.ui.dialog.CenterDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wdjf)
public class WDJFActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @ViewInject(R.id.mywallet_tv_jifen)
    private TextView pointsText;
    @ViewInject(R.id.my_wallet_jifen_listview)
    private PullToRefreshListView pointsListView;
    @ViewInject(R.id.tvNoSZB)
    private TextView emptyView;
    /**
     * Page number sent to the server. Starts at 1 and is reset to 1 by every refreshing load.
     */
    private int currentPage = 1;
    private ListView listView;
    private PointsAdapter adapter;
    /**
     * Null until the first successful response. Kept as the server's text and compared as text in
     * exchangePoints.
     */
    private String points;//总积分
    private CenterDialog jifenDialog;//没有积分提示框


    @Event(value = {R.id.my_wallet_btn})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.my_wallet_btn://积分兑换
                exchangePoints();
                break;
        }
    }

    @Override
    protected void initView() {
        setRightImageVisible(false);
        setRightText("如何获取");
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        openActivity(HQJFActivity.class);
    }

    private void initList() {
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        pointsListView.setMode(PullToRefreshBase.Mode.BOTH);
        pointsListView.setOnRefreshListener(this);
        listView = pointsListView.getRefreshableView();

        // initList runs from onResume, so each resume installs a fresh adapter that the following
        // refreshing load fills.
        adapter = new PointsAdapter(this);
        listView.setAdapter(adapter);

        loadPoints(true);
    }

    private void exchangePoints() {//兑换
        if (points == null) {//积分尚未取到
            return;
        }
        // The test compares text, so only exactly "0" opens the dialog. Any other string, such as
        // "0.0", opens the exchange page.
        if (!points.equals("0")) {//进积分兑换页面
            openActivity(JFDHActivity.class);
        } else {
            // jinfen_known is the only view routed to the listener, and clicking it dismisses the
            // dialog.
            jifenDialog = new CenterDialog(this, R.layout.dialog_jifen, new int[]{R.id.jinfen_known});
            jifenDialog.show();
            jifenDialog.setConfirmDialogListener(new CenterDialog.ConfirmDialogListener() {
                @Override
                public void onViewClick(CenterDialog dialog, View view) {
                    dialog.dismiss();//关闭dialog
                }
            });
        }
    }

    /**
     * refresh true restarts from page 1 and replaces the rows. false fetches the page the caller
     * already set in currentPage and appends it.
     */
    private void loadPoints(final boolean refresh) {
        if (refresh) {
            currentPage = 1;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("currentPage", currentPage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        HttpClient.post("https://203.0.113.1/app/qryMyIntegralList.do", object, new HttpCallback<String>() {

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The total arrives with every page, so points and the header text follow the
                // latest response.
                points = netEntity.getSpare();
                pointsText.setText(points);

                if (refresh) {
                    adapter.clearData();
                }
                List<Point> list = netEntity.toList(Point.class);
                adapter.addData(list);
                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Ends the spinner of the pull gesture that started this request. Every callback
                // path calls it.
                pointsListView.onRefreshComplete();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                // Undoes the caller's increment. For example, a pull-up moves 2 to 3, the failure
                // puts it back to 2, and the next pull-up asks for 3 again.
                if (!refresh) {
                    currentPage--;
                }
                pointsListView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (!refresh) {
                    currentPage--;
                }
                pointsListView.onRefreshComplete();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadPoints(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented first because loadPoints(false) sends currentPage unchanged.
        currentPage++;
        loadPoints(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than once in initView refreshes the total whenever the screen
        // returns to the foreground.
        initList();
    }

}
