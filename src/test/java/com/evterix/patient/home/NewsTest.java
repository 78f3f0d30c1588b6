/*
 * Checks the news tab, the fragment tagged 发现: three articles, an empty next page and a pull-down
 * that reloads the same three. An article opens in WebActivity, and sharing sends a chooser whose
 * text is the title and URL. A second test starts WebActivity with no article and expects 数据异常 and
 * a finished screen.
 */
package com.evterix.patient.home;

import android.content.Intent;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.ui.activity.MainActivity;
import com.evterix.patient.ui.activity.WebActivity;
import com.evterix.patient.ui.fragment.FXFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends HomeScreens {

    @Test
    public void newsPagesOpenInTheWebScreenAndShare() throws Exception {
        MainActivity main = login();
        tab(main, 2);
        FXFragment news = (FXFragment) main.getFragmentManager().findFragmentByTag("发现");
        PullToRefreshListView pull = news.getView().findViewById(R.id.ptrlv);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 3);

        // the last page is followed by an empty one; a pull down loads the first page again
        news.onPullUpToRefresh(pull);
        // The pull-up handler is called directly rather than by scrolling. The toast, with the
        // count still at 3, shows the empty page added nothing.
        assertEquals("没有更多数据了", waitForToast());
        assertEquals(3, list.getAdapter().getCount());
        pull.setRefreshing();
        waitFor(() -> !pull.isRefreshing());
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is the second article; the intent carries its title in the TITLE extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = opened(main, WebActivity.class);
        assertEquals("高血压患者日常饮食指南", intent.getStringExtra("TITLE"));
        WebActivity web = start(WebActivity.class, intent);
        String url = loadedUrl(web, R.id.wv);
        assertEquals("https://203.0.113.1/app/newsdetail.do?id=n2", url);
        assertTrue(fetch(url).contains("高血压患者每日食盐摄入应少于5克"));

        clickView(web.getActionBar().getCustomView().findViewById(R.id.ivRight));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. Its text is the title, a space, then
        // the loaded URL.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("高血压患者日常饮食指南 " + url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theWebScreenRefusesAMissingArticle() {
        login();
        WebActivity web = start(WebActivity.class);
        // Read directly, not awaited, since the toast is shown while the screen is being started.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(web.isFinishing());
    }
}
