/*
 * Same meeting list as PublishedMeetingFragment, but requesting lectureStatus "2" and answering
 * searches for tab 1.
 */
package com.evterix.patient.ui.fragment;

/**
 * 医生的会议：已结束的会议，第二个页签
 */
public class FinishedMeetingFragment extends PublishedMeetingFragment {

    public static FinishedMeetingFragment newInstance() {
        return new FinishedMeetingFragment();
    }

    @Override
    protected int getTab() {
        return 1;
    }

    @Override
    protected String getLectureStatus() {
        return "2";
    }
}
