/*
 * Shows one article with its paged comments and lets the user comment, reply, delete comments,
 * like, favorite and share. initView reads the extras, starts loadArticle and installs a
 * CommentAdapter whose header view holds the article fields. loadArticle posts the current page.
 * On success it replaces the comments on page 1 or appends them on later pages, and fills the
 * header only on page 1. Pulling up loads the next page, and a failed load steps the page back.
 * Comment, delete and deed requests reload or retint the action icons, and post an
 * ArticleActionEvent when enterFrom is "0" or "1".
 */
package com.evterix.patient.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.event.ArticleActionEvent;
import com.evterix.patient.util.DialogFactory;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.ImageOptions;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.ArticleDetailItem;
import com.evterix.patient.entity.net.CommentItem;
import com.evterix.patient.entity.net.Pic;
import com.evterix.patient.ui.adapter.ArticleHeaderHolder;
import com.evterix.patient.ui.adapter.CommentAdapter;
import com.evterix.patient.ui.adapter.PicAdapter;
import com.evterix.patient.ui.dialog.nicedialog.BaseNiceDialog;
import com.evterix.patient.ui.dialog.nicedialog.NiceDialogBuilder;
import com.evterix.patient.ui.dialog.nicedialog.ViewConvertListener;
import com.evterix.patient.ui.dialog.nicedialog.ViewHolder;
import com.evterix.patient.ui.widget.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_articledetail)
public class ArticleDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView listView;
    @ViewInject(R.id.tvShare)
    TextView shareView;
    @ViewInject(R.id.tvComment)
    TextView commentView;
    @ViewInject(R.id.tvVote)
    TextView voteView;
    @ViewInject(R.id.tvCollect)
    TextView collectView;

    private String articleId;//文章编号
    /**
     * "0" makes initArguments read a list position, and it picks which ArticleActionEvent is
     * posted after each action.
     */
    private String enterFrom;
    /**
     * Only set when enterFrom is "0", and sent back in events so the caller can find the article's
     * row.
     */
    private int position;

    private CommentAdapter commentAdapter;
    private PicAdapter picAdapter;

    /**
     * Assigned in getHeaderView and read by bindArticle to fill the header views.
     */
    private ArticleHeaderHolder headerHolder;
    /**
     * One-based page sent to the server; reset to 1 after a comment is added or deleted so the
     * reload rebuilds the list.
     */
    private int currentPage = 1;
    /**
     * The adapter wraps this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CommentItem> comments;
    /**
     * Null until the first successful load; onClick ignores taps until then.
     */
    private ArticleDetailItem article;

    /**
     * Set by onClick just before submitDeed ("0" vote, "3" share, "4" collect) and read again in
     * submitDeed's success callback.
     */
    private String deedFlag;

    /**
     * Replaced by the docId extra in initArguments; it is sent with loads and passed on when the
     * head image is tapped.
     */
    private String docId = "";


    @Override
    protected void initView() {
        // Must run first, because loadArticle sends articleId and docId.
        initArguments();
        // Created before the adapter so that both share one list; loadArticle fills it later, in
        // its async callback.
        comments = new ArrayList<>();
        loadArticle();

        // Only pull-up paging is enabled, which is why onPullDownToRefresh is empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(this);
        shareView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        voteView.setOnClickListener(this);
        collectView.setOnClickListener(this);

        commentAdapter = new CommentAdapter(this, comments, new CommentAdapter.CommentAdapterListener() {
            @Override
            public View getHeaderView(View listHeader, ViewGroup parent) {
                // The header is inflated once and its holder stored under the layout id tag. Later
                // calls fetch that holder again, so headerHolder keeps pointing at the header on
                // screen.
                if (listHeader == null) {
                    listHeader = LayoutInflater.from(ArticleDetailActivity.this).inflate(R.layout.layout_articleheader, parent, false);
                    headerHolder = new ArticleHeaderHolder();
                    headerHolder.headImg = (ImageView) listHeader.findViewById(R.id.ivHeadImg);
                    headerHolder.title = (TextView) listHeader.findViewById(R.id.tvTitle);
                    headerHolder.timeAndNumber = (TextView) listHeader.findViewById(R.id.tvTimeAndNumber);
                    headerHolder.content = (TextView) listHeader.findViewById(R.id.tvContent);
                    headerHolder.commentNum = (TextView) listHeader.findViewById(R.id.tvCommnetNum);
                    headerHolder.picGrid = (MyGridView) listHeader.findViewById(R.id.gvPic);
                    headerHolder.name = (TextView) listHeader.findViewById(R.id.tvName);
                    headerHolder.depart = (TextView) listHeader.findViewById(R.id.tvDepart);
                    listHeader.setTag(R.layout.layout_articleheader, headerHolder);
                } else {
                    headerHolder = (ArticleHeaderHolder) listHeader.getTag(R.layout.layout_articleheader);
                }
                return listHeader;
            }

            @Override
            public void onDelete(View view, CommentItem item) {
                deleteComment(item);
            }

            @Override
            public void onReply(View view, CommentItem item, String msg) {
                // Passing the tapped comment makes postComment build a reply instead of a
                // top-level comment.
                postComment(item, msg);
            }
        });

        listView.setAdapter(commentAdapter);

    }

    /**
     * With a null item, a top-level comment is sent: acType "1" with empty part fields. Replying
     * to another user's comment sends acType "2", targets that author and strips the leading
     * mention. Replying to one's own comment adds no acType or part fields, and the content goes
     * as typed.
     */
    private void postComment(CommentItem item, String content) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("userType", UserSession.getUser().getUsertype());
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
            jsonObject.put("articleId", article.getArticleId());
            if (item == null) {    //点击顶部评论按钮
                jsonObject.put("acType", "1");
                jsonObject.put("acPartId", "");
                jsonObject.put("acPartType", "");
            } else {    //回复评论
                if (!UserSession.getUser().getId().equals(item.getAcUserId())) {
                    jsonObject.put("acType", "2");
                    jsonObject.put("acPartId", item.getAcUserId());
                    jsonObject.put("acPartType", item.getAcUserType());
                    String prefix = "@" + item.getAcUserName() + "  ";
                    // Drops the first prefix-length characters only when the content is longer.
                    // For example, for the name "Li" the prefix "@Li  " has 5 characters, so "@Li
                    // hello" (10 characters) becomes "hello".
                    if (content.length() > prefix.length()) {
                        content = content.substring(prefix.length(), content.length());
                    }
                }
            }
            jsonObject.put("acContent", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/ihAddDocArticleComment.do", jsonObject, new HttpCallback<String>() {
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
            public void onSuccess(NetEntity netEntity) {
                // Resetting to page 1 makes the reload clear the list and rebuild it from the
                // first page.
                currentPage = 1;
                if("0".equals(enterFrom))
                {
                    // Only a caller that passed enterFrom "0" gets the event, with its list
                    // position.
                    EventBus.getDefault().post(new ArticleActionEvent(false).setCommentChanged(true).setPosition(position));
                }
                loadArticle();
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Sends the comment's acId as relId with relType "2". On success it resets to page 1 and
     * reloads, so the deleted comment drops out of the list.
     */
    private void deleteComment(CommentItem item) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("userType", UserSession.getUser().getUsertype());
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
            jsonObject.put("relId", item.getAcId());
            jsonObject.put("relType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/ihDelDocArticle.do", jsonObject, new HttpCallback<String>() {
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
            public void onSuccess(NetEntity netEntity) {
                currentPage = 1;
                loadArticle();
                if("0".equals(enterFrom))
                {
                    EventBus.getDefault().post(new ArticleActionEvent(false).setCommentDeleted(true).setPosition(position));
                }
                loadingDialog.dismiss();
            }
        });
    }


    /**
     * Called only for page 1. It fills the header from the response and rebuilds the picture grid.
     */
    private void bindArticle(ArticleDetailItem articleDetailItem) {
        ImageLoader.getInstance().displayImage(articleDetailItem.getDocPic(), headerHolder.headImg, ImageOptions.getDefaultOptions());
        headerHolder.title.setText(articleDetailItem.getArticleTitle());
        headerHolder.timeAndNumber.setText("发表于 "+articleDetailItem.getArticleTime() + "    " + articleDetailItem.getReadNum() + "人已读");
        headerHolder.content.setText(articleDetailItem.getArticleContent());
        headerHolder.commentNum.setText("评论  (" + articleDetailItem.getCommentNum() + ")");
        headerHolder.name.setText(articleDetailItem.getDocName());

        // The tap opens MyChannelActivity with the docId extra, not with a value from the article.
        headerHolder.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("docId",docId);
                openActivity(MyChannelActivity.class,bundle);
            }
        });

        // A new PicAdapter is made on each bind, so a reload replaces the grid's data rather than
        // adding to it.
        picAdapter = new PicAdapter(this, 2);
        headerHolder.picGrid.setAdapter(picAdapter);
        List<Pic> pics = articleDetailItem.getPicList();
        picAdapter.setData(pics);
    }

    /**
     * Posts the ids and currentPage. Failure and error both undo a page step and end the pull
     * indicator, and success merges the comments and updates the header and icons.
     */
    private void loadArticle() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("userType", UserSession.getUser().getUsertype());
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
            jsonObject.put("docId", docId);
            jsonObject.put("articleId", articleId);
            // The page goes out as a string, e.g. "2".
            jsonObject.put("currentPage", "" + currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/ihDocArticleInfo.do", jsonObject, new HttpCallback<String>() {
            @Override
            public void onStarted() {
                super.onStarted();
                loadingDialog.show();
            }

            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                loadingDialog.dismiss();
                // Stepping back keeps the next pull-up on the same page; page 1 is never lowered.
                if (currentPage > 1) currentPage--;
                listView.onRefreshComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                // Same rollback as onFailure, for transport errors, without a toast.
                if (currentPage > 1) currentPage--;
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.dismiss();
                // Every page's response replaces article, so flags and counts reflect the latest
                // fetch.
                article = netEntity.toObj(ArticleDetailItem.class);
                // Page 1 replaces the list; later pages add their comments to the end.
                if (currentPage == 1) {
                    comments.clear();
                }
                comments.addAll(article.getComList());
                commentAdapter.notifyDataSetChanged();

                if (currentPage == 1) {
                    bindArticle(article);
                }

                // okFlag "0" sets dianzhanghong and "1" or "3" set dianzhang_gray; any other value
                // leaves the icon as it is.
                if ("0".equals(article.getOkFlag().trim())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
                    // setCompoundDrawables draws nothing sensible without bounds, so the
                    // drawable's own minimum size is used.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voteView.setCompoundDrawables(drawable, null, null, null);
                } else if ("1".equals(article.getOkFlag().trim()) || "3".equals(article.getOkFlag().trim())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voteView.setCompoundDrawables(drawable, null, null, null);
                }

                // favoriteFlag "0" picks shouchanghuang, and "1" or "3" pick shouchanghui. Only
                // the "0" test is made without trimming.
                if ("0".equals(article.getFavoriteFlag())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.shouchanghuang);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    collectView.setCompoundDrawables(drawable, null, null, null);
                } else if ("1".equals(article.getFavoriteFlag().trim()) || "3".equals(article.getFavoriteFlag().trim())) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.shouchanghui);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    collectView.setCompoundDrawables(drawable, null, null, null);
                }
                // Ends the pull-up indicator started by onPullUpToRefresh.
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * The position extra is read only for enterFrom "0". A missing articleId shows a toast and
     * finishes the screen.
     */
    private void initArguments() {
        articleId = (String) getExtra("articleId");
        enterFrom = (String) getExtra("enterFrom");
        if("0".equals(enterFrom))
        {
            position = (int) getExtra("position");
        }
        if (articleId == null) {
            showToast("数据错误");
            finish();
        }
        docId = (String) getExtra("docId");
    }

    @Override
    public void onClick(View v) {
        // Taps before the first successful load are ignored, since every branch uses article.
        if (article == null) return;    //文章未加载
        switch (v.getId()) {
            case R.id.tvShare:
                // Share is recorded only when the platform reports completion, through submitDeed
                // in onComplete. submitDeed's success then changes no icon for "3".
                deedFlag = "3";
                OnekeyShare oks = new OnekeyShare();
                oks.setTitle(article.getArticleTitle());
                // The title link and the share link both point at the same article page, with the
                // article id filled in.
                oks.setTitleUrl(String.format("https://203.0.113.10/app/artdetail.do?id=%s", article.getArticleId()));
                oks.setText(article.getArticleTitle());
                oks.setUrl(String.format("https://203.0.113.10/app/artdetail.do?id=%s", article.getArticleId()));
                oks.setImageUrl("https://203.0.113.10/images/logo_y.png");

                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        LogUtil.e("onComplete");
                        submitDeed();
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        LogUtil.e("onError");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        LogUtil.e("onCancel");
                    }
                });
                oks.show(this);

                break;
            case R.id.tvComment:
                // Commit reads the trimmed input. Empty input shows a toast and leaves the dialog
                // open; otherwise a top-level comment is posted and the dialog is dismissed.
                final NiceDialogBuilder builder = DialogFactory.create();
                builder.setConvertListener(new ViewConvertListener() {
                    @Override
                    protected void convert(final ViewHolder holder, final BaseNiceDialog dialog) {
                        holder.setOnClickListener(R.id.btnCommit, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String content = ((EditText)holder.getView(R.id.etCommentInfo)).getText().toString().trim();
                                if(TextUtils.isEmpty(content))
                                {
                                    showToast("请输入评论内容");
                                }else{
                                    postComment(null,content);
                                    builder.dismiss();
                                }
                            }
                        });
                    }
                });
                builder.show(getFragmentManager());
                break;
            case R.id.tvVote:     //点赞
                deedFlag = "0";
                submitDeed();
                break;
            case R.id.tvCollect:    //收藏
                deedFlag = "4";
                submitDeed();
                break;
        }
    }

    /**
     * Sends deedFlag with the articleId extra. On success it flips the local vote or favorite
     * state and icon without reloading.
     */
    private void submitDeed() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("userType", UserSession.getUser().getUsertype());
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
            jsonObject.put("deedFlag", deedFlag);
            jsonObject.put("forwardType", "");
            jsonObject.put("articleId", articleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.10/app/ihUpdateDocArticle.do", jsonObject, new HttpCallback<String>() {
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
            public void onSuccess(NetEntity netEntity) {
                if ("0".equals(deedFlag)) {   //点赞
                    // okFlag "0" flips to "1", lowers okNum and turns gray; "1" or "3" flip to
                    // "0", raise okNum and turn red. For example, flag "0" with okNum "12" becomes
                    // flag "1" with okNum "11".
                    String voteFlag = article.getOkFlag();
                    if ("0".equals(voteFlag.trim())) {
                        article.setOkFlag("1");
                        String num = String.valueOf(Integer.valueOf(article.getOkNum())-1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzhang_gray);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        voteView.setCompoundDrawables(drawable, null, null, null);
                        article.setOkNum(num);
                    } else if ("1".equals(voteFlag.trim()) || "3".equals(voteFlag.trim())) {
                        article.setOkFlag("0");
                        String num = String.valueOf(Integer.valueOf(article.getOkNum())+1);
                        Drawable drawable = getResources().getDrawable(R.mipmap.dianzhanghong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        voteView.setCompoundDrawables(drawable, null, null, null);
                        article.setOkNum(num);
                    }
                }
                // Favorite toggles the same way between "0" and "1", with no count to adjust.
                if ("4".equals(deedFlag)) {   //收藏
                    String collectFlag = article.getFavoriteFlag();
                    if ("0".equals(collectFlag.trim())) {
                        article.setFavoriteFlag("1");
                        Drawable drawable = getResources().getDrawable(R.mipmap.shouchanghui);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectView.setCompoundDrawables(drawable, null, null, null);
                    } else if ("1".equals(collectFlag.trim()) || "3".equals(collectFlag.trim())) {
                        article.setFavoriteFlag("0");
                        Drawable drawable = getResources().getDrawable(R.mipmap.shouchanghuang);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        collectView.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                // With enterFrom "0", a voteChanged event with the position is posted after any
                // deed, favorite and share included. With "1", favoriteChanged is posted without a
                // position.
                if("0".equals(enterFrom))
                {
                    EventBus.getDefault().post(new ArticleActionEvent(false).setVoteChanged(true).setPosition(position));
                }
                if("1".equals(enterFrom))
                {
                    EventBus.getDefault().post(new ArticleActionEvent(false).setFavoriteChanged(true));
                }
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * Never triggered, because the list mode allows pulling from the end only.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Advances to the next page before loading; a failed load undoes this.
        currentPage++;
        loadArticle();
    }
}
