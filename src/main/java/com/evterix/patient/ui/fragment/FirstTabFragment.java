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
import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.ui.activity.ZXXXActivity;
import com.evterix.patient.ui.adapter.InquiryAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频问诊：我的预约（已购买的视频问诊，点击进入问诊）
 */
public class FirstTabFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String VIDEO = "3";

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    private InquiryAdapter adapter;
    private int page = 1;

    public static FirstTabFragment newInstance() {
        return new FirstTabFragment();
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = new InquiryAdapter(getActivity());
        pullList.setAdapter(adapter);
        pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WDWZBean item = adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("ADID", item.getRelId());
                bundle.putString("USID", item.getUsId());
                bundle.putString("DOCID", item.getDocId());
                bundle.putString("endTime", item.getEndTime());
                bundle.putString("usStatus", item.getUsStatus());
                bundle.putString("TYPE", "1");
                openActivity(ZXXXActivity.class, bundle);
            }
        });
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
                List<WDWZBean> videos = new ArrayList<>();
                for (WDWZBean item : netEntity.toList(WDWZBean.class))
                    if (VIDEO.equals(item.getAdraType()))
                        videos.add(item);
                adapter.addData(videos);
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
