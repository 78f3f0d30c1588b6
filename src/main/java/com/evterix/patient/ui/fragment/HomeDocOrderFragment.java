/*
 * Lists the user's family-doctor orders page by page, using the session user's id, type and
 * session id, and shows them with FamilyDoctorAdapter.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.WDJTYSBean;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.FamilyDoctorAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单：家庭医生订单
 */
public class HomeDocOrderFragment extends PullListFragment<WDJTYSBean> {

    public static HomeDocOrderFragment newInstance() {
        return new HomeDocOrderFragment();
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.1/app/ihMyFamilyDocList.do";
    }

    @Override
    protected void putParams(JSONObject object, int page) throws JSONException {
        object.put("userId", UserSession.getUser().getId());
        object.put("userType", UserSession.getUser().getUsertype());
        // The page number goes out as a string such as "1"; the base class sets it to 1 on refresh
        // and raises it on pull-up.
        object.put("currentPage", page + "");
        object.put("sessionid", UserSession.getUser().getSessionid());
    }

    @Override
    protected Class<WDJTYSBean> getItemClass() {
        return WDJTYSBean.class;
    }

    @Override
    protected BaseListAdapter<WDJTYSBean, ?> createAdapter() {
        return new FamilyDoctorAdapter(getActivity());
    }
}
