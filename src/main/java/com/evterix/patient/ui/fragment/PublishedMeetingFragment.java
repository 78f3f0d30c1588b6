/*
 * Lists one doctor's lectures that are still running, page by page. The doctor comes from the host
 * WDHYActivity. lectureType is fixed at "1", and getLectureStatus lets FinishedMeetingFragment ask
 * for ended ones. Searches sent to tab 0 update the query and reload.
 */
package com.evterix.patient.ui.fragment;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.MeetingItem;
import com.evterix.patient.ui.activity.WDHYActivity;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.MeetingAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生的会议：已发布（未结束）的会议，第一个页签
 */
public class PublishedMeetingFragment extends PullListFragment<MeetingItem> {

    public static PublishedMeetingFragment newInstance() {
        return new PublishedMeetingFragment();
    }

    @Override
    protected int getTab() {
        return 0;
    }

    /** 讲座状态：1 未结束，2 已结束 */
    protected String getLectureStatus() {
        // FinishedMeetingFragment overrides this with "2".
        return "1";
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
        // The fragment must be hosted in WDHYActivity, or this cast throws on every load.
        params.put("docId", ((WDHYActivity) getActivity()).getDocId());
        params.put("lectureType", "1");
        params.put("lectureStatus", getLectureStatus());
        // query holds the last tab-0 search text, empty before any search.
        params.put("searchInfo", query);
        params.put("currentPage", "" + page);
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
