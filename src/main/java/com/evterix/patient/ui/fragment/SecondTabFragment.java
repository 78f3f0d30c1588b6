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
import com.evterix.patient.entity.net.YCHZinfo;
import com.evterix.patient.ui.adapter.ConsultListAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频问诊：可视频问诊的医生
 */
public class SecondTabFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    private ConsultListAdapter adapter;
    private int page = 1;

    public static SecondTabFragment newInstance() {
        return new SecondTabFragment();
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = new ConsultListAdapter(getActivity());
        pullList.setAdapter(adapter);
        load(true);
    }

    private void load(final boolean refresh) {
        if (refresh)
            page = 1;
        JSONObject object = new JSONObject();
        try {
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("currentPage", "" + page);
            object.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://203.0.113.10/app/selectZoomDocList.do", object, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                if (refresh)
                    adapter.clear();
                adapter.addData(netEntity.toList(YCHZinfo.class));
                hintText.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                pullList.onRefreshComplete();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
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
