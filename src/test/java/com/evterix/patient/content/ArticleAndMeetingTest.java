/*
 * Drives the doctor's page, article and lecture lists, detail screens, comment boxes and
 * favourites through the UI against the shared `server` from `InquiryAppTest`, checking what each
 * screen shows after every reply. Most tests start with `login()` and `channel()`, which waits
 * until the doctor's page has loaded, then move on through `openFirst` or `waitForNext` to the
 * next screen. Detail screens are read through the adapter of their `ptrlv` list, whose row 0 is
 * the article or lecture and whose later rows are comments. Failures come from `server.setFrozen`
 * or `server.stop()`, and each test waits for a toast, a dialog or a row before it asserts.
 */
package com.evterix.patient.content;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.zoom.sdk.ZoomSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Articles, lectures and favourites: from the doctor's page and the lists to the stand-in and back. */
public class ArticleAndMeetingTest extends InquiryAppTest {
    private static final String DOCTORS_COMMENT = "运动中出现胸痛请立即停止并就医，有问题欢迎留言。";

    /**
     * Opens the page of doctor `d1` and returns only once the doctor's name has reached `tvName`,
     * so the page's blocks (`llArticle`, `llMeeting`, `llPatientArticle`) are filled before a
     * caller reads or taps them.
     */
    private static MyChannelActivity channel() {
        MyChannelActivity channel = start(MyChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyChannelActivity.class).putExtra("docId", "d1"));
        waitFor(() -> "张建国".equals(((TextView) channel.findViewById(R.id.tvName)).getText().toString()));
        return channel;
    }

    /** Taps the first row of a block of the doctor's page (academic or case articles, lectures) and starts the detail it opens. */
    private static <T extends Activity> T openFirst(MyChannelActivity channel, int block, Class<T> detail, String title) {
        // Row 0 of the block is its first item, and the detail is the activity this tap starts
        // from the channel. The title check waits for the detail's own reply, because the header
        // rows are empty until it arrives.
        click(((LinearLayout) channel.findViewById(block)).getChildAt(0));
        T opened = waitForNext(channel, detail);
        waitFor(() -> title.equals(shown(list(opened, R.id.ptrlv), R.id.tvTitle)));
        return opened;
    }

    /** The text of a view in the rows the list has laid out (its header rows included). */
    private static String shown(ListView list, int id) {
        // Only the laid-out children are searched, so the first row that holds a `TextView` with
        // this id wins. Before layout there are no children and the result is "", which keeps
        // `waitFor` predicates false instead of throwing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView)
                return ((TextView) v).getText().toString();
        }
        return "";
    }

    /** The comments under the detail (the first row of the app's adapter is the article or lecture). */
    private static List<String> comments(ListView list) {
        ListAdapter adapter = adapter(list);
        List<String> out = new ArrayList<>();
        // Starts at 1 to skip the detail row. Each row is built fresh from the adapter with no
        // recycled view, so this reads the adapter's data even for comments that are scrolled off
        // screen.
        for (int i = 1; i < adapter.getCount(); i++)
            out.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tvContent)).getText().toString());
        return out;
    }

    /** The row of the comment with this text. */
    private static View comment(ListView list, String text) {
        // Maps a comment's place in `comments` back to its adapter position by adding 1: the
        // second comment is at adapter position 2. If the text is absent, `indexOf` gives -1, so
        // position 0, the detail row, is returned.
        return adapter(list).getView(comments(list).indexOf(text) + 1, null, list);
    }

    /** The comment box the screen has just opened. */
    private static Dialog commentBox() {
        // A dialog only counts once it holds `etCommentInfo`, so a loading dialog shown in between
        // is not taken for the comment box.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.etCommentInfo) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The likes of the first academic article on the doctor's page; none while the page reloads (its rows are removed first). */
    private static String firstVote(MyChannelActivity channel) {
        // The `null` case lets `waitFor(() -> "9".equals(...))` keep polling through the gap while
        // the page clears and refills `llArticle`.
        View first = ((LinearLayout) channel.findViewById(R.id.llArticle)).getChildAt(0);
        return first == null ? null : ((TextView) first.findViewById(R.id.tvVote)).getText().toString();
    }

    private static int icon(TextView view) {
        // Index 0 of the compound drawables is the start (left) one. A missing drawable maps to 0,
        // and any other drawable maps to the resource it was built from, so it can be compared
        // with an `R.mipmap` id.
        Drawable drawable = view.getCompoundDrawables()[0];
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /** The list of the fragment shown on a page of the screen's pager. */
    private static ListView page(Activity activity, int index) {
        // Waits because the pager adds its fragments after the activity starts, and `get(index)`
        // would fail until at least `index + 1` of them exist.
        waitFor(() -> activity.getFragmentManager().getFragments().size() > index);
        Fragment fragment = activity.getFragmentManager().getFragments().get(index);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    private static View hint(Activity activity, int index) {
        // Does not wait for the fragment, so call it only after `page` has returned for the same
        // index.
        return activity.getFragmentManager().getFragments().get(index).getView().findViewById(R.id.tvHint);
    }

    private static void search(Activity activity, String query) {
        EditText edit = (EditText) activity.findViewById(R.id.etQuery);
        // Firing the search action on the field behaves like the keyboard's search key, which is
        // what the screens react to; setting the text alone sends no query.
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void readsAnArticleFromTheDoctorsPage() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.article_more);
        MyArticleActivity articles = waitForNext(channel, MyArticleActivity.class);
        ListView list = list(articles, R.id.ptrl);
        waitForRows(list, R.id.tvArticleTitle, Collections.singletonList("冠心病患者如何科学运动"));

        // Position 1 is used as the first article, one past the list's leading row.
        list.getAdapter().getView(1, null, list).performClick();
        ArticleDetailActivity detail = waitForNext(articles, ArticleDetailActivity.class);
        ListView comments = list(detail, R.id.ptrlv);
        waitFor(() -> "冠心病患者如何科学运动".equals(shown(comments, R.id.tvTitle)));
        // The count label has two spaces before the parenthesis, and the number counts every
        // comment on the article, here only the doctor's.
        assertEquals("评论  (1)", shown(comments, R.id.tvCommnetNum));
        assertEquals(Collections.singletonList(DOCTORS_COMMENT), comments(comments));
    }

    @Test
    public void searchesTheDoctorsArticles() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.article_more);
        MyArticleActivity articles = waitForNext(channel, MyArticleActivity.class);
        ListView list = list(articles, R.id.ptrl);
        waitForRows(list, R.id.tvArticleTitle, Collections.singletonList("冠心病患者如何科学运动"));

        // The expected rows for this query are the same as before it was sent. The server still
        // returns the article for this term, while the next term matches nothing.
        search(articles, "太极拳");
        waitForRows(list, R.id.tvArticleTitle, Collections.singletonList("冠心病患者如何科学运动"));
        search(articles, "胸痛");
        assertEquals("暂无数据", waitForToast());
        assertEquals(View.VISIBLE, articles.findViewById(R.id.tvNoArticle).getVisibility());
        assertEquals(Collections.emptyList(), rows(list, R.id.tvArticleTitle));

        click(articles, R.id.tvClear);
        waitForRows(list, R.id.tvArticleTitle, Collections.singletonList("冠心病患者如何科学运动"));
        assertEquals(View.GONE, articles.findViewById(R.id.tvNoArticle).getVisibility());

        // offline, the next page fails: the loading dialog closes
        server.stop();
        // The server is stopped, so this call fails. The test only passes once the loading dialog
        // this refresh opens has been dismissed again.
        articles.onPullUpToRefresh((PullToRefreshListView) articles.findViewById(R.id.ptrl));
        waitFor(() -> !articles.loadingDialog.isShowing());
    }

    @Test
    public void commentsOnAnArticleRepliesAndDeletes() {
        login();
        ArticleDetailActivity detail = openFirst(channel(), R.id.llArticle, ArticleDetailActivity.class, "冠心病患者如何科学运动");
        ListView list = list(detail, R.id.ptrlv);
        waitFor(() -> comments(list).equals(Collections.singletonList(DOCTORS_COMMENT)));

        click(detail, R.id.tvComment);
        Dialog box = commentBox();
        // Submitting an empty box is refused with a toast, and the box stays open for the next
        // attempt.
        click(box.findViewById(R.id.btnCommit));
        assertEquals("请输入评论内容", waitForToast());
        ((EditText) box.findViewById(R.id.etCommentInfo)).setText("每周运动几次比较合适？");
        click(box.findViewById(R.id.btnCommit));
        // New comments come first, above older ones, so the doctor's comment moves to second
        // place.
        waitFor(() -> comments(list).equals(Arrays.asList("每周运动几次比较合适？", DOCTORS_COMMENT)));
        assertEquals("评论  (2)", shown(list, R.id.tvCommnetNum));

        click(comment(list, DOCTORS_COMMENT));
        Dialog reply = commentBox();
        EditText replyText = (EditText) reply.findViewById(R.id.etCommentInfo);
        // Tapping someone else's comment opens the box pre-filled with an @-mention and two
        // spaces. Submitting only that prefix counts as empty, so text must be appended to it
        // rather than replacing it.
        assertEquals("@张建国  ", replyText.getText().toString());
        click(reply.findViewById(R.id.btnCommit));
        assertEquals("请输入评论内容", waitForToast());
        replyText.append("快走时心率控制在多少？");
        click(reply.findViewById(R.id.btnCommit));
        // A reply is listed as "回复" plus the name and the reply text, at the top.
        waitFor(() -> comments(list).get(0).equals("回复张建国：快走时心率控制在多少？"));

        View mine = comment(list, "每周运动几次比较合适？");
        // Delete is shown only on the user's own comments. After deleting one of three comments
        // the label still reads 2, the reply plus the doctor's comment.
        assertEquals(View.GONE, comment(list, DOCTORS_COMMENT).findViewById(R.id.tvDelete).getVisibility());
        click(mine.findViewById(R.id.tvDelete));
        waitFor(() -> comments(list).equals(Arrays.asList("回复张建国：快走时心率控制在多少？", DOCTORS_COMMENT)));
        assertEquals("评论  (2)", shown(list, R.id.tvCommnetNum));
    }

    @Test
    public void likesAndSharesAnArticleFromTheDoctorsPage() {
        login();
        MyChannelActivity channel = channel();
        // The first article shows 8 likes before the tap. The liked icon and a count of 9 are both
        // expected after it.
        assertEquals("8", firstVote(channel));
        ArticleDetailActivity detail = openFirst(channel, R.id.llArticle, ArticleDetailActivity.class, "冠心病患者如何科学运动");
        TextView vote = (TextView) detail.findViewById(R.id.tvVote);
        assertEquals(R.mipmap.dianzhang_gray, icon(vote));

        click(detail, R.id.tvVote);
        waitFor(() -> icon(vote) == R.mipmap.dianzhanghong);
        // the doctor's page reloads and shows the stand-in's count
        waitFor(() -> "9".equals(firstVote(channel)));

        click(detail, R.id.tvShare);
        // Sharing starts a chooser that wraps the real share intent. Its text ends with the
        // article's detail path for id `ar1`, and the server must record exactly one share of that
        // article.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/app/artdetail.do?id=ar1"));
        waitFor(() -> server.shares("ar1") == 1);
    }

    @Test
    public void aFailedNextPageOfCommentsEndsThePullAndIsAskedAgain() {
        login();
        ArticleDetailActivity detail = openFirst(channel(), R.id.llArticle, ArticleDetailActivity.class, "冠心病患者如何科学运动");
        ListView list = list(detail, R.id.ptrlv);
        // Each pass adds one comment and waits for the label to move from i to i + 1 (the doctor's
        // comment makes the extra one). For example, after pass 10 it reads 11.
        for (int i = 1; i <= 10; i++) {
            click(detail, R.id.tvComment);
            Dialog box = commentBox();
            ((EditText) box.findViewById(R.id.etCommentInfo)).setText("问题" + i);
            click(box.findViewById(R.id.btnCommit));
            String count = "评论  (" + (i + 1) + ")";
            waitFor(() -> count.equals(shown(list, R.id.tvCommnetNum)));
        }
        // the doctor's comment is the first of the second page
        PullToRefreshListView pull = detail.findViewById(R.id.ptrlv);
        server.setFrozen("13800000001", true);
        // Selecting row 11 scrolls to the end of the first page, which makes the screen ask for
        // the next page while the account is frozen. The refresh indicator must be off again after
        // the refusal.
        list.setSelection(11);
        assertEquals("账户已冻结", waitForToast());
        assertFalse(pull.isRefreshing());
        server.setFrozen("13800000001", false);
        // After unfreezing, a manual pull asks for the same page again, and it now brings in the
        // doctor's comment.
        detail.onPullUpToRefresh(pull);
        waitFor(() -> comments(list).contains(DOCTORS_COMMENT));
    }

    @Test
    public void anArticleThatFailedToLoadIgnoresLikeAndShare() {
        login();
        MyChannelActivity channel = channel();
        // Waits for the channel's articles so the tap below hits a real row, and freezes the
        // account only afterwards so that only the detail request is refused.
        waitFor(() -> firstVote(channel) != null);
        server.setFrozen("13800000001", true);
        click(((LinearLayout) channel.findViewById(R.id.llArticle)).getChildAt(0));
        ArticleDetailActivity detail = waitForNext(channel, ArticleDetailActivity.class);
        assertEquals("账户已冻结", waitForToast());
        server.setFrozen("13800000001", false);
        click(detail, R.id.tvVote);
        click(detail, R.id.tvShare);
        // Runs every task queued on the main looper, so any reaction to the two taps has already
        // happened before the checks. Neither a loading dialog nor a share chooser may appear for
        // an article that never loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.loadingDialog.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void opensLecturesFromTheDoctorsPageAndTheLectureList() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.meet_more);
        WDHYActivity wdhy = waitForNext(channel, WDHYActivity.class);
        // Page 0 holds the doctor's published lectures, with one row, and page 1 is expected to
        // stay empty.
        ListView published = page(wdhy, 0);
        waitForRows(published, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));
        waitForRows(page(wdhy, 1), R.id.tvTitle, Collections.emptyList());

        published.getAdapter().getView(1, null, published).performClick();
        MeetingDetailActivity detail = waitForNext(wdhy, MeetingDetailActivity.class);
        ListView comments = list(detail, R.id.ptrlv);
        waitFor(() -> "心血管疾病的早期识别".equals(shown(comments, R.id.tvTitle)));
        // Row 0 of the detail also carries the host institution, read through `tvHolder`.
        assertEquals("北京协和医院", shown(comments, R.id.tvHolder));

        MyMeetingActivity meetings = start(MyMeetingActivity.class);
        waitForRows(list(meetings, R.id.ptrl), R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));

        // Started with no extras, this screen must still not close itself.
        assertFalse(start(ActDetailActivity.class).isFinishing());
    }

    @Test
    public void searchesTheDoctorsLectures() {
        login();
        MyChannelActivity channel = channel();
        click(channel, R.id.meet_more);
        WDHYActivity wdhy = waitForNext(channel, WDHYActivity.class);
        ListView published = page(wdhy, 0);
        waitForRows(published, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));

        // each search changes what the list shows, so that a wait sees its own reply
        search(wdhy, "糖尿病");
        // Waiting on the hint, rather than on an empty list, confirms that the reply for this
        // query has arrived, because the list was already showing rows.
        waitFor(() -> hint(wdhy, 0).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), rows(published, R.id.tvTitle));
        search(wdhy, "胸痛");
        waitForRows(published, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));

        search(wdhy, "糖尿病");
        // Searching the same term again now changes the rows from one to none, so the list itself
        // can be waited on before clearing.
        waitFor(() -> rows(published, R.id.tvTitle).isEmpty());
        click(wdhy, R.id.tvClear);
        waitForRows(published, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));
        assertEquals(View.GONE, hint(wdhy, 0).getVisibility());
    }

    @Test
    public void commentsOnALectureAndDeletes() {
        login();
        MeetingDetailActivity lecture = openFirst(channel(), R.id.llMeeting, MeetingDetailActivity.class, "心血管疾病的早期识别");
        ListView list = list(lecture, R.id.ptrlv);
        // The lecture starts with no comments, unlike the article, so the list under it is empty.
        assertEquals("评论  (0)", shown(list, R.id.tvCommnetNum));

        click(lecture, R.id.tvComment);
        Dialog box = commentBox();
        click(box.findViewById(R.id.btnCommit));
        assertEquals("请输入评论内容", waitForToast());
        ((EditText) box.findViewById(R.id.etCommentInfo)).setText("讲座会有回放吗？");
        click(box.findViewById(R.id.btnCommit));
        waitFor(() -> comments(list).equals(Collections.singletonList("讲座会有回放吗？")));
        assertEquals("评论  (1)", shown(list, R.id.tvCommnetNum));

        click(comment(list, "讲座会有回放吗？").findViewById(R.id.tvDelete));
        // Deleting the only comment empties the list and brings the label back to 0.
        waitFor(() -> comments(list).isEmpty());
        assertEquals("评论  (0)", shown(list, R.id.tvCommnetNum));
    }

    @Test
    public void likesAndFollowsALecture() {
        login();
        MeetingDetailActivity lecture = openFirst(channel(), R.id.llMeeting, MeetingDetailActivity.class, "心血管疾病的早期识别");
        int red = lecture.getResources().getColor(R.color.text_red);
        // The like and follow controls of a lecture show their state by text colour: gray before
        // the tap, red after.
        assertEquals(lecture.getResources().getColor(R.color.text_gray), color(lecture, R.id.tvVote));

        click(lecture, R.id.tvVote);
        waitFor(() -> color(lecture, R.id.tvVote) == red);
        click(lecture, R.id.tvFocus);
        waitFor(() -> color(lecture, R.id.tvFocus) == red);

        MyMeetingActivity meetings = start(MyMeetingActivity.class);
        ListView list = list(meetings, R.id.ptrl);
        // The lecture list shows the totals after this user's like and follow.
        waitForRows(list, R.id.tvVoteNum, Collections.singletonList("6"));
        assertEquals(Collections.singletonList("13"), rows(list, R.id.tvFocusNum));
    }

    @Test
    public void joinsALectureThroughZoomOnlyWhileItRuns() {
        login();
        MeetingDetailActivity lecture = openFirst(channel(), R.id.llMeeting, MeetingDetailActivity.class, "心血管疾病的早期识别");
        // The join button is read from a freshly built detail row. Before the start time, tapping
        // it shows a waiting toast and its label changes to "等待开启".
        TextView join = (TextView) adapter(list(lecture, R.id.ptrlv)).getView(0, null, null).findViewById(R.id.btnAdd);
        assertEquals(View.VISIBLE, join.getVisibility());
        click(join);
        assertEquals("请等待会议开启", waitForToast());
        assertEquals("等待开启", join.getText().toString());

        // the screen stays open while the lecture begins, and later ends
        server.setLectureTime("l1", "-1h", "+1h");
        MeetingDetailActivity running = start(MeetingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class)
                .putExtra("id", "l1").putExtra("docId", "d1").putExtra("type", "1"));
        waitFor(() -> "心血管疾病的早期识别".equals(shown(list(running, R.id.ptrlv), R.id.tvTitle)));
        click(adapter(list(running, R.id.ptrlv)).getView(0, null, null).findViewById(R.id.btnAdd));
        // Joining a running lecture hands its meeting number to the Zoom SDK's meeting service,
        // and the test reads the number back from that service.
        assertEquals("880200001", ZoomSDK.getInstance().getMeetingService().getJoinedMeetingNo());

        // A window that closed an hour ago makes the same button answer with a "meeting has ended"
        // toast instead of joining.
        server.setLectureTime("l1", "-3h", "-1h");
        MeetingDetailActivity ended = start(MeetingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class)
                .putExtra("id", "l1").putExtra("docId", "d1").putExtra("type", "1"));
        waitFor(() -> "心血管疾病的早期识别".equals(shown(list(ended, R.id.ptrlv), R.id.tvTitle)));
        click(adapter(list(ended, R.id.ptrlv)).getView(0, null, null).findViewById(R.id.btnAdd));
        assertEquals("会议已结束", waitForToast());
    }

    @Test
    public void listsAndSearchesTheFavouritesAndFollowedLectures() {
        login();
        MyChannelActivity channel = channel();
        // The article comes from the case-article block (`llPatientArticle`), and its collect icon
        // changes from one mipmap to the other once it is saved.
        ArticleDetailActivity article = openFirst(channel, R.id.llPatientArticle, ArticleDetailActivity.class, "病例分享：一例不典型胸痛");
        TextView collect = (TextView) article.findViewById(R.id.tvCollect);
        assertEquals(R.mipmap.shouchanghui, icon(collect));
        click(article, R.id.tvCollect);
        waitFor(() -> icon(collect) == R.mipmap.shouchanghuang);
        MeetingDetailActivity lecture = openFirst(channel, R.id.llMeeting, MeetingDetailActivity.class, "心血管疾病的早期识别");
        click(lecture, R.id.tvFocus);
        waitFor(() -> color(lecture, R.id.tvFocus) == lecture.getResources().getColor(R.color.text_red));

        MyCollectionActivity favourites = start(MyCollectionActivity.class);
        // Page 0 of favourites lists saved articles and page 1 lists followed lectures.
        ListView articles = page(favourites, 0), lectures = page(favourites, 1);
        waitForRows(articles, R.id.tvArticleTitle, Collections.singletonList("病例分享：一例不典型胸痛"));
        waitForRows(lectures, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));

        search(favourites, "运动");
        waitFor(() -> hint(favourites, 0).getVisibility() == View.VISIBLE);
        assertEquals(Collections.emptyList(), rows(articles, R.id.tvArticleTitle));
        click(favourites, R.id.tvClear);
        waitForRows(articles, R.id.tvArticleTitle, Collections.singletonList("病例分享：一例不典型胸痛"));

        ((TabLayout) favourites.findViewById(R.id.wdhy_tablayout)).getTabAt(1).select();
        search(favourites, "糖尿病");
        waitFor(() -> hint(favourites, 1).getVisibility() == View.VISIBLE);
        assertEquals(Collections.singletonList("病例分享：一例不典型胸痛"), rows(articles, R.id.tvArticleTitle));
        search(favourites, "早期识别");
        waitForRows(lectures, R.id.tvTitle, Collections.singletonList("心血管疾病的早期识别"));
    }

    @Test
    public void aRefusedNextPageOfLectureCommentsComesOnTheNextPull() {
        login();
        MeetingDetailActivity lecture = start(MeetingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class)
                .putExtra("id", "l1").putExtra("docId", "d1").putExtra("type", "1"));
        ListView list = list(lecture, R.id.ptrlv);
        waitFor(() -> "心血管疾病的早期识别".equals(shown(list, R.id.tvTitle)));
        // The lecture starts with no comments, so the label after pass i reads i. After 11 passes
        // only the first page of 10 is loaded, and the oldest comment, "问题1", waits on the next
        // page.
        for (int i = 1; i <= 11; i++) {
            lecture.findViewById(R.id.tvComment).performClick();
            Dialog box = commentBox();
            ((EditText) box.findViewById(R.id.etCommentInfo)).setText("问题" + i);
            box.findViewById(R.id.btnCommit).performClick();
            String count = "评论  (" + i + ")";
            waitFor(() -> count.equals(shown(list, R.id.tvCommnetNum)));
        }
        assertEquals(10, comments(list).size());

        PullToRefreshListView pull = lecture.findViewById(R.id.ptrlv);
        server.setFrozen("13800000001", true);
        lecture.onPullUpToRefresh(pull);
        // The refusal toast only has to begin with the frozen-account text, because it may carry
        // more after it.
        assertTrue(waitForToast().startsWith("账户已冻结"));
        server.setFrozen("13800000001", false);
        lecture.onPullUpToRefresh(pull);
        waitFor(() -> comments(list).size() == 11);
        // The comments are ordered newest first, so the eleventh comment, at index 10, is the
        // first one posted.
        assertEquals("问题1", comments(list).get(10));

        // no answer at all: the loading dialog goes away
        server.stop();
        // Counting the dialogs shown before the pull makes the wait need a new loading dialog to
        // appear and then close. Without that count, the check could pass before the dialog is
        // even shown.
        int shown = dialogsShown();
        lecture.onPullUpToRefresh(pull);
        waitFor(() -> dialogsShown() > shown && !lecture.loadingDialog.isShowing());
    }

    @Test
    public void aLectureWhoseDetailWasRefusedTakesTapsWithoutClosing() {
        // the session has run out: the detail is refused, and so is what the user then does
        MeetingDetailActivity lecture = start(MeetingDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class)
                .putExtra("id", "l1").putExtra("docId", "d1").putExtra("type", "1"));
        // No `login()` was made, so the detail request is refused with the session-expired toast.
        assertEquals("登录已失效，请重新登录", waitForToast());
        click(lecture, R.id.tvVote);
        click(lecture, R.id.tvFocus);
        click(lecture, R.id.tvComment);
        Dialog box = commentBox();
        ((EditText) box.findViewById(R.id.etCommentInfo)).setText("讲座会有回放吗？");
        click(box.findViewById(R.id.btnCommit));
        assertEquals("登录已失效，请重新登录", waitForToast());
        // Like, follow and comment are each refused with the same toast, and the screen stays open
        // throughout.
        assertFalse(lecture.isFinishing());
    }
}
