/*
 * Pull-to-refresh list base: each subclass supplies the request address, parameters, item class,
 * adapter and an optional item filter. Pulling down or a new search reloads from page one and
 * replaces the rows when the reply succeeds. Pulling up requests the next page and appends it.
 * After a success or failure reply, the hint shows when no rows remain. Subclasses with a tab of 0
 * or more, or that return true from subscribes, are registered on EventBus from initView until
 * onDestroy.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.event.CollectSearchEvent;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 下拉刷新、上拉加载下一页的列表页签：子类给出地址、参数、条目类和适配器；
 * 刷新时清空列表，列表为空时显示提示；有页签序号的接收该页签的搜索
 */
public abstract class PullListFragment<T> extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;
    @ViewInject(R.id.tvHint)
    TextView hintText;

    protected BaseListAdapter<T, ?> adapter;
    /**
     * Page of the latest request: refresh resets it to 1 and each pull-up raises it by one.
     */
    private int page = 1;
    /** 搜索内容（空为全部） */
    protected String query = "";

    /** 列表的请求地址 */
    protected abstract String getUrl();

    /** 请求参数，page 为要加载的页码 */
    protected abstract void putParams(JSONObject params, int page) throws JSONException;

    /** 返回的条目类 */
    protected abstract Class<T> getItemClass();

    protected abstract BaseListAdapter<T, ?> createAdapter();

    /** 列表中显示的条目，默认全部 */
    protected List<T> filter(List<T> items) {
        return items;
    }

    /** 页签序号，接收该页签的搜索（CollectSearchEvent）；-1 为不搜索 */
    protected int getTab() {
        return -1;
    }

    /** 是否在 EventBus 上注册：搜索的页签，或有其他 @Subscribe 方法的子类 */
    protected boolean subscribes() {
        // Must return the same value in initView and onDestroy, so that registration and
        // unregistration match.
        return getTab() >= 0;
    }

    /** 刷新失败时是否清空列表 */
    protected boolean clearsOnFailure() {
        return true;
    }

    @Override
    protected void initView() {
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        adapter = createAdapter();
        pullList.setAdapter(adapter);
        // Registration comes before the first load so that an event arriving during it is not
        // missed.
        if (subscribes())
            EventBus.getDefault().register(this);
        // The first load is a refresh, so it starts at page 1.
        load(true);
    }

    @Override
    public void onDestroy() {
        if (subscribes())
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onSearch(CollectSearchEvent event) {
        // Events for other tabs are ignored, so sibling tabs with their own tab numbers do not
        // reload each other.
        if (event.tab == getTab()) {
            query = event.query;
            load(true);
        }
    }

    protected void load(final boolean refresh) {
        // A refresh always starts again at page 1, whatever page was reached before.
        if (refresh)
            page = 1;
        JSONObject params = new JSONObject();
        try {
            putParams(params, page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(getUrl(), params, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity netEntity) {
                // Rows are cleared only when the reply arrives, so the old rows stay visible while
                // the request is in progress.
                if (refresh)
                    adapter.clear();
                adapter.addAll(filter(netEntity.toList(getItemClass())));
                complete();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                if (refresh && clearsOnFailure())
                    adapter.clear();
                complete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the refresh indicator is stopped here; rows and hint keep their previous
                // state.
                pullList.onRefreshComplete();
            }
        });
    }

    private void complete() {
        // For example, a refresh that returns no items after filtering leaves the adapter empty
        // and shows the hint.
        hintText.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
        pullList.onRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        load(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the request: after page 1, a pull-up asks for page 2 and
        // appends its items.
        page++;
        load(false);
    }
}
