/*
 * Shows one lecture or meeting, with its header details and a paged list of comments. It also lets
 * the user comment, reply, delete a comment, like, follow, and join the session through the Zoom
 * SDK. initView reads the intent extras, wires the adapter and listeners, then calls loadDetail.
 * loadDetail fetches one page of comments together with the lecture details, and fills both the
 * header and the like/follow indicators. Every mutating request resets paging or flips local state
 * on success. Each request shows the shared loadingDialog while it runs and dismisses it in every
 * callback.
 */
package com.evterix.patient.ui.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.DeviceUtils;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.ImageOptions;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.CommentItem;
import com.evterix.patient.entity.net.MeetingDetailItem;
import com.evterix.patient.ui.adapter.CommentAdapter;
import com.evterix.patient.ui.adapter.MeetingHeadHolder;
import com.evterix.patient.ui.dialog.nicedialog.BaseNiceDialog;
import com.evterix.patient.ui.dialog.nicedialog.NiceDialogBuilder;
import com.evterix.patient.ui.dialog.nicedialog.ViewConvertListener;
import com.evterix.patient.ui.dialog.nicedialog.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

@ContentView(R.layout.activity_meetingdetail)
public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2 {
    /**
     * Only "1" makes the header show the join button and attach its handler, and "2" hides the
     * button. Any other value leaves the button's visibility as the layout sets it.
     */
    private String meetingType;
    private String lectureId;
    private String docId;
    /**
     * Set by the adapter's getHeaderView callback. showMeetingDetail reads it without a check, so
     * the header row must have been inflated before details are shown.
     */
    private MeetingHeadHolder headHolder;
    @ViewInject(R.id.ptrlv)
    PullToRefreshListView commentListView;
    /**
     * One-based page of comments that loadDetail requests. It goes up on pull-up and back down
     * when that load fails, and it is reset to 1 after any comment change.
     */
    private int page = 1;
    /**
     * Backing list shared with commentAdapter. It is cleared only when page 1 arrives and is
     * appended to for later pages.
     */
    private List<CommentItem> comments;
    CommentAdapter commentAdapter;
    @ViewInject(R.id.tvFocus)
    TextView focusText;
    @ViewInject(R.id.tvComment)
    TextView commentText;
    @ViewInject(R.id.tvVote)
    TextView voteText;
    /**
     * Stays null until the first successful loadDetail, which is why sendDeedUpdate does nothing
     * before then. After that, sendDeedUpdate changes its like and follow flags and counts in
     * place.
     */
    private MeetingDetailItem meetingDetail;
    /**
     * Written by onClick just before sendDeedUpdate. The request and its success callback both
     * read this field, so the callback sees whatever value it holds when the response arrives.
     */
    private String deedFlag;

    @Override
    protected void initView() {
        // Must run before loadDetail, which sends lectureId and docId in its request body.
        readIntentExtras();
        // Only pull-up from the list end is enabled, and it drives paging through
        // onPullUpToRefresh. That is why onPullDownToRefresh can stay empty.
        commentListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        commentListView.setOnRefreshListener(this);
        comments = new ArrayList<>();
        // The adapter calls back into this activity to build the header row and to turn delete or
        // reply gestures into server requests.
        commentAdapter = new CommentAdapter(this, comments, new CommentAdapter.CommentAdapterListener() {
            @Override
            public View getHeaderView(View convertView, final ViewGroup parent) {
                // Inflates the header once and caches its views in a MeetingHeadHolder stored as a
                // tag. A recycled header view then just gets its holder back, and either way
                // headHolder ends up pointing at the views on screen.
                if (convertView == null) {
                    convertView = LayoutInflater.from(MeetingDetailActivity.this).inflate(R.layout.layout_head, null, false);
                    headHolder = new MeetingHeadHolder();
                    headHolder.ivHeadImg = (ImageView) convertView.findViewById(R.id.ivHeadImg);
                    headHolder.ivBg = (ImageView) convertView.findViewById(R.id.ivBg);
                    headHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                    headHolder.tvDeployTime = (TextView) convertView.findViewById(R.id.tvDepalyTime);
                    headHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
                    headHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                    headHolder.btnAdd = (Button) convertView.findViewById(R.id.btnAdd);
                    headHolder.tvMeetTime = (TextView) convertView.findViewById(R.id.tvMeetTime);
                    headHolder.tvSpeaker = (TextView) convertView.findViewById(R.id.tvSpeaker);
                    headHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
                    headHolder.tvHolder = (TextView) convertView.findViewById(R.id.tvHolder);
                    headHolder.tvCommentNum = (TextView) convertView.findViewById(R.id.tvCommnetNum);
                    // The layout id is used as the tag key so this holder cannot clash with other
                    // tags set on the same view.
                    convertView.setTag(R.layout.layout_head, headHolder);
                } else {
                    headHolder = (MeetingHeadHolder) convertView.getTag(R.layout.layout_head);
                }
                return convertView;
            }

            @Override
            public void onDelete(View v, CommentItem commentItem) {
                deleteComment(commentItem);
            }

            @Override
            public void onReply(View v, CommentItem commentItem, String comment) {//发布评论
                sendComment(commentItem,comment);
            }
        });
        commentListView.setAdapter(commentAdapter);
        loadDetail();
        focusText.setOnClickListener(this);
        commentText.setOnClickListener(this);
        voteText.setOnClickListener(this);
    }

    /**
     * Sends the comment's acId as relId along with the session fields. On success it reloads from
     * page 1, so the list and the header comment count both come back from the server.
     */
    private void deleteComment(CommentItem commentItem) {//删除评论
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("relId", commentItem.getAcId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihDelDocLectureComment.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                loadingDialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // Resetting to page 1 makes loadDetail clear the list before refilling it, so the
                // deleted entry disappears and pages already loaded are fetched again from the
                // start.
                page = 1;
                loadDetail();
                loadingDialog.dismiss();
            }
        });
    }
    /**
     * Adds a comment to this lecture. A null commentItem makes a top-level comment with acType "1"
     * and empty partner fields. A comment written by another user makes a reply with acType "2"
     * and that author as partner. When the item belongs to the current user, no acType or partner
     * fields are added at all.
     */
    private void sendComment(CommentItem commentItem,String comment) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("lectureId", lectureId);
            if (commentItem==null){
                object.put("acType", "1");
                object.put("acPartId", "");
                object.put("acPartType", "");
            }else {
                //判断自己给自己回复不
                if (!UserSession.getUser().getId().equals(commentItem.getAcUserId())) {
                    object.put("acType", "2");
                    object.put("acPartId", commentItem.getAcUserId());
                    object.put("acPartType", commentItem.getAcUserType());
                    // The reply box is assumed to start with "@name" plus two spaces. For name
                    // "Li" the prefix is "@Li  " (5 chars), so "@Li  thanks" (11 chars) is sent as
                    // "thanks". The first prefix-length characters are cut whether or not they
                    // actually match the prefix.
                    String pre = "@" + commentItem.getAcUserName() + "  ";
                    // Text no longer than the prefix is sent unchanged. For example "@Li  " alone,
                    // at 5 chars, is not cut down to an empty string.
                    if(comment.length()>pre.length()){
                        comment=comment.substring(pre.length(), comment.length());
                    }
                }
            }
            object.put("acContent", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihAddDocLectureComment.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                loadingDialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // As with deletion, paging restarts so the new comment and the updated count come
                // back from the server.
                page = 1;
                loadDetail();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * The "id" extra is required. When it is missing, a toast is shown and finish() is called, but
     * this method still goes on to read docId and type.
     */
    private void readIntentExtras() {
        lectureId = (String) getExtra("id");
        if (lectureId == null) {
            showToast("数据异常");
            finish();
        }
        docId = (String) getExtra("docId");
        meetingType = (String) getExtra("type");
    }

    /**
     * Fills the header from the server detail. It is called on every successful loadDetail,
     * including later pages, so the header always reflects the latest response.
     */
    public void showMeetingDetail(final MeetingDetailItem detail) {
        ImageLoader.getInstance().displayImage(detail.getDocPic(), headHolder.ivHeadImg, ImageOptions.getAvatarOptions());
        ImageLoader.getInstance().displayImage(detail.getLecturePic(), headHolder.ivBg, ImageOptions.getDefaultOptions());
        // The three spaces separate the doctor's name from the three-character label that follows
        // it. The spans below style only that label.
        SpannableString str = new SpannableString(detail.getDocName() + "   发起人");
        // str.length() - 3 to str.length() covers exactly the three label characters, so only they
        // take the theme colour.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), str.length() - 3, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan with a single argument reads 34 as pixels, not dp.
        str.setSpan(new AbsoluteSizeSpan(34), str.length() - 3, str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        headHolder.tvName.setText(str);
        headHolder.tvTitle.setText(detail.getLectureTitle());
        headHolder.tvDeployTime.setText(detail.getCreateTime());
        headHolder.tvMeetTime.setText(detail.getBeginTime() + " 至 " + detail.getEndTime());
        headHolder.tvSpeaker.setText(detail.getLectureSpeaker());
        headHolder.tvNumber.setText(detail.getLectureUser());
        headHolder.tvHolder.setText(detail.getLectureSponsor());
        headHolder.tvContent.setText(detail.getLectureInfo());
        headHolder.tvCommentNum.setText("评论  (" + detail.getCommentNum() + ")");
        if ("1".equals(meetingType)) {
            headHolder.btnAdd.setVisibility(View.VISIBLE);
            headHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current time is formatted to the minute and compared as a string with
                    // the server's begin and end strings. This matches chronological order only
                    // while those strings use the same fixed-width pattern.
                    SimpleDateFormat formatter= new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String nowTime = formatter.format(new Date());
                    // With begin 10:00 and end 11:00 on the same day, a now of 10:30 gives
                    // startResult > 0 and endResult < 0, so the user may join. A now of exactly
                    // 10:00 gives startResult == 0, so neither branch below runs and the click
                    // does nothing.
                    int startResult = nowTime.compareTo(detail.getBeginTime());
                    int endResult = nowTime.compareTo(detail.getEndTime());
                    if(startResult>0&&endResult<0){
                        RxPermissions rxPermissions = new RxPermissions(MeetingDetailActivity.this);
                        // Asks for camera, microphone and storage access in one request. The
                        // Boolean is true only if every permission is granted.
                        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    // Below API 23, runtime permissions are granted at install
                                    // time, so the result can be true even when the camera is
                                    // unusable. DeviceUtils.isCameraDisabled is checked as an
                                    // extra step in that case.
                                    if (Build.VERSION.SDK_INT < 23) {
                                        boolean cameraDisabled = DeviceUtils.isCameraDisabled();
                                        if (cameraDisabled) {
                                            showToast("相机权限未打开，请去设置-应用管理打开后重试");
                                        }
                                    }
                                } else {
                                    showToast("相机权限未打开，请去设置-应用管理打开后重试");
                                }
                                // Joining is attempted after the permission toasts in both
                                // outcomes. It stops only when the SDK reports that it has not
                                // been initialized.
                                ZoomSDK mZoomSDK = ZoomSDK.getInstance();
                                if (!mZoomSDK.isInitialized()) {
                                    Toast.makeText(MeetingDetailActivity.this, "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                final MeetingService meetingService = mZoomSDK.getMeetingService();
                                // The meeting number comes from the lecture detail, and the
                                // logged-in user's username is used as the display name in the
                                // meeting.
                                meetingService.joinMeeting(MeetingDetailActivity.this, detail.getZoomId(), UserSession.getUser().getUsername());
                            }
                        });
                    }else{
                        // Before the start, the button changes to a waiting label with the blue
                        // background. These two checks are separate ifs, but begin should never be
                        // after end, so only one of them can match.
                        if(startResult<0){
                            headHolder.btnAdd.setText("等待开启");
                            headHolder.btnAdd.setBackgroundResource(R.drawable.bg_shape_textview_blue);
                            showToast("请等待会议开启");
                        }
                        // After the end, the button changes to an ended label with the light
                        // background. Later clicks still re-check the time and show the toast
                        // again.
                        if(endResult>0){
                            headHolder.btnAdd.setText("会议结束");
                            headHolder.btnAdd.setBackgroundResource(R.drawable.bg_shape_textview_light);
                            showToast("会议已结束");
                        }
                    }
                }
            });
        } else if ("2".equals(meetingType)) {
            // For type "2" the join button is hidden, so no click handler is attached.
            headHolder.btnAdd.setVisibility(View.GONE);
        }
    }

    /**
     * One request returns both the lecture details and the comments for the current page. The
     * callbacks update the list, the header and the like/follow icons, and always end the
     * pull-to-refresh state.
     */
    private void loadDetail() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("docId", docId);
            object.put("lectureId", lectureId);
            // The page number is sent as a string, for example "2" for the second page.
            object.put("currentPage", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihDocLectureInfo.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                loadingDialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                // Undoes the increment from onPullUpToRefresh so the next pull asks for the same
                // page again. It never goes below 1.
                if (page > 1) {
                    page--;
                }
                // Ends the pull-to-refresh spinner even on failure. Without it, the list would
                // stay in its loading state.
                commentListView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (page > 1) {
                    page--;
                }
                commentListView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The whole response replaces meetingDetail, so likes or follows toggled locally
                // are overwritten by the server's values.
                meetingDetail = netEntity.toObj(MeetingDetailItem.class);
                List<CommentItem> temp = meetingDetail.getComList();
                // Page 1 replaces the list. Later pages are appended after the comments already
                // shown.
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(temp);
                commentAdapter.notifyDataSetChanged();
                //会议头部数据
                MeetingDetailActivity.this.showMeetingDetail(meetingDetail);
                //点赞
                if ("0".equals(meetingDetail.getOkFlag().trim())) {//已点赞
                    // "0" means already liked and gets the red icon. "1" or "3" means not liked
                    // and gets the grey one. Any other value leaves the icon as it was.
                    Drawable vote = getResources().getDrawable(R.mipmap.dianzhanghong);
                    // setCompoundDrawables needs bounds set by hand, so each drawable is given its
                    // intrinsic minimum size first.
                    vote.setBounds(0, 0,vote.getMinimumWidth(),vote.getMinimumHeight() );
                    voteText.setCompoundDrawables(vote, null, null, null);
                    voteText.setTextColor(getResources().getColor(R.color.text_red));
                } else if ("1".equals(meetingDetail.getOkFlag().trim()) || "3".equals(meetingDetail.getOkFlag().trim())) {//没点赞
                    Drawable vote = getResources().getDrawable(R.mipmap.dianzhang_gray);
                    vote.setBounds(0, 0,vote.getMinimumWidth(),vote.getMinimumHeight());
                    voteText.setCompoundDrawables(vote, null, null, null);
                    voteText.setTextColor(getResources().getColor(R.color.text_gray));
                }
                //关注
                if ("0".equals(meetingDetail.getFollowFlag())) {//已关注
                    // The follow flag follows the same rule as the like flag: "0" is followed, and
                    // "1" or "3" is not.
                    Drawable focus = getResources().getDrawable(R.mipmap.guanzhuhong);
                    focus.setBounds(0, 0,focus.getMinimumWidth(),focus.getMinimumHeight());
                    focusText.setCompoundDrawables(focus, null, null, null);
                    focusText.setTextColor(getResources().getColor(R.color.text_red));
                } else if ("1".equals(meetingDetail.getFollowFlag().trim()) || "3".equals(meetingDetail.getFollowFlag().trim())) {//未关注
                    Drawable focus = getResources().getDrawable(R.mipmap.guanzhuhui);
                    focus.setBounds(0, 0,focus.getMinimumWidth(),focus.getMinimumHeight());
                    focusText.setCompoundDrawables(focus, null, null, null);
                    focusText.setTextColor(getResources().getColor(R.color.text_gray));
                }
                // Both the list refresh and the loading dialog are closed only after all header
                // and icon updates are done.
                commentListView.onRefreshComplete();
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the focus, comment and vote views are registered in initView. The ivLeft case
        // finishes the activity.
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            case R.id.tvComment://评论
                final NiceDialogBuilder builder=NiceDialogBuilder.newInstance();
                // Opens a 200-high bottom dialog with a text box for a new top-level comment.
                builder.setLayoutId(R.layout.dialog_comment).setHeight(200).setShowBottom(true);
                builder.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(final ViewHolder viewHolder, BaseNiceDialog dialog) {
                        viewHolder.setOnClickListener(R.id.btnCommit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String commentInfo=((EditText)viewHolder.getView(R.id.etCommentInfo)).getText().toString().trim();
                                // Input is trimmed first, so whitespace alone counts as empty. The
                                // dialog stays open with a prompt until there is some text.
                                if(TextUtils.isEmpty(commentInfo)){
                                    showToast("请输入评论内容");
                                }else{
                                    // A null item makes this a top-level comment with acType "1".
                                    // The dialog closes before the request finishes.
                                    sendComment(null,commentInfo);
                                    builder.dismiss();
                                }
                            }
                        });
                    }
                });
                builder.show(getFragmentManager());
                break;
            case R.id.tvFocus://关注
                // deedFlag "5" asks the server to toggle follow, and "2" asks it to toggle like.
                // The success handler uses the same values to pick which state to flip.
                deedFlag = "5";
                sendDeedUpdate();
                break;
            case R.id.tvVote://点赞
                deedFlag = "2";
                sendDeedUpdate();
                break;
        }
    }

    private void sendDeedUpdate() {//点赞，关注请求
        // The lecture id and the current flags come from meetingDetail, so taps before the first
        // successful load are ignored.
        if (meetingDetail == null) {//详情未加载
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            // Only the toggle kind is sent, not the desired state. The server switches the state,
            // and the local flags are flipped to match on success.
            object.put("deedFlag", deedFlag);
            object.put("lectureId", meetingDetail.getLectureId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihUpdateDocLecture.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                loadingDialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The flag is read at response time. If a full reload finished in the meantime,
                // the flip starts from the reloaded value.
                String okFlag = meetingDetail.getOkFlag();
                // A like is undone when the flag is "0" and added when it is "1" or "3". Any other
                // value leaves both the flag and the count unchanged.
                if ("2".equals(deedFlag)) {//点赞
                    if ("0".equals(okFlag.trim())) {//当前状态已点赞，就取消点赞
                        meetingDetail.setOkFlag("1");
                        // The count is kept as a string. For example okNum "7" becomes "6" when a
                        // like is removed, and "8" when one is added.
                        String num = String.valueOf(Integer.valueOf(meetingDetail.getOkNum()) - 1);
                        Drawable vote = getResources().getDrawable(R.mipmap.dianzhang_gray);
                        vote.setBounds(0, 0,vote.getMinimumWidth(),vote.getMinimumHeight());
                        voteText.setCompoundDrawables(vote, null, null, null);
                        voteText.setTextColor(getResources().getColor(R.color.text_gray));
                        meetingDetail.setOkNum(num);
                    } else if ("1".equals(okFlag.trim()) || "3".equals(okFlag.trim())) {//当前状态没点赞，就点赞
                        meetingDetail.setOkFlag("0");
                        String num = String.valueOf(Integer.valueOf(meetingDetail.getOkNum()) + 1);
                        Drawable vote = getResources().getDrawable(R.mipmap.dianzhanghong);
                        vote.setBounds(0, 0,vote.getMinimumWidth(),vote.getMinimumHeight());
                        voteText.setCompoundDrawables(vote, null, null, null);
                        voteText.setTextColor(getResources().getColor(R.color.text_red));
                        meetingDetail.setOkNum(num);
                    }
                } else if ("5".equals(deedFlag)) {//关注
                    // Follow uses the same toggle rule as like, changing followFlag and followNum
                    // together.
                    String followFlag = meetingDetail.getFollowFlag();
                    if ("0".equals(followFlag.trim())) {//当前状态已关注
                        meetingDetail.setFollowFlag("1");
                        // For example followNum "12" becomes "11" when unfollowing. The string
                        // must parse as an integer, or Integer.valueOf throws.
                        String num = String.valueOf(Integer.valueOf(meetingDetail.getFollowNum()) - 1);
                        Drawable focus = getResources().getDrawable(R.mipmap.guanzhuhui);
                        focus.setBounds(0, 0,focus.getMinimumWidth(),focus.getMinimumHeight());
                        focusText.setCompoundDrawables(focus, null, null, null);
                        focusText.setTextColor(getResources().getColor(R.color.text_gray));
                        meetingDetail.setFollowNum(num);
                    } else if ("1".equals(followFlag.trim()) || "3".equals(followFlag.trim())) {//未关注
                        meetingDetail.setFollowFlag("0");
                        String num = String.valueOf(Integer.valueOf(meetingDetail.getFollowNum()) + 1);
                        Drawable focus = getResources().getDrawable(R.mipmap.guanzhuhong);
                        focus.setBounds(0, 0,focus.getMinimumWidth(),focus.getMinimumHeight());
                        focusText.setCompoundDrawables(focus, null, null, null);
                        focusText.setTextColor(getResources().getColor(R.color.text_red));
                        meetingDetail.setFollowNum(num);
                    }
                }
                // The dialog is dismissed after both branches, including when neither flag value
                // matched.
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Moves to the next page before loading. The load's failure callbacks step back down so a
        // failed pull can be retried.
        page++;
        loadDetail();
    }
}
