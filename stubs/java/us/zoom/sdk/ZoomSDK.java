/*
 * Stand-in for the Zoom SDK (a video meeting service, not rebuilt here): the members the app calls.
 */
package us.zoom.sdk;

public class ZoomSDK {
    private static final ZoomSDK INSTANCE = new ZoomSDK();
    private final MeetingService meetingService = new MeetingService();

    public static ZoomSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return true;
    }

    public MeetingService getMeetingService() {
        return meetingService;
    }
}
