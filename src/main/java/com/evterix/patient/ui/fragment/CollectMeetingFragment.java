/*
 * Lists the lectures and meetings the user follows, page by page. The request sends empty doctor,
 * type and status filters and followFlag "0". Searches sent to tab 1 update the query and reload.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.MeetingItem;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.MeetingAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏：关注的讲座会议（只查 followFlag 为 "0" 的），第二个页签
 */
public class CollectMeetingFragment extends PullListFragment<MeetingItem> {

    public static CollectMeetingFragment newInstance() {
        return new CollectMeetingFragment();
    }

    @Override
    protected int getTab() {
        // Tab 1 keeps these searches apart from the article tab, which uses 0.
        return 1;
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.1/app/ihDocLectureList.do";
    }

    @Override
    protected void putParams(JSONObject params, int page) throws JSONException {
        params.put("userType", UserSession.getUser().getUsertype());
        params.put("sessionid", UserSession.getUser().getSessionid());
        params.put("userId", UserSession.getUser().getId());
        params.put("docId", "");
        params.put("lectureType", "");
        params.put("lectureStatus", "");
        // followFlag "0" is sent as the filter for followed items, with empty doctor, type and
        // status.
        params.put("followFlag", "0");
        params.put("currentPage", "" + page);
        // query is the last search text for tab 1, empty until a search arrives.
        params.put("searchInfo", query);
    }

    @Override
    protected Class<MeetingItem> getItemClass() {
        return MeetingItem.class;
    }

    @Override
    protected BaseListAdapter<MeetingItem, ?> createAdapter() {
        return new MeetingAdapter(getActivity());
    }
}
