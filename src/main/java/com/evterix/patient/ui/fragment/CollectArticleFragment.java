/*
 * Lists the user's collected articles, page by page. The request sends empty doctor and
 * article-type filters and favoriteFlag "0". Searches sent to tab 0 set the query and reload.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.ArticleItem;
import com.evterix.patient.ui.adapter.ArticleAdapter;
import com.evterix.patient.ui.adapter.BaseListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：收藏的文章（只查 favoriteFlag 为 "0" 的），第一个页签
 */
public class CollectArticleFragment extends PullListFragment<ArticleItem> {

    public static CollectArticleFragment newInstance() {
        return new CollectArticleFragment();
    }

    @Override
    protected int getTab() {
        // Tab 0 makes the base class register for CollectSearchEvent and respond to searches aimed
        // at tab 0.
        return 0;
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.1/app/ihDocArticleList.do";
    }

    @Override
    protected void putParams(JSONObject params, int page) throws JSONException {
        params.put("userType", UserSession.getUser().getUsertype());
        params.put("sessionid", UserSession.getUser().getSessionid());
        params.put("userId", UserSession.getUser().getId());
        // Empty docId and articleType send no doctor or type filter.
        params.put("docId", "");
        params.put("articleType", "");
        params.put("favoriteFlag", "0");
        params.put("currentPage", "" + page);
        // query starts empty and is replaced by onSearch before the reload.
        params.put("searchInfo", query);
    }

    @Override
    protected Class<ArticleItem> getItemClass() {
        return ArticleItem.class;
    }

    @Override
    protected BaseListAdapter<ArticleItem, ?> createAdapter() {
        return new ArticleAdapter(getActivity());
    }
}
