/*
 * Tests for the patient's own list of surgery requests and a request's message thread: reading
 * rows, sending text and voice replies, voice playback, and refused replies. openMySurgeries walks
 * two nested TabHosts to reach the list, and openThread builds on it, opening the one request and
 * waiting for its three messages; SurgeonTest reuses openMySurgeries. Voice tests record through
 * DoctorAppTest.record and mark audio as loadable with DoctorAppTest.playable.
 */
package com.evterix.patient.surgery;

import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.MessageMYZD;
import com.evterix.patient.ui.activity.LoginActivity;
import com.evterix.patient.ui.activity.MYZDXXActivity;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.adapter.SurgeryMessageAdapter;
import com.evterix.patient.util.JsonUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.evterix.patient.surgery.SurgeonTest.list;
import static com.evterix.patient.surgery.SurgeonTest.text;
import static com.evterix.patient.doctor.DoctorAppTest.playable;
import static com.evterix.patient.doctor.DoctorAppTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 医家 → 名医主刀：我的申请与申请的沟通记录 */
public class SurgeryThreadTest extends AppTest {

    /** The tab 医家 of the home screen, then its tab 名医主刀; returns that list. */
    static ListView openMySurgeries(MainActivity main) {
        // Home tab 1 hosts the fragment tagged 医家.
        main.<TabHost>findViewById(android.R.id.tabhost).setCurrentTab(1);
        // A one-slot array lets the lambda below store the fragment it finds, since a lambda
        // cannot assign a local variable.
        Fragment[] yj = new Fragment[1];
        // Waits for both the fragment and its view; the fragment can be found before its view
        // exists, and the view is needed next.
        waitFor(() -> (yj[0] = main.getFragmentManager().findFragmentByTag("医家")) != null && yj[0].getView() != null);
        // Inner tab 3 is the one holding the list ptrlv4 returned below.
        yj[0].getView().<TabHost>findViewById(android.R.id.tabhost).setCurrentTab(3);
        return yj[0].getView().<PullToRefreshListView>findViewById(R.id.ptrlv4).getRefreshableView();
    }

