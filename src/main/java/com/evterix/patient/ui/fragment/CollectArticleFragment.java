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
import com.evterix.patient.entity.net.ArticleItem;
import com.evterix.patient.event.CollectSearchEvent;
import com.evterix.patient.ui.adapter.ArticleAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：收藏的文章（只查 favoriteFlag 为 "0" 的），第一个页签
 */
public class CollectArticleFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    private ArticleAdapter adapter;
    private int page = 1;
    private String query = "";

    public static CollectArticleFragment newInstance() {
        return new CollectArticleFragment();
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = new ArticleAdapter(getActivity());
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
    public void onSearch(CollectSearchEvent event) {
        if (event.tab == 0) {
            query = event.query;
            load(true);
        }
    }

    private void load(final boolean refresh) {
        if (refresh)
            page = 1;
        JSONObject params = new JSONObject();
        try {
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("userId", UserSession.getUser().getId());
            params.put("docId", "");
            params.put("articleType", "");
            params.put("favoriteFlag", "0");
            params.put("currentPage", "" + page);
            params.put("searchInfo", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("http://203.0.113.1/app/ihDocArticleList.do", params, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                if (refresh)
                    adapter.clear();
                adapter.addAll(netEntity.toList(ArticleItem.class));
                hintText.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                pullList.onRefreshComplete();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                if (refresh)
                    adapter.clear();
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
