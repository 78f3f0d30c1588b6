package com.evterix.patient.content;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.inquiry.InquiryAppTest;
import com.evterix.patient.ui.activity.ActDetailActivity;
import com.evterix.patient.ui.activity.ArticleDetailActivity;
import com.evterix.patient.ui.activity.MeetingDetailActivity;
import com.evterix.patient.ui.activity.MyArticleActivity;
import com.evterix.patient.ui.activity.MyChannelActivity;
import com.evterix.patient.ui.activity.MyCollectionActivity;
import com.evterix.patient.ui.activity.MyMeetingActivity;
import com.evterix.patient.ui.activity.WDHYActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Articles, lectures and favourites open from their callers and load from the stand-in. */
public class ArticleAndMeetingTest extends InquiryAppTest {

    private static MyChannelActivity channel() {
        MyChannelActivity channel = start(MyChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class).putExtra("docId", "d1"));
        waitFor(() -> "张建国".equals(((TextView) channel.findViewById(R.id.tvName)).getText().toString()));
        return channel;
    }

    /** The text of a view in the rows the list has laid out (its header rows included). */
    private static String shown(ListView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView)
                return ((TextView) v).getText().toString();
        }
        return "";
    }

    /** The list of the fragment shown on a page of the screen's pager. */
    private static ListView page(Activity activity, int index) {
        Fragment fragment = activity.getFragmentManager().getFragments().get(index);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void readsAnArticleFromTheDoctorsPage() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.article_more);
        MyArticleActivity articles = waitForNext(channel, MyArticleActivity.class);
        ListView list = list(articles, R.id.ptrl);
        waitForRows(list, R.id.tvArticleTitle, Collections.singletonList("冠心病患者如何科学运动"));

        list.getAdapter().getView(1, null, list).performClick();
        ArticleDetailActivity detail = waitForNext(articles, ArticleDetailActivity.class);
        ListView comments = list(detail, R.id.ptrlv);
        waitFor(() -> "冠心病患者如何科学运动".equals(shown(comments, R.id.tvTitle)));
        assertEquals("评论  (0)", shown(comments, R.id.tvCommnetNum));
    }

    @Test
    public void opensLecturesFromTheDoctorsPageAndTheLectureList() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.meet_more);
        WDHYActivity wdhy = waitForNext(channel, WDHYActivity.class);
        waitFor(() -> wdhy.getFragmentManager().getFragments().size() == 2);
        ListView published = page(wdhy, 0);
        waitForRows(published, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));
        waitForRows(page(wdhy, 1), R.id.tvTitle, Collections.emptyList());

        published.getAdapter().getView(1, null, published).performClick();
        MeetingDetailActivity detail = waitForNext(wdhy, MeetingDetailActivity.class);
        ListView comments = list(detail, R.id.ptrlv);
        waitFor(() -> "心血管疾病的早期识别".equals(shown(comments, R.id.tvTitle)));
        assertEquals("北京协和医院", shown(comments, R.id.tvHolder));

        MyMeetingActivity meetings = start(MyMeetingActivity.class);
        waitForRows(list(meetings, R.id.ptrl), R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));
    }

    @Test
    public void listsTheFavouritesAndFollowedLectures() {
        login();
        ArticleDetailActivity article = start(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                        .putExtra("articleId", "ar2").putExtra("docId", "d1").putExtra("enterFrom", "1"));
        waitFor(() -> "病例分享：一例不典型胸痛".equals(shown(list(article, R.id.ptrlv), R.id.tvTitle)));
        click(article, R.id.tvCollect);
        MeetingDetailActivity lecture = start(MeetingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class)
                        .putExtra("id", "l1").putExtra("docId", "d1").putExtra("type", "1"));
        waitFor(() -> "心血管疾病的早期识别".equals(shown(list(lecture, R.id.ptrlv), R.id.tvTitle)));
        click(lecture, R.id.tvFocus);
        waitFor(() -> !lecture.loadingDialog.isShowing());

        MyCollectionActivity favourites = start(MyCollectionActivity.class);
        waitFor(() -> favourites.getFragmentManager().getFragments().size() == 2);
        waitForRows(page(favourites, 0), R.id.tvArticleTitle, Collections.singletonList("病例分享：一例不典型胸痛"));
        waitForRows(page(favourites, 1), R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));

        assertFalse(start(ActDetailActivity.class).isFinishing());
    }
}
