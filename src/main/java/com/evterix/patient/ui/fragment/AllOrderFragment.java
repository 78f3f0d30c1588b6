package com.evterix.patient.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.event.RefreshEvent;
import com.evterix.patient.ui.adapter.InquiryAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单：全部（已购买的问诊服务），订单确认后刷新
 */
public class AllOrderFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    private InquiryAdapter adapter;
    private int page = 1;

    public static AllOrderFragment newInstance() {
        return new AllOrderFragment();
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = new InquiryAdapter(getActivity());
        pullList.setAdapter(adapter);
        EventBus.getDefault().register(this);
        load(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        if (event.isRefresh())
            load(true);
    }

    private void load(final boolean refresh) {
        if (refresh)
            page = 1;
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("currentPage", page + "");
            object.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://203.0.113.1/app/ihMyWzList.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                if (refresh)
                    adapter.clearData();
                adapter.addData(netEntity.toList(WDWZBean.class));
                hintText.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                pullList.onRefreshComplete();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                if (refresh)
                    adapter.clearData();
                hintText.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                pullList.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                pullList.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        load(false);
    }
}
