/*
 * Builds a doctor's channel page: a profile header with a follow button, three service tiles, and
 * rows for academic articles, case articles and meetings, each with like, follow or comment
 * actions. init reads the doctor id from the launch extras, wires the follow button, and sends two
 * independent POST requests. One fills docChannel and the three lists, which bindDocInfo turns
 * into header text and rows; the other fills doctorDetail, which styles the service tiles and
 * drives the tile clicks. Every request body carries the current user's id, user type and session
 * id from UserSession. Row actions change their model object and widget only inside onSuccess, so
 * each row stays in step with the server without a reload. EventBus registration in init is paired
 * with unregistration in onDestroy, and an ArticleActionEvent that asks for a refresh reloads the
 * channel data.
 */
package com.evterix.patient.ui.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.DocChannel;
import com.evterix.patient.entity.net.DoctorDetail;
import com.evterix.patient.entity.net.MeetingItem;
import com.evterix.patient.event.ArticleActionEvent;
import com.evterix.patient.ui.dialog.nicedialog.BaseNiceDialog;
import com.evterix.patient.ui.dialog.nicedialog.NiceDialogBuilder;
import com.evterix.patient.ui.dialog.nicedialog.ViewConvertListener;
import com.evterix.patient.ui.dialog.nicedialog.ViewHolder;
import com.evterix.patient.util.DialogFactory;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.ImageOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Every ViewInject id below must exist in the layout named here, because the fields are looked up
 * in that content view.
 */
@ContentView(R.layout.activity_mychannel)
public class MyChannelActivity extends BaseActivity {

    /**
     * llArticle receives the academic article rows and llPatientArticle receives the case article
     * rows; both are emptied whenever loadDocInfo starts.
     */
    @ViewInject(R.id.llArticle) LinearLayout articleContainer;
    @ViewInject(R.id.llPatientArticle) LinearLayout patientArticleContainer;
    @ViewInject(R.id.ivHead)    ImageView headImage;
    @ViewInject(R.id.tvName)    TextView nameText;
    @ViewInject(R.id.tvDocTitle)    TextView titleText;
    @ViewInject(R.id.tvHospital)    TextView hospitalText;
    @ViewInject(R.id.tvDepart)  TextView departText;
    @ViewInject(R.id.tvGoods)
    TextView goodsText;
    @ViewInject(R.id.tvArticleNum)  TextView articleNumText;
    @ViewInject(R.id.tvCaseNum) TextView caseNumText;
    @ViewInject(R.id.tvReg)  TextView regText;
    @ViewInject(R.id.tvHomeDoc)  TextView homeDocText;
    @ViewInject(R.id.tvMeetingNum)
    TextView meetingNumText;
    /**
     * Holds one inflated adapter_releasedmet row per meeting, rebuilt on each successful channel
     * load.
     */
    @ViewInject(R.id.llMeeting)
    LinearLayout meetingContainer;
    /**
     * The more and add links keep the layout's own visibility until bindDocInfo sets one of each
     * pair to VISIBLE; nothing in this class sets them back.
     */
    @ViewInject(R.id.meet_more)
    TextView meetMoreText;
    @ViewInject(R.id.article_more)
    TextView articleMoreText;
    @ViewInject(R.id.case_more)
    TextView caseMoreText;
    @ViewInject(R.id.case_add)
    TextView caseAddText;
    @ViewInject(R.id.article_add)
    TextView articleAddText;
    @ViewInject(R.id.meeting_add)
    TextView meetingAddText;
    @ViewInject(R.id.btn_focus) Button focusButton;


    /**
     * Service tile views styled by refreshServiceIcons from doctorDetail; the video and picture
     * prices are filled in loadDoctorDetail, while homeDocPrice only ever has its colour changed
     * here.
     */
    @ViewInject(R.id.ivHome)
    private ImageView homeIcon;
    @ViewInject(R.id.tvHome)
    private TextView homeText;
    @ViewInject(R.id.tvHomeDocPrice)
    private TextView homeDocPrice;
    @ViewInject(R.id.tvVideoPrice)  private TextView videoPrice;
    @ViewInject(R.id.tvPicPrice)    private TextView picPrice;
    @ViewInject(R.id.ivPicture)    private ImageView pictureIcon;
    @ViewInject(R.id.tvPicture)    private TextView pictureText;
    @ViewInject(R.id.ivVideo)   private ImageView videoIcon;
    @ViewInject(R.id.tvVideo)   private TextView videoText;

