/*
 * Searchable, paged list of cards, not tied to a doctor. The user collects cards into
 * selectedCards and submits them in one request. The search box can be prefilled from the MEDNAME
 * extra before the first load. A refresh restarts at page 1 and clears the selection, and pull-up
 * fetches the next page. The adapter reaches the selection through getSelectedCards, and applyCard
 * posts it as JSON.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.adapter.OuterCardAdapter;
import com.evterix.patient.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class XZQQKActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @ViewInject(R.id.ptrlv)
    PullToRefreshListView refreshList;

    @ViewInject(R.id.etQuery)
    EditText queryEdit;

    @ViewInject(R.id.tvClear)
    View clearView;

    private ListView listView;
    OuterCardAdapter adapter;

    @ViewInject(R.id.tvHint)
    TextView hintView;
    @ViewInject(R.id.bCommit)
    private Button commitButton;
    /**
     * A live selection shared with the adapter. It is cleared on each refresh and kept across
     * pull-up pages.
     */
    private Map<String, String> selectedCards = new HashMap<String, String>();

    @Override
    protected void init(Bundle savedInstanceState) {
        // readQuery runs before loadCards(true), so the first request already carries the
        // prefilled query. It also runs before bindSearch adds the text watcher, so the prefill
        // does not fire that watcher.
        readQuery();
        setupList();
        bindCommit();
        bindSearch();
        loadCards(true);
    }

    private void bindSearch() {
        queryEdit.setOnEditorActionListener(new XZSearchEditorActionListener(this));
        queryEdit.addTextChangedListener(new XZSearchTextWatcher(this));
        clearView.setOnClickListener(new XZSearchClearClickListener(this));
        hintView.setText(R.string.no_qqk);
    }

    private void readQuery() {
        String query = (String) getSerializableExtra("MEDNAME");
        if (query != null) {
            queryEdit.setText(query);
        }
    }

    private void bindCommit() {
        commitButton.setOnClickListener(new XZApplyClickListener(this));
    }

    private void setupList() {
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        adapter = new OuterCardAdapter(this);
        listView.setAdapter(adapter);
    }

    void loadCards(boolean refresh) {
        if (refresh) {
            pageNum = 1;
            // A refresh drops earlier choices, so only cards from the current list can be
            // submitted.
            selectedCards.clear();
        }
        JsonRequestParams params = new JsonRequestParams();
        params.putCurrentPage(pageNum.toString());
        params.putSessionParams();

        // An empty box omits the query parameter, which requests the unfiltered list.
        if (queryEdit.getText() != null && !queryEdit.getText().toString().equals("")) {
            params.put("query", queryEdit.getText().toString());
        }

        params.postRequest("https://203.0.113.1/app/searchcardlist.do", new XZListCallback(this, refresh));
    }

    /**
     * The live map is returned, so the adapter's changes go straight into what applyCard sends.
     */
    public Map<String, String> getSelectedCards() {
        return selectedCards;
    }

    final void applyCard() {
        // With nothing selected, only a toast is shown.
        if (selectedCards.size() > 0) {
            JsonRequestParams params = new JsonRequestParams();
            params.putSessionParams();
            // Unlike the doctor-bound screen, no docId is sent; the data field alone carries the
            // selection as JSON.
            params.put("data", JsonUtil.toJson(selectedCards));
            params.postRequest("https://203.0.113.1/app/applysearchcard.do", new XZSubmitCallback(this));
        } else {
            showToast("请选择亲亲卡");
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCards(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Incremented before the call, because loadCards(false) leaves pageNum untouched.
        pageNum ++;
        loadCards(false);
    }
}
