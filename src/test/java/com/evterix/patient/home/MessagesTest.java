/*
 * Covers both message paths. The system message list pages in as the user scrolls and resets on
 * pull-to-refresh. Push messages are fetched by PushMessageService on a repeating AlarmManager
 * alarm set at login and become notifications that open EmptyActivity. The push test seeds a
 * message for u1 before logging in. It then starts the service itself with the intent saved in the
 * alarm.
 */
package com.evterix.patient.home;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.service.PushMessageService;
import com.evterix.patient.ui.activity.EmptyActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.XTXXActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends HomeScreens {

    @Test
    public void systemMessagesListNewestFirstAndPage() {
        MainActivity main = login();
        tab(main, 3);
        click(main, R.id.llXTXX);
        // opened returns the intent the row started, and start launches XTXXActivity from it as
        // the click would have.
        XTXXActivity messages = start(XTXXActivity.class, opened(main, XTXXActivity.class));
        PullToRefreshListView pull = messages.findViewById(R.id.ptrlv);
        ListView list = pull.getRefreshableView();
        // The first page holds 11 rows; row 1 is the second newest message.
        waitFor(() -> list.getAdapter().getCount() == 11);
        assertEquals("系统将于本周六凌晨2点至4点进行维护，届时部分功能暂停使用。", content(list, 1));

        // scrolling to the last row asks for the next page; a pull down loads the first page again
        list.setSelection(10);
        // Selecting row 10, the last one, loads the next page, which adds one row: 11 becomes 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("国庆假期客服工作时间调整为每天9:00至18:00。", content(list, 11));
        pull.setRefreshing();
        // A refresh replaces the rows with the first page again, back to 11, instead of appending
        // to them.
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    private static String content(ListView list, int position) {
        // Asks the adapter for a fresh row view at the position, so rows outside the visible area
        // can be read as well.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvContent)).getText().toString();
    }

    @Test
    public void pushMessagesBecomeNotificationsThatOpenTheApp() {
        server.addPushMessage("u1", "您的手术预约已确认");
        MainActivity main = login();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The poll repeats every 60000 ms, one minute.
        assertEquals(60000, alarm.getIntervalMs());
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushMessageService.ACTION, poll.getAction());

        // Runs one poll directly: flags 0, start id 1.
        Robolectric.buildService(PushMessageService.class, poll).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("您的手术预约已确认", shadowOf(notification).getContentTitle());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EmptyActivity.class.getName(), open.getComponent().getClassName());
        // EmptyActivity finishes as soon as it starts.
        assertTrue(start(EmptyActivity.class, open).isFinishing());
    }
}
