/*
 * Checks the system message screen against the test server: a logged-in load, the empty state when
 * there is no session, and pull-up paging through a frozen account and then a stopped server. Each
 * test starts from login() or UserSession.clear() and then waits on the list adapter or on a
 * toast, because loading is asynchronous.
 */
package com.evterix.patient.other;

import android.view.View;
import android.widget.ListView;

import com.evterix.patient.AppTest;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.SystemMsg;
import com.evterix.patient.ui.activity.SystemMsgActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The other version's system messages. */
public class SystemMsgTest extends AppTest {

    @Test
    public void showsTheSystemMessagesNewestFirst() {
        login();
        SystemMsgActivity messages = start(SystemMsgActivity.class);
        // The pull-to-refresh widget wraps the real ListView, so the adapter is read from
        // getRefreshableView().
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.ptrlv)).getRefreshableView();
        waitFor(() -> adapter(list).getCount() == 10);
        assertEquals("2024-04-10 18:00", ((SystemMsg) adapter(list).getItem(0)).getSmTime());
        // rl is the empty panel; it stays hidden while messages are listed and shows when nothing
        // could load.
        assertEquals(View.GONE, messages.findViewById(R.id.rl).getVisibility());
    }

    @Test
    public void showsTheEmptyViewAndTheReasonWhenNotLoggedIn() {
        UserSession.clear();
        SystemMsgActivity messages = start(SystemMsgActivity.class);
        assertEquals("登录已失效，请重新登录", waitForToast());
        assertEquals(View.VISIBLE, messages.findViewById(R.id.rl).getVisibility());
        assertEquals(View.GONE, messages.findViewById(R.id.ptrlv).getVisibility());
    }

    @Test
    public void aFailedLoadEndsThePullAndTheRefusedPageComesNext() {
        login();
        SystemMsgActivity messages = start(SystemMsgActivity.class);
        PullToRefreshListView pull = messages.findViewById(R.id.ptrlv);
        ListView list = pull.getRefreshableView();
        waitFor(() -> adapter(list).getCount() == 10);

        // While the account is frozen, the next page is refused with a toast; after unfreezing,
        // pulling again brings exactly one more message (10 to 11), so the refused page was not
        // skipped.
        server.setFrozen("13800000001", true);
        messages.onPullUpToRefresh(pull);
        assertTrue(waitForToast().startsWith("账户已冻结"));
        server.setFrozen("13800000001", false);
        messages.onPullUpToRefresh(pull);
        waitFor(() -> adapter(list).getCount() == 11);

        // no answer at all: the pull ends and says why (the next test starts the stand-in again)
        server.stop();
        // setRefreshing starts a pull that no server answers; the toast shows the network failure,
        // and the assertion after it checks that the refresh indicator was reset.
        pull.setRefreshing();
        assertEquals("现在网络不给力，请稍候再来吧～", waitForToast());
        assertFalse(pull.isRefreshing());
    }
}
