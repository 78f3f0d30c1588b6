/*
 * Shows the doctor's article list for the "type" and "docId" passed in the intent, paged from the
 * server and filtered by the search box. Pulling down, submitting a search or emptying the box
 * resets `page` to 1 and reloads. Pulling up increments `page` and appends. Every request goes
 * through loadArticles, and its callbacks decide whether to replace or append rows and whether to
 * show the empty-list view. ArticleEvent posts on EventBus feed row changes into the adapter
 * between initView's register and onDestroy's unregister.
 */
package com.evterix.patient.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.event.ArticleEvent;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.ArticleItem;
import com.evterix.patient.ui.adapter.ArticleAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_myarticle)
public class MyArticleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.ptrl)
    PullToRefreshListView listView;
    @ViewInject(R.id.tvNoArticle)
    TextView noArticleView;
    @ViewInject(R.id.etQuery)
    EditText queryEdit;
    @ViewInject(R.id.tvClear)
    TextView clearView;

    private String articleType;
    private String docId;

    /**
     * One-based page number for the next request. Pull-up raises it before loading, and a failed
     * request lowers it again so the next pull-up asks for the same page.
     */
    private int page = 1;

    private ArticleAdapter adapter;

    @Override
    protected void initView() {

        setTitle("文章");

        adapter = new ArticleAdapter(this);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // Must run before adapter.setDocId and loadArticles, because both read the docId and
        // articleType fields that readArguments fills.
        readArguments();
        adapter.setDocId(docId);
        loadArticles();
        // Registered after the first load is started and unregistered in onDestroy. getEvent
        // therefore only receives events while this screen exists.
        EventBus.getDefault().register(this);

        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getEvent(ArticleEvent event) {
        // Non-null events hand their data straight to the adapter. The list rows change without a
        // new server request.
        if(event != null) {
            adapter.update(event.data);
        }
    }

    private void setupListeners() {
        queryEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key; event is
                // null for plain IME actions, hence the null check. Returning true consumes the
                // action so the field does not also insert a line.
                if(actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    page = 1;
                    loadArticles();
                    ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        queryEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clear view, reloads page 1 with no
                // filter. Any non-empty text only shows the clear view and waits for an explicit
                // search.
                if(s.toString().equals("")) {
                    page = 1;
                    loadArticles();
                    clearView.setVisibility(View.GONE);
                    return;
                }

                clearView.setVisibility(View.VISIBLE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged above, which performs the reset and
                // reload.
                queryEdit.setText("");
            }
        });
    }

    private void readArguments()
    {
        // A missing type closes the screen after a toast. Type "1" selects the first title; any
        // other value gets the second title.
        articleType = (String)getExtra("type");
        if (articleType == null) {
            showToast("数据错误");
            finish();
        }

        if ("1".equals(articleType)) {
            setTitle("学术文章");
        }
        else {
            setTitle("病历文章");
        }
        docId = (String)getExtra("docId");
    }

    private void loadArticles() {

        JSONObject params = new JSONObject();
        try {
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("userId", UserSession.getUser().getId());
            params.put("docId", docId);
            params.put("articleType", articleType);
            params.put("currentPage", "" + page);
            // Both branches send the trimmed text, so leading or trailing spaces never reach the
            // server.
            params.put("searchInfo", "".equals(queryEdit.getText().toString().trim()) ? "" : queryEdit.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loadingDialog.show();
        HttpClient.post("https://203.0.113.1/app/ihDocArticleList.do", params, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity netEntity) {
                showToast(netEntity.getMessage());
                // A failure on page 1 with code "1" is treated as "no articles": the old rows are
                // removed and the empty view is shown. Failures on later pages leave existing rows
                // in place.
                if(page == 1 && "1".equals(netEntity.getCode())) {
                    adapter.clear();
                    noArticleView.setVisibility(View.VISIBLE);
                }
                // Rolls back the increment made by onPullUpToRefresh. For example, a pull-up from
                // page 2 requests 3; on failure page returns to 2. Page never drops below 1 here.
                if (page > 1) {
                    page--;
                }
                // The pull indicator and loading dialog are closed on every outcome, or the list
                // would stay in its refreshing state.
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (page > 1) {
                    page--;
                }
                listView.onRefreshComplete();
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.dismiss();
                listView.onRefreshComplete();
                final List<ArticleItem> articles = netEntity.toList(ArticleItem.class);

                // Page 1 replaces the rows and later pages append. The empty view then follows the
                // adapter's total count, not just this response. An empty page 3 after two full
                // pages keeps the view hidden.
                if (page == 1) {
                    adapter.clear();
                }
                if (articles.size() > 0) {
                    adapter.addAll(articles);
                }
                if(adapter.getCount() == 0) {
                    noArticleView.setVisibility(View.VISIBLE);
                }
                else {
                    noArticleView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        loadArticles();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        ++page;
        loadArticles();
    }
}