    /**
     * Declaring text here hides the statically imported SurgeonTest.text in this whole class,
     * which is why the Activity form is called as SurgeonTest.text further down.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static MYZDXXActivity openThread(MainActivity main) {
        ListView mine = openMySurgeries(main);
        // The one seeded request, after the header.
        waitFor(() -> mine.getAdapter().getCount() == 1 + 1);
        mine.performItemClick(null, 1, 1);
        MYZDXXActivity thread = waitForNext(main, MYZDXXActivity.class);
        ListView messages = list(thread, R.id.ptrlv);
        // Header plus the thread's three seeded messages.
        waitFor(() -> messages.getAdapter().getCount() == 1 + 3);
        return thread;
    }

    @Test
    public void showsMyRequestAndSendsAReply() {
        MainActivity main = login();
        ListView mine = openMySurgeries(main);
        waitFor(() -> mine.getAdapter().getCount() == 1 + 1);
        // Builds the row straight from the adapter with no convertView, so the bound fields can be
        // read without laying out the list.
        View row = mine.getAdapter().getView(1, null, mine);
        assertEquals("预约手术-李淑芬", text(row, R.id.tvTitle));
        assertEquals("未付费", text(row, R.id.tvStatus));
        assertEquals("3000元", text(row, R.id.tvFee));
        // The payment button shows on an unpaid request's row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.bQFF).getVisibility());

        MYZDXXActivity thread = openThread(main);
        ListView messages = list(thread, R.id.ptrlv);
        View mineMsg = messages.getAdapter().getView(1, null, messages);
        assertEquals("我", text(mineMsg, R.id.tvName));
        View doctorMsg = messages.getAdapter().getView(2, null, messages);
        assertEquals("李淑芬", text(doctorMsg, R.id.tvName));
        assertEquals(View.VISIBLE, doctorMsg.findViewById(R.id.tvWarn).getVisibility());
        View notice = messages.getAdapter().getView(3, null, messages);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.llNotification).getVisibility());
        assertEquals(View.VISIBLE, notice.findViewById(R.id.bQFF).getVisibility());

        type(thread, R.id.etContent, "请问术前需要做哪些准备？");
        click(thread, R.id.ivSend);
        // sent: the reply box is emptied and the thread reloaded with the reply
        waitFor(() -> SurgeonTest.text(thread, R.id.etContent).isEmpty() && messages.getAdapter().getCount() == 1 + 4);
        // The reply is appended at the end, position 4, so the thread lists oldest first, unlike
        // the requests list.
        assertEquals("请问术前需要做哪些准备？", ((MessageMYZD) messages.getAdapter().getItem(4)).getContent());
        // the notice's row, reused for a notification of another kind, offers no payment
        ((SurgeryMessageAdapter) adapter(messages)).addAll(Collections.singletonList(
                JsonUtil.fromJson("{\"userType\":\"4\",\"content\":\"手术已完成\"}", MessageMYZD.class)));
        // Passing the earlier notice row as convertView makes the adapter rebind that same view,
        // so this checks that the payment button it had shown is hidden again.
        assertEquals(View.GONE, adapter(messages).getView(4, notice, messages).findViewById(R.id.bQFF).getVisibility());
    }

    /** Records a voice reply in the thread and sends it; returns its row once the thread shows it. */
    private static View sendVoice(MYZDXXActivity thread, int messages) {
        // messages is the count the thread should have after this send, not counting the header,
        // and also the position of the new row returned.
        click(thread, R.id.ivRecord);
        Dialog recorder = ShadowDialog.getLatestDialog();
        record(recorder.findViewById(R.id.tvStart));
        // Completing in the recorder dialog sends the recording as a reply.
        recorder.findViewById(R.id.tvComplete).performClick();
        ListView list = list(thread, R.id.ptrlv);
        waitFor(() -> list.getAdapter().getCount() == 1 + messages);
        return list.getAdapter().getView(messages, null, list);
    }

    private static boolean animating(View row) {
        // Reads the left compound drawable (index 0) of the play text as an AnimationDrawable; it
        // runs only while a clip is shown as playing.
        return ((AnimationDrawable) ((TextView) row.findViewById(R.id.tvPlay)).getCompoundDrawables()[0]).isRunning();
    }

    @Test
    public void aVoiceReplyThatCannotBeLoadedShowsNoPlayback() {
        MYZDXXActivity thread = openThread(login());
        // The thread starts with three messages, so the first clip lands at position 4 and the
        // second at 5.
        View first = sendVoice(thread, 4), second = sendVoice(thread, 5);
        ListView list = list(thread, R.id.ptrlv);
        // Only the first clip's audio address is made loadable for the player.
        playable(((MessageMYZD) list.getAdapter().getItem(4)).getAudio());
        first.findViewById(R.id.llPlay).performClick();
        assertTrue(animating(first));
        // the player knows no media at the second clip's address: switching to it, or tapping it, plays nothing
        second.findViewById(R.id.llPlay).performClick();
        assertFalse(animating(second));
        // Tapping the second clip also stops the first one's animation.
        assertFalse(animating(first));
        second.findViewById(R.id.llPlay).performClick();
        assertFalse(animating(second));
    }

    @Test
    public void refusesEmptyReplyAndFrozenAccount() {
        MYZDXXActivity thread = openThread(login());
        // Sending with an empty reply box is refused before anything is sent.
        click(thread, R.id.ivSend);
        assertEquals("请输入回复内容", waitForToast());

        type(thread, R.id.etContent, "还在吗？");
        // The reply is valid, so the frozen account is the only reason left to refuse.
        server.setFrozen("13800000001", true);
        String kfPhone = UserSession.getUser().getKfPhone();
        click(thread, R.id.ivSend);
        assertEquals("账户已冻结，请联系客服" + kfPhone, waitForToast());
        waitForNext(thread, LoginActivity.class);
    }
}
