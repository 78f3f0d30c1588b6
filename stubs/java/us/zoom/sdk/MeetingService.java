/*
 * Stand-in for the Zoom SDK's MeetingService (a video meeting service, not rebuilt here): joining
 * only records the meeting number and answers success (0).
 */
package us.zoom.sdk;

import android.content.Context;

public class MeetingService {
    private String joinedMeetingNo;

    public int joinMeeting(Context context, String meetingNo, String displayName) {
        this.joinedMeetingNo = meetingNo;
        return 0;
    }

    /** For tests only: the meeting number of the last join, or null. */
    public String getJoinedMeetingNo() {
        return joinedMeetingNo;
    }
}
