/*
 * Lists the user's paid consultation orders page by page. The request carries the session user's
 * id, type, session id and page number. The list reloads from page one whenever a RefreshEvent
 * asking for a refresh arrives. The rows are shown with InquiryAdapter.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.event.RefreshEvent;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.InquiryAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单：全部（已购买的问诊服务），订单确认后刷新
 */
public class AllOrderFragment extends PullListFragment<WDWZBean> {

    public static AllOrderFragment newInstance() {
        return new AllOrderFragment();
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.1/app/ihMyWzList.do";
    }

    @Override
    protected void putParams(JSONObject object, int page) throws JSONException {
        object.put("userId", UserSession.getUser().getId());
        object.put("userType", UserSession.getUser().getUsertype());
        // The page number is sent as a string, for example "2".
        object.put("currentPage", page + "");
        object.put("sessionid", UserSession.getUser().getSessionid());
    }

    @Override
    protected Class<WDWZBean> getItemClass() {
        return WDWZBean.class;
    }

    @Override
    protected BaseListAdapter<WDWZBean, ?> createAdapter() {
        return new InquiryAdapter(getActivity());
    }

    @Override
    protected boolean subscribes() {
        // Registering is needed for onRefresh, because this fragment has no search tab.
        return true;
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Events whose refresh flag is false are ignored.
        if (event.isRefresh())
            load(true);
    }
}
