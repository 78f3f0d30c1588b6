/*
 * Supplies the settings for a paged, pull-to-refresh list of YCHZinfo items on the video
 * consultation tab: the endpoint, the request fields for a given page, the class each item is
 * parsed into and the adapter that draws the rows. The base PullListFragment runs the loading
 * through these hooks.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.YCHZinfo;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.ConsultListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频问诊：可视频问诊的医生（刷新失败时保留原列表）
 */
public class SecondTabFragment extends PullListFragment<YCHZinfo> {

    public static SecondTabFragment newInstance() {
        return new SecondTabFragment();
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.10/app/selectZoomDocList.do";
    }

    @Override
    protected void putParams(JSONObject object, int page) throws JSONException {
        // Each field reads the current user from UserSession, so a user has to be in the session
        // before a page is requested.
        object.put("sessionid", UserSession.getUser().getSessionid());
        object.put("userId", UserSession.getUser().getId());
        object.put("userType", UserSession.getUser().getUsertype());
        // The page number is sent as a string, so page 2 goes out as "2".
        object.put("currentPage", "" + page);
        object.put("os", "Android");
    }

    @Override
    protected Class<YCHZinfo> getItemClass() {
        return YCHZinfo.class;
    }

    @Override
    protected BaseListAdapter<YCHZinfo, ?> createAdapter() {
        return new ConsultListAdapter(getActivity());
    }

    @Override
    protected boolean clearsOnFailure() {
        return false;
    }
}