    /**
     * Doctor id from the launch extras, sent as docId by loadDoctorDetail, toggleFollow and
     * loadDocInfo and passed on in the bundles of the screens opened from here.
     */
    private String docId;
    /**
     * Stays null until loadDoctorDetail succeeds; getEvent checks it before reading any service
     * flag.
     */
    private DoctorDetail doctorDetail;

    /**
     * True when the current user follows this doctor; set from userFollowFlag on every channel
     * load and flipped after each toggle the server accepts.
     */
    private boolean following;
    /**
     * Latest channel response, replaced on every successful loadDocInfo; the meeting more link
     * reads its doctor id from here when tapped.
     */
    private DocChannel docChannel;
    /**
     * Copied from docChannel on each load; any of the three lists may be null, so bindDocInfo
     * checks each before use.
     */
    private List<DocChannel.Article> academicArticles;
    private List<DocChannel.Article> caseArticles;
    private List<MeetingItem> meetings;
    @Override
    protected void init() {
        // Runs first because the follow toggle and both loads put docId into their request bodies.
        loadDocId();
        // The button's image is not set here; bindDocInfo chooses it from the server's follow flag
        // and toggleFollow swaps it after each accepted change.
        focusButton.setVisibility(View.VISIBLE);
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow();
            }
        });
        // The two loads run independently and may finish in either order: the header and rows wait
        // for docChannel, while service clicks are ignored until doctorDetail arrives.
        loadDocInfo();
        loadDoctorDetail();
        // Paired with unregister in onDestroy so the bus releases this activity when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    /***
     * 获取医生主页服务信息
     */
    private void loadDoctorDetail() {
        // A JSONException from put is only printed, so the request is still sent with whichever
        // keys were added before it.
        JSONObject object = new JSONObject();
        try {
            object.put("sessionid",UserSession.getUser().getSessionid());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("userId", UserSession.getUser().getId());
            object.put("docId",docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihDocDetail.do", object, new HttpCallback<String>() {
            // Failure changes nothing: doctorDetail stays null, the tiles keep their layout
            // styling, and getEvent keeps ignoring service taps.
            @Override
            public void onFailure(NetEntity netEntity) {

            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                String s = netEntity.getData().toString();
                // Assigned before refreshServiceIcons, which reads the field rather than taking a
                // parameter.
                doctorDetail = netEntity.toObj(DoctorDetail.class);
                refreshServiceIcons();


                Log.e("s",""+s);

                // Prices are the raw server value followed by the yuan sign; any service whose
                // flag is not "0" has already had its price hidden by refreshServiceIcons.
                videoPrice.setText(doctorDetail.getIsVideoPrice() + "元");
                picPrice.setText(doctorDetail.getIsTextPrice() + "元");

            }
        });
    }



    /**
     * Styles the home doctor, picture and video tiles from doctorDetail. For each one only the
     * string "0" picks black text and the first icon; any other value, null included, picks gray
     * text and the second icon. Example: isText "1" gives gray picture text, the
     * tuwenwenzhenhui_big icon and an INVISIBLE picPrice, which keeps its space in the layout so
     * the tiles do not shift.
     */
    private void refreshServiceIcons() {

        // The home doctor price only switches colour between black and gray; unlike the picture
        // and video prices it is never hidden.
        if("0".equals(doctorDetail.getIsHomeDoc())){
            homeText.setTextColor(getResources().getColor(R.color.text_black));
            homeIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jiatingyisheng_big));
            homeDocPrice.setTextColor(ContextCompat.getColor(this,R.color.text_black));
        }else {
            homeText.setTextColor(getResources().getColor(R.color.text_gray));
            homeIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.jiatingyishenghui_big));
            homeDocPrice.setTextColor(ContextCompat.getColor(this,R.color.text_gray));
        }

        // The picture price is made VISIBLE again in the "0" branch, so a reload that changes the
        // flag back restores it.
        if("0".equals(doctorDetail.getIsText())){
            pictureText.setTextColor(getResources().getColor(R.color.text_black));
            pictureIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tuwenwenzhen_big));
            picPrice.setVisibility(View.VISIBLE);
            picPrice.setTextColor(ContextCompat.getColor(this,R.color.text_black));
        }else {
            pictureText.setTextColor(getResources().getColor(R.color.text_gray));
            pictureIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.tuwenwenzhenhui_big));
            picPrice.setVisibility(View.INVISIBLE);
        }

        if("0".equals(doctorDetail.getIsVideo())){
            videoText.setTextColor(getResources().getColor(R.color.text_black));
            videoIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shipinwenzhen_big));
            videoPrice.setVisibility(View.VISIBLE);
            videoPrice.setTextColor(ContextCompat.getColor(this,R.color.text_black));
        }else {
            videoText.setTextColor(getResources().getColor(R.color.text_gray));
            videoIcon.setBackgroundDrawable(getResources().getDrawable(R.mipmap.shipinwenzhenhui_big));
            videoPrice.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Asks the server for the opposite of the current state: type "2" when following is true and
     * "1" otherwise.
     */
    private void toggleFollow() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("docId", docId);
            object.put("type", following ? "2" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihFollowDoc.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The local flag flips only after the server accepts the change; on failure the
                // flag and the button image stay as they were and the server message is shown.
                following = !following;
                if (following) {
                    focusButton.setBackgroundResource(R.mipmap.quxiaoguanzhu);
                } else {
                    focusButton.setBackgroundResource(R.mipmap.guanzhu_doc);
                }
            }
        });
    }

    /**
     * Handles taps on the three service tiles plus three views given by raw id values; a raw id is
     * acted on only if it equals one of the case labels in the switch, otherwise the method
     * returns without doing anything.
     */
    @Event({R.id.llTWWZ, R.id.llSPWZ, R.id.ll_jtys, 2131755320, 2131755316, 2131755324})
    private void getEvent(View v) {
        // Taps that arrive before loadDoctorDetail succeeds are ignored, because every branch
        // reads doctorDetail.
        if (doctorDetail == null) {
            return;
        }
        switch (v.getId()) {
            // For each tile the service flag must be "0" or the tap does nothing; the matching
            // in-flag then picks the target. Here inText "0" opens ZXXXActivity with the relation
            // id, user id, doctor id, text end time and TYPE "1"; any other value opens
            // FWJSActivity with serviceType "1" and the text price as serviceFee.
            case R.id.llTWWZ://线上问诊
                if("0".equals(doctorDetail.getIsText())){
                    if("0".equals(doctorDetail.getInText())){
                        Bundle bundle = new Bundle();
                        bundle.putString("ADID", doctorDetail.getRelId());
                        bundle.putString("USID", doctorDetail.getUsId());
                        bundle.putString("DOCID", doctorDetail.getDocId());
                        bundle.putString("endTime", doctorDetail.getTextEndTime());
                        bundle.putString("TYPE", "1");
                        openActivity(ZXXXActivity.class, bundle);
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putString("docId",doctorDetail.getDocId());
                        bundle.putString("serviceType","1");//图文问诊
                        bundle.putString("userId",UserSession.getUser().getId());
                        bundle.putString("docName",doctorDetail.getDocName());
                        bundle.putString("serviceFee",doctorDetail.getIsTextPrice());
                        openActivity(FWJSActivity.class,bundle);
                    }
                }
                break;
            // Same pattern for video: inVideo "0" opens SPWZ2Activity with no extras, any other
            // value opens FWJSActivity with serviceType "3" and the video price.
            case R.id.llSPWZ://视频问诊
                if("0".equals(doctorDetail.getIsVideo())){
                    if("0".equals(doctorDetail.getInVideo())){
                        openActivity(SPWZ2Activity.class);
                    }else{
                        Bundle bundle = new Bundle();
                        bundle.putString("docId",doctorDetail.getDocId());
                        bundle.putString("serviceType","3");//视频问诊
                        bundle.putString("userId",UserSession.getUser().getId());
                        bundle.putString("docName",doctorDetail.getDocName());
                        bundle.putString("serviceFee",doctorDetail.getIsVideoPrice());
                        openActivity(FWJSActivity.class,bundle);
                    }
                }
                break;
            // Home doctor: inHomeDoc "0" opens ZXXXActivity with TYPE "2" and the home end time
            // and, unlike the text branch, no USID; any other value opens JTYSActivity with the
            // doctor id and enterType "entertype_doc".
            case R.id.ll_jtys://家庭医生
                if("0".equals(doctorDetail.getIsHomeDoc())){
                    if("0".equals(doctorDetail.getInHomeDoc())){
                        Bundle bundle = new Bundle();
                        bundle.putString("ADID", doctorDetail.getRelId());
                        bundle.putString("DOCID", doctorDetail.getDocId());
                        bundle.putString("TYPE", "2");
                        bundle.putString("endTime", doctorDetail.getHomeEndTime());
                        openActivity(ZXXXActivity.class, bundle);
                    }else{
                        String s = doctorDetail.getDocId();
                        Bundle bundle = new Bundle();
                        bundle.putString("docId",s);
                        bundle.putString("enterType","entertype_doc");
                        openActivity(JTYSActivity.class,bundle);
                    }
                }
                break;
        }
    }

    /**
     * The caller must pass the doctor id as a String extra named docId; without it the screen
     * shows a toast and calls finish().
     */
    private void loadDocId() {
        docId = (String) getExtra("docId");
        if (docId == null) {
            showToast("数据异常");
            finish();
        }
    }

    /**
     * With EventBus's default thread mode this runs on the thread that posted the event. A null
     * event or one whose needRefresh is false is ignored; otherwise the whole channel, header and
     * all three lists, is requested again.
     */
    @Subscribe
    public void getEvent(ArticleActionEvent event) {
        if (event != null && event.needRefresh()) {
            loadDocInfo();
        }
    }

    /**
     * Loads the channel page data for docId and hands it to bindDocInfo. The response replaces
     * docChannel and the three list fields each time.
     */
    private void loadDocInfo() {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid", UserSession.getUser().getSessionid());
            object.put("docId", docId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihMyDocSite.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                // loadingDialog comes from BaseActivity; each path shown here (failure, success
                // and onError) dismisses it.
                loadingDialog.show();
                // Clearing the containers as the request starts means a refresh rebuilds the rows
                // instead of appending a second copy under the old ones.
                articleContainer.removeAllViews();
                patientArticleContainer.removeAllViews();
                meetingContainer.removeAllViews();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // The lists are stored in fields before bindDocInfo, which reads the fields rather
                // than docChannel.
                docChannel = netEntity.toObj(DocChannel.class);
                academicArticles = docChannel.getAcadList();
                caseArticles = docChannel.getCaseList();
                meetings = docChannel.getMeetList();
                bindDocInfo();
                loadingDialog.dismiss();
            }

            // Only dismisses the dialog; the containers stay empty because onStarted already
            // cleared them.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Fills the header, the follow state and the three row lists from docChannel. It runs after
     * every successful load, so it must set following from the server flag before the next
     * toggleFollow reads it.
     */
    private void bindDocInfo() {

        // A follow flag of "0" means the user already follows this doctor, so following becomes
        // true and the button shows quxiaoguanzhu; any other value, null included, sets following
        // false and shows guanzhu_doc.
        if ("0".equals(docChannel.getUserFollowFlag())) {
            following = true;
            focusButton.setBackgroundResource(R.mipmap.quxiaoguanzhu);
        } else {
            following = false;
            focusButton.setBackgroundResource(R.mipmap.guanzhu_doc);
        }
        ImageLoader.getInstance().displayImage(docChannel.getDocPic(), headImage, ImageOptions.getAvatarOptions());
        nameText.setText(docChannel.getDocName());
        titleText.setText(docChannel.getTitle());
        hospitalText.setText(docChannel.getHospital());
        departText.setText(docChannel.getDepart());

        // A non-empty list shows its more link; an empty or null list shows the add link instead,
        // but only when the signed-in user's id equals docId. The same rule repeats for case
        // articles and meetings below.
        if (academicArticles != null && academicArticles.size() > 0) {
            articleMoreText.setVisibility(View.VISIBLE);
            articleMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The academic more link sends type "1" and the case more link sends type "2"
                    // to the same MyArticleActivity, both with the launch docId.
                    Bundle bundle = new Bundle();
                    bundle.putString("type","1");
                    bundle.putString("docId",docId);
                    openActivity(MyArticleActivity.class,bundle);
                }
            });
        } else if (UserSession.getUser().getId().equals(docId)) {
            articleAddText.setVisibility(View.VISIBLE);
            articleAddText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (caseArticles != null && caseArticles.size() > 0) {
            caseMoreText.setVisibility(View.VISIBLE);
            caseMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type","2");
                    bundle.putString("docId",docId);
                    openActivity(MyArticleActivity.class,bundle);
                }
            });
        } else if (UserSession.getUser().getId().equals(docId)) {
            caseAddText.setVisibility(View.VISIBLE);
            caseAddText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        if (meetings != null && meetings.size() > 0) {
            meetMoreText.setVisibility(View.VISIBLE);
            meetMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The meeting list opens WDHYActivity with the doctor id from docChannel, read
                    // when the link is tapped, rather than the launch extra.
                    Bundle bundle = new Bundle();
                    bundle.putString("type","2");
                    bundle.putString("docId", docChannel.getDocId());
                    openActivity(WDHYActivity.class,bundle);
                }
            });
        } else if (UserSession.getUser().getId().equals(docId)) {
            meetingAddText.setVisibility(View.VISIBLE);
            meetingAddText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The reg and home doctor labels are only ever made visible here, by docStatus "1" and
        // isHomeDoc "0" respectively.
        if("1".equals(docChannel.getDocStatus())){
            regText.setVisibility(View.VISIBLE);
        }

        if("0".equals(docChannel.getIsHomeDoc())){
            homeDocText.setVisibility(View.VISIBLE);
        }

        goodsText.setText(docChannel.getGoods());
        // Counts are the server totals, not the list sizes: an acadNum of 12 shows "(12)" whatever
        // number of rows the list brings.
        articleNumText.setText("(" + docChannel.getAcadNum() + ")");
        caseNumText.setText("(" + docChannel.getCasedNum() + ")");
        meetingNumText.setText("(" + docChannel.getLectureNum() + ")");

        // Case articles go into patientArticleContainer through bindArticleCard and academic
        // articles into articleContainer through bindArticleItem. Both inflate article_pre with
        // attachToRoot false and add the view afterwards, so the layout params come from the
        // parent while the binder still gets a detached view.
        if (caseArticles != null) {
            for (int i = 0; i < caseArticles.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.article_pre, patientArticleContainer, false);
                bindArticleCard(item, caseArticles.get(i));
                patientArticleContainer.addView(item);
            }
        }
        if (academicArticles != null) {
            for (int i = 0; i < academicArticles.size(); i++) {
                View item = getLayoutInflater().inflate(R.layout.article_pre, articleContainer, false);
                bindArticleItem(item, academicArticles.get(i));
                articleContainer.addView(item);
            }
        }
        if (meetings != null) {
            for (int i = 0; i < meetings.size(); i++) {
                // Meeting rows use their own adapter_releasedmet layout and bindMeetingItem.
                View item = getLayoutInflater().inflate(R.layout.adapter_releasedmet, meetingContainer, false);
                bindMeetingItem(item, meetings.get(i));
                meetingContainer.addView(item);
            }
        }
    }

    /**
     * Binds one meeting row: its text, the like and follow styling from the item's flags, and
     * handlers for opening the meeting, commenting, liking and following. The listeners capture
     * meetingItem and later update it in place, so its flags and counts stay the row's source of
     * truth between reloads.
     */
    private void bindMeetingItem(View item, final MeetingItem meetingItem) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", meetingItem.getLectureId());
                bundle.putString("docId", meetingItem.getDocId());
                // The start check compares formatted strings. With yyyy-MM-dd HH:mm every field is
                // zero-padded and most significant first, so string order equals time order as
                // long as getBeginTime uses the same pattern. If now sorts after the start, type
                // "2" is sent, otherwise "1", including an exact minute match.
                Date curDate = new Date(System.currentTimeMillis());
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String str = formatter.format(curDate);
                String start = meetingItem.getBeginTime();
                if (str.compareTo(start) > 0) {
                    bundle.putString("type","2");
                } else {
                    bundle.putString("type","1");
                }
                openActivity(MeetingDetailActivity.class, bundle);
            }
        });
        ImageView iconView = (ImageView) item.findViewById(R.id.ivPic);
        TextView titleText = (TextView) item.findViewById(R.id.tvTitle);
        TextView timeText = (TextView) item.findViewById(R.id.tvMeetTime);
        TextView speakerText = (TextView) item.findViewById(R.id.tvSpeaker);
        TextView holderText = (TextView) item.findViewById(R.id.tvHolder);
        TextView numberText = (TextView) item.findViewById(R.id.tvNumber);
        final TextView commentNumText = (TextView) item.findViewById(R.id.tvCommnetNum);
        final TextView voteNumText = (TextView) item.findViewById(R.id.tvVoteNum);
        final TextView focusNumText = (TextView) item.findViewById(R.id.tvFocusNum);
        Button enterButton = (Button) item.findViewById(R.id.btnEnterMeeting);
        // The enter button from the shared row layout is hidden for every meeting shown here.
        enterButton.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(meetingItem.getLecturePic(), iconView, ImageOptions.getDefaultOptions());
        titleText.setText(meetingItem.getLectureTitle());
        timeText.setText(meetingItem.getBeginTime());
        speakerText.setText(meetingItem.getLectureSpeaker());
        holderText.setText(meetingItem.getLectureSponsor());
        numberText.setText(meetingItem.getLectureUser());
        commentNumText.setText(meetingItem.getCommentNum());
        focusNumText.setText(meetingItem.getFollowNum());
        voteNumText.setText(meetingItem.getOkNum());
        String okFlag = meetingItem.getOkFlag();//点赞
        // Like flag "0" gives the red dianzhanghong icon and red count, "1" or "3" the gray one;
        // any other value leaves the layout's default look.
        if ("0".equals(okFlag.trim())) {//是否点赞
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteNumText.setCompoundDrawables(drawable, null, null, null);
            voteNumText.setTextColor(getResources().getColor(R.color.text_red));
        } else if ("1".equals(okFlag.trim()) || "3".equals(okFlag.trim())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteNumText.setCompoundDrawables(drawable, null, null, null);
            voteNumText.setTextColor(getResources().getColor(R.color.text_gray));
        }

        String followFlag = meetingItem.getFollowFlag();//关注
        // Follow uses the same three-way styling with guanzhuhong and guanzhuhui.
        if ("0".equals(followFlag)) {//是否关注
            Drawable drawable = getResources().getDrawable(R.mipmap.guanzhuhong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focusNumText.setCompoundDrawables(drawable, null, null, null);
            focusNumText.setTextColor(getResources().getColor(R.color.text_red));
        } else if ("1".equals(followFlag) || "3".equals(followFlag)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.guanzhuhui);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            focusNumText.setCompoundDrawables(drawable, null, null, null);
            focusNumText.setTextColor(getResources().getColor(R.color.text_gray));
        }

        // Tapping the comment count opens a dialog from DialogFactory; convert wires its submit
        // button when the dialog's views are ready.
        commentNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final NiceDialogBuilder builder = DialogFactory.create();
                builder.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(final ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.btnCommit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Input is trimmed, so whitespace-only text counts as empty and
                                // only produces the prompt toast.
                                String comment = ((EditText) holder.getView(R.id.etCommentInfo)).getText().toString().trim();
                                if (TextUtils.isEmpty(comment)) {
                                    showToast("请输入评论内容");
                                } else {
                                    submitMeetingComment(meetingItem, comment, commentNumText);
                                    // The dialog closes as soon as the request is sent, before the
                                    // server answers; the count updates later in
                                    // submitMeetingComment's onSuccess.
                                    builder.dismiss();
                                }
                            }
                        });

                    }
                });
                builder.show(getFragmentManager());

            }
        });
        voteNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deedFlag "2" is the like action and "5" the follow action; updateMeetingStatus
                // branches on exactly these two values.
                updateMeetingStatus("2", meetingItem, voteNumText);
            }
        });
        focusNumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMeetingStatus("5", meetingItem, focusNumText);
            }
        });
    }

    /**
     * Posts a like ("2") or follow ("5") action for one meeting and, on success, toggles the
     * matching flag and count on both the item and the tapped view. Example: a like with okFlag
     * "0" and okNum "12" becomes okFlag "1", okNum "11" with the gray icon; with okFlag "1" or "3"
     * it becomes "0", "13" and red. Integer.valueOf throws NumberFormatException if the stored
     * count is not a plain integer.
     */
    private void updateMeetingStatus(final String deedFlag, final MeetingItem meetingItem, final TextView view) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid",UserSession.getUser().getSessionid());
            object.put("deedFlag", deedFlag);
            object.put("lectureId", meetingItem.getLectureId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihUpdateDocLecture.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // Read only by the like branch; the follow branch reads followFlag on its own.
                String flag = meetingItem.getOkFlag();

                if ("2".equals(deedFlag)) {
                    if ("0".equals(flag.trim())) {//已点赞
                        meetingItem.setOkFlag("1");
                        String num = String.valueOf(Integer.valueOf(meetingItem.getOkNum()).intValue() - 1);
                        //获取这个图片
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
                        //veiw调用这个方法---setCompoundDrawables 四个参数---（左，上，右，下）方向上放置图片
                        // 先设置一下图片大小,(0,0,图片的围度长度，图片的围度高度),再设置上去，不然图片会显示不出来
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(drawable, null, null, null);
                        view.setTextColor(getResources().getColor(R.color.text_gray));
                        meetingItem.setOkNum(num);
                        view.setText(num);
                    } else if ("1".equals(flag.trim()) || "3".equals(flag.trim())) {//未点赞
                        meetingItem.setOkFlag("0");
                        String num = String.valueOf(Integer.valueOf(meetingItem.getOkNum()).intValue() + 1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(drawable, null, null, null);
                        view.setTextColor(getResources().getColor(R.color.text_red));
                        meetingItem.setOkNum(num);
                        view.setText(num);
                    }
                } else if ("5".equals(deedFlag)) {
                    String followFlag = meetingItem.getFollowFlag();//关注
                    // A flag outside "0", "1" and "3" matches neither branch, so the item and view
                    // stay unchanged while the toast below still shows.
                    if ("0".equals(followFlag.trim())) {//已关注
                        meetingItem.setFollowFlag("1");
                        String num = String.valueOf(Integer.valueOf(meetingItem.getFollowNum()).intValue() - 1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.guanzhuhui);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(drawable, null, null, null);
                        view.setTextColor(getResources().getColor(R.color.text_gray));
                        meetingItem.setFollowNum(num);
                        view.setText(num);
                    } else if ("1".equals(followFlag.trim()) || "3".equals(followFlag.trim())) {//未关注
                        meetingItem.setFollowFlag("0");
                        String num = String.valueOf(Integer.valueOf(meetingItem.getFollowNum()).intValue() + 1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.guanzhuhong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        view.setCompoundDrawables(drawable, null, null, null);
                        view.setTextColor(getResources().getColor(R.color.text_red));
                        meetingItem.setFollowNum(num);
                        view.setText(num);
                    }
                }
                // The server message is shown on success as well, after the row has been updated.
                showToast(netEntity.getMessage());
            }
        });
    }

    /**
     * Posts a top-level comment on one meeting (acType "1", empty part id and part type). Failure
     * only shows the server message and leaves the count untouched.
     */
    private void submitMeetingComment(final MeetingItem meetingItem, String comment, final TextView commnetText) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid",UserSession.getUser().getSessionid());
            object.put("lectureId", meetingItem.getLectureId());
            object.put("acType", "1");
            object.put("acPartId", "");
            object.put("acPartType", "");
            object.put("acContent", comment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihAddDocLectureComment.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                // Trimming before parsing lets a count with surrounding spaces still parse; on
                // success "7" becomes "8" on both the item and the view.
                Integer i = Integer.valueOf(meetingItem.getCommentNum().toString().trim());
                meetingItem.setCommentNum(i + 1 + "");
                commnetText.setText(meetingItem.getCommentNum());
            }
        });
    }

    /**
     * Binds one academic article row. Tapping the row opens ArticleDetailActivity with enterFrom
     * "1", which case rows do not send. The vote view keeps the article id in its tag and the
     * click reads it back from there.
     */
    private void bindArticleItem(View item, final DocChannel.Article article) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("articleId", article.getArticleId());
                bundle.putString("enterFrom", "1");
                bundle.putString("docId", docId);
                openActivity(ArticleDetailActivity.class, bundle);
            }
        });
        TextView titleText = (TextView) item.findViewById(R.id.tvArticleTitle);
        TextView contentText = (TextView) item.findViewById(R.id.tvArticleContent);
        TextView timeText = (TextView) item.findViewById(R.id.tvTime);
        final TextView voteText = (TextView) item.findViewById(R.id.tvVote);

        titleText.setText(article.getArticleTitle() + "");
        // The leading spaces indent the first line of the article preview.
        contentText.setText("       " + article.getArticleContent());
        timeText.setText("发表于" + article.getArticleTime() + "   " + article.getReadNum() + "人已读");

        // Unlike bindArticleCard, this also colours the count red or gray alongside the icon.
        if ("0".equals(article.getOkFlag().trim())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteText.setCompoundDrawables(drawable, null, null, null);
            voteText.setTextColor(getResources().getColor(R.color.text_red));
        } else if ("1".equals(article.getOkFlag().trim()) || "3".equals(article.getOkFlag().trim())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteText.setCompoundDrawables(drawable, null, null, null);
            voteText.setTextColor(getResources().getColor(R.color.text_gray));
        }

        voteText.setText(article.getOkNum());
        // Storing the id in the tag lets the click handler read it from the clicked view itself.
        voteText.setTag(article.getArticleId());
        voteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String articleId = (String) v.getTag();
                updateArticleVote(articleId, voteText, article);
            }
        });
    }

    /**
     * Toggles the like on one article with deedFlag "0" and an empty forwardType. The flag rules
     * match meeting likes: "0" goes to "1" and the count falls by one, "1" or "3" go to "0" and it
     * rises by one. Both academic and case rows call this, so after a tap a case row's count takes
     * on the red or gray colour too.
     */
    private void updateArticleVote(String articleId, final TextView voteText, final DocChannel.Article article) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", UserSession.getUser().getId());
            object.put("userType", UserSession.getUser().getUsertype());
            object.put("sessionid",UserSession.getUser().getSessionid());
            object.put("deedFlag", "0");
            object.put("forwardType", "");
            object.put("articleId", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Non-cancelable, so the user cannot dismiss it while the request runs; it is shown in
        // onStarted and dismissed on failure and on success.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        HttpClient.post("https://203.0.113.10/app/ihUpdateDocArticle.do", object, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                dialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                dialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                String flag = article.getOkFlag();
                if ("0".equals(flag.trim())) {
                    article.setOkFlag("1");
                    String num = String.valueOf(Integer.valueOf(article.getOkNum()).intValue() - 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voteText.setCompoundDrawables(drawable, null, null, null);
                    voteText.setTextColor(getResources().getColor(R.color.text_gray));
                    article.setOkNum(num);
                } else if ("1".equals(flag.trim()) || "3".equals(flag.trim())) {
                    article.setOkFlag("0");
                    String num = String.valueOf(Integer.valueOf(article.getOkNum()).intValue() + 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voteText.setCompoundDrawables(drawable, null, null, null);
                    voteText.setTextColor(getResources().getColor(R.color.text_red));
                    article.setOkNum(num);
                }
                // The text is set from the article after the branches, so a flag outside "0", "1"
                // and "3" just redisplays the unchanged count.
                voteText.setText(article.getOkNum());
                dialog.dismiss();
            }

        });
    }

    /**
     * Binds one case article row. It differs from bindArticleItem in three ways: the open bundle
     * has no enterFrom, the read label uses a different word, and the vote count keeps the
     * layout's colour.
     */
    private void bindArticleCard(View item, final DocChannel.Article article) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("articleId", article.getArticleId());
                bundle.putString("docId", docId);
                openActivity(ArticleDetailActivity.class, bundle);
            }
        });
        TextView titleText = (TextView) item.findViewById(R.id.tvArticleTitle);
        TextView contentText = (TextView) item.findViewById(R.id.tvArticleContent);
        TextView timeText = (TextView) item.findViewById(R.id.tvTime);
        final TextView voteText = (TextView) item.findViewById(R.id.tvVote);

        titleText.setText(article.getArticleTitle() + "");
        contentText.setText("       " + article.getArticleContent());
        timeText.setText("发表于" + article.getArticleTime() + "   " + article.getReadNum() + "人阅读");

        if ("0".equals(article.getOkFlag().trim())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteText.setCompoundDrawables(drawable, null, null, null);
        } else if ("1".equals(article.getOkFlag().trim()) || "3".equals(article.getOkFlag().trim())) {
            Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voteText.setCompoundDrawables(drawable, null, null, null);
        }

        voteText.setText(article.getOkNum());
        voteText.setTag(article.getArticleId());
        // Shares updateArticleVote with academic rows, passing this row's article so the flag and
        // count change on the same object the row was bound from.
        voteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String articleId = (String) v.getTag();
                updateArticleVote(articleId, voteText, article);
            }
        });
    }

    /**
     * Unregisters after the base teardown, matching the register call at the end of init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
