/*
 * Lists cards fetched from a store's terminal, a page at a time, and submits the cards the user
 * has selected. A Store must arrive as the "DOCTOR" extra, or the screen finishes before any list
 * or listener setup. loadCards(true) restarts at page 1, clears the selection and replaces the
 * rows. A pull-up raises currentPage and appends, rolling the page back on failure. The selection
 * map is serialised into the "data" field when the commit button sends the apply request.
 */
package com.evterix.patient.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.JsonUtil;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.entity.net.XZQQK;
import com.evterix.patient.ui.adapter.OuterCardAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_xtyqqkyd)
public class XTYQQKYDActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView pullList;

    /**
     * Source of the storeId sent with every list and apply request; non-null once init gets past
     * loadStore.
     */
    private Store store;
    private ListView listView;
    private OuterCardAdapter adapter;

    @ViewInject(R.id.etQuery)
    private EditText queryInput;
    @ViewInject(R.id.tvClear)
    private View clearButton;
    @ViewInject(R.id.tvHint)
    private TextView hintText;
    @ViewInject(R.id.bCommit)
    private Button commitButton;

    /**
     * Selected cards as string pairs, returned by getSelectedCards. It is emptied on every refresh
     * load and must be non-empty for submitApply to post.
     */
    private Map<String, String> selectedCards = new HashMap();
    /**
     * Starts at 0, but the first loadCards(true) sets it to 1 before any request goes out.
     */
    private int currentPage = 0;

    @Override
    protected void init() {
        loadStore();
        // loadStore has already called finish when the extra is missing. Returning here stops
        // setup code that would dereference a null store.
        if (store == null) {
            return;
        }
        initList();
        bindCommitButton();
        bindListeners();
        loadCards(true);

    }

    private void bindListeners() {
        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts the keyboard's search action or an Enter key event. keyEvent can be null
                // for IME actions, hence the null check.
                if (i == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadCards(true);
                    InputMethodManager imm = (InputMethodManager) XTYQQKYDActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard after a search so the refreshed list is visible.
                    imm.hideSoftInputFromWindow(XTYQQKYDActivity.this.getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });

        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the query field holds text.
                if ("".equals(s.toString()))
                    clearButton.setVisibility(View.INVISIBLE);
                else
                    clearButton.setVisibility(View.VISIBLE);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field also hides the clear button through the text watcher. The
                // reload then runs from page 1 with no query.
                queryInput.setText(null);
                loadCards(true);
            }
        });

        hintText.setText(R.string.no_ta_qqk_yd);
    }

    /**
     * On a missing extra this toasts and finishes, but returns normally; init's null check stops
     * the rest of setup.
     */
    private void loadStore() {
        store = (Store) getExtra("DOCTOR");
        if (store == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void bindCommitButton() {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request to block double submission. Every branch of
                // submitApply re-enables it, and so does onResume.
                commitButton.setEnabled(false);
                submitApply();
            }
        });
    }

    private void initList() {
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page) through the two
        // listener methods below.
        pullList.setMode(PullToRefreshBase.Mode.BOTH);
        pullList.setOnRefreshListener(this);
        listView = pullList.getRefreshableView();
        adapter = new OuterCardAdapter(this);
        listView.setAdapter(adapter);
    }

    private void loadCards(final boolean refresh) {
        // A refresh restarts paging and drops the selection, since the selected rows are about to
        // be replaced.
        if (refresh) {
            selectedCards.clear();
            currentPage = 1;
        }

        JSONObject params = new JSONObject();
        try {
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("userId", UserSession.getUser().getId());
            params.put("version", BaseApplication.getVersionName());

            params.put("currentPage", "" + currentPage);
            // The query parameter is sent only when the field is non-empty, so an empty field
            // fetches the unfiltered list.
            if (queryInput.getText() != null && !queryInput.getText().toString().equals(""))
                params.put("query", queryInput.getText().toString());
            params.put("storeId", store.getStoreId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the raw progress callback, so the response string is parsed into a NetEntity here
        // instead of by the client.
        HttpClient.post("https://203.0.113.10/app/getCardFromTmn.do", params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                loadingDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Old rows are cleared only once a refresh response arrives, so a refresh that
                // fails at the network level leaves the previous rows on screen.
                if (refresh) {
                    adapter.clear();
                }
                NetEntity netEntity = JsonUtil.fromJson(result, NetEntity.class);
                // Code "0" means success; its rows are appended, which on a pull-up adds the next
                // page below the existing ones.
                if (netEntity.getCode().equals("0")) {
                    List<XZQQK> lists = netEntity.toList(XZQQK.class);
                    adapter.addAll(lists);
                    if (adapter.getCount() > 0) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                    pullList.onRefreshComplete();
                } else {
                    // On a server-side failure the hint still follows the current row count, so
                    // earlier pages stay visible with no hint.
                    if (adapter.getCount() > 0) {
                        hintText.setVisibility(View.GONE);
                    } else {
                        hintText.setVisibility(View.VISIBLE);
                    }
                    showToast("" + netEntity.getMessage());
                    // Undoes the increment made in onPullUpToRefresh so the next pull-up asks for
                    // the same page again. Example: page 2 loaded, pull-up sets 3, server fails,
                    // page goes back to 2.
                    if (!refresh) {
                        currentPage--;
                    }
                    pullList.onRefreshComplete();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network error: the dialog closes, the page rolls back as above, and the pull
                // indicator is reset. No toast is shown.
                loadingDialog.dismiss();
                if (!refresh) {
                    currentPage--;
                }
                pullList.onRefreshComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Exposes the live map itself, so changes made through it are what submitApply sends.
     */
    public Map<String, String> getSelectedCards() {
        return selectedCards;
    }

    private void submitApply() {
        // With nothing selected, no request is sent; the user is prompted and the button
        // re-enabled.
        if (selectedCards.size() > 0) {
            JSONObject params = new JSONObject();
            try {
                params.put("sessionid", UserSession.getUser().getSessionid());
                params.put("userType", UserSession.getUser().getUsertype());
                params.put("userId", UserSession.getUser().getId());
                params.put("storeId", store.getStoreId());
                params.put("data", JsonUtil.toJson(selectedCards));
                Log.i("________________", params.optString("data"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpClient.post("https://203.0.113.10/app/applycardFromTmn.do", params, new HttpCallback<String>() {
                @Override
                public void onFailure(NetEntity e) {
                    loadingDialog.dismiss();
                    commitButton.setEnabled(true);
                    // A frozen account shows the support phone from the session user and sends the
                    // user to login. Other failures show the server message.
                    if (e.isFreeze()) {
                        showToast("账户已冻结，请联系客服" + UserSession.getUser().getKfPhone());
                        PhoneLoginActivity.navigateToLogin(XTYQQKYDActivity.this);
                    } else {
                        showToast(e.getMessage());
                    }
                }

                @Override
                public void onSuccess(NetEntity result) {
                    commitButton.setEnabled(true);
                    showToast("申请已提交，请稍后");
                    loadingDialog.dismiss();
                    // A successful application closes the screen.
                    finish();
                }

                @Override
                public void onStarted() {
                    loadingDialog.show();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    commitButton.setEnabled(true);
                    loadingDialog.dismiss();
                }
            });
        } else {
            showToast("请选择亲亲卡");
            commitButton.setEnabled(true);
        }
    }

    /**
     * Pull-down always reloads from page 1.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCards(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is raised before the call because loadCards(false) sends currentPage as-is;
        // failure paths decrement it again.
        currentPage++;
        loadCards(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables committing whenever the screen returns to the foreground.
        commitButton.setEnabled(true);
    }
}
