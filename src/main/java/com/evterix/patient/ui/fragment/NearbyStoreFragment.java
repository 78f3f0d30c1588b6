package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Location;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.event.StatusEvent;
import com.evterix.patient.ui.activity.StoreFocusedActivity;
import com.evterix.patient.ui.activity.YDXQActivity;
import com.evterix.patient.ui.adapter.StoreListAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 药店：附近药店（由近到远），点击打开药店详情（enterType 1），可在详情中为处方选择该药店
 */
public class NearbyStoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    private StoreListAdapter adapter;
    private int page = 1;

    /** 打开药店详情时的 enterType */
    protected int getEnterType() {
        return 1;
    }

    /** 列表中显示的药店 */
    protected boolean shows(Store store) {
        return true;
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = new StoreListAdapter(getActivity());
        pullList.setAdapter(adapter);
        pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("store", adapter.getItem(position - 1));
                bundle.putInt("enterType", getEnterType());
                bundle.putString("epId", ((StoreFocusedActivity) getActivity()).getEpId());
                openActivity(YDXQActivity.class, bundle);
            }
        });
        EventBus.getDefault().register(this);
        load(true);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onStatusChanged(StatusEvent event) {
        load(true);
    }

    protected void load(final boolean refresh) {
        if (refresh)
            page = 1;
        JSONObject json = new JSONObject();
        try {
            json.put("sessionid", UserSession.getUser().getSessionid());
            json.put("userId", UserSession.getUser().getId());
            json.put("longitude", "" + Location.getInstance().getLongitude());
            json.put("latitude", "" + Location.getInstance().getLatitude());
            json.put("currentPage", "" + page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://203.0.113.10/app/getLocateTmnShopList.do", json, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                if (refresh)
                    adapter.clearData();
                List<Store> stores = new ArrayList<>();
                for (Store store : netEntity.toList(Store.class))
                    if (shows(store))
                        stores.add(store);
                adapter.addData(stores);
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
