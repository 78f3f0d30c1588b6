/*
 * Surgical-expert search list. The query text, the area filter and the department filter all feed
 * loadDoctors, which posts the search with the current page. A pull down reloads from page 1, and
 * a pull up advances the page and appends. Both picker dialogs report back through handleMessage,
 * which sets the filter and restarts the search. The top-right icon opens a choice of three
 * booking services, handled by MyzdChoiceListener.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.NamedItem;
import com.evterix.patient.ui.adapter.ExpertAdapter;
import com.evterix.patient.ui.dialog.AreaPickerDialog;
import com.evterix.patient.ui.dialog.DepartmentPickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 名医主刀：按名称、地区、科室查找手术专家；右上角选择预约的服务
 */
public class MYZDActivity extends BaseActivity implements Handler.Callback,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.ptrlv)
	PullToRefreshListView resultList;
	@ViewInject(R.id.etQuery)
	EditText queryEdit;
	@ViewInject(R.id.tvClear)
	View clearView;
	@ViewInject(R.id.tvHint)
	TextView hintText;
	@ViewInject(R.id.tvQBDQ)
	TextView areaView;
	@ViewInject(R.id.tvQBKS)
	TextView departmentView;

	ExpertAdapter adapter;
	AreaPickerDialog areaPicker;
	DepartmentPickerDialog departmentPicker;
	private NamedItem selectedArea;
	private NamedItem selectedDepartment;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		// HUIZHEN is optional. When it is absent, the screen keeps its default title.
		String service = (String) getSerializableExtra("HUIZHEN");
		if (service != null)
			setTitle(service);
		setRightIcon(R.drawable.add_view);

		queryEdit.setOnEditorActionListener(new MyzdSearchEditorActionListener(this));
		queryEdit.addTextChangedListener(new MyzdSearchTextWatcher(this));
		clearView.setOnClickListener(new ClearSearchClick(this));
		areaPicker = new AreaPickerDialog(this);
		// Each picker gets its own Handler on this activity. handleMessage tells them apart by
		// msg.what, which is the dialog's layout ID.
		areaPicker.setHandler(new Handler(this));
		departmentPicker = new DepartmentPickerDialog(this);
		departmentPicker.setHandler(new Handler(this));
		areaView.setOnClickListener(new MyzdAreaPickerClick(this));
		departmentView.setOnClickListener(new MyzdDepartmentPickerClick(this));

		resultList.setMode(PullToRefreshBase.Mode.BOTH);
		resultList.setOnRefreshListener(this);
		adapter = new ExpertAdapter(this);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new ExpertItemClickListener(this));
		// The first page loads with no filters and the current query text.
		loadDoctors(true);
	}

	@Override
	protected void onRightClick() {
		new AlertDialog.Builder(this).setItems(new String[]{"邀约会诊", "预约手术", "异地手术"},
				new MyzdChoiceListener(this)).show();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// obj is cast before msg.what is checked, so every message sent to these handlers must
		// carry a NamedItem.
		NamedItem selected = (NamedItem) msg.obj;
		if (msg.what == R.layout.dialog_area) {
			areaView.setText(selected.toString());
			// An item with ID "-1" is the all entry. Its name is shown, but the filter is cleared,
			// so no areaId is sent.
			selectedArea = "-1".equals(selected.getId()) ? null : selected;
		} else if (msg.what == R.layout.dialog_department) {
			departmentView.setText(selected.toString());
			// Same rule as the area filter. Picking ID "-1" drops depId from the request.
			selectedDepartment = "-1".equals(selected.getId()) ? null : selected;
		} else {
			return false;
		}
		// Any change of filter restarts from page 1 and replaces the list.
		loadDoctors(true);
		return true;
	}

	void loadDoctors(boolean isNew) {
		// Only a new search resets the page. A pull-up keeps the value that onPullUpToRefresh
		// already advanced.
		if (isNew)
			pageNum = 1;
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		params.put("queryType", "2");
		// The query is sent even when it is empty.
		params.put("query", queryEdit.getText().toString());
		if (selectedArea != null)
			params.put("areaId", selectedArea.getId());
		if (selectedDepartment != null)
			params.put("depId", selectedDepartment.getId());
		params.putCurrentPage(pageNum.toString());
		// isNew goes to the callback so that it can replace the list or append to it.
		params.postRequest("https://203.0.113.10/app/doctorlist.do", new DoctorListCallback(this, isNew));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadDoctors(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request, and loadDoctors(false) sends it unchanged. For
		// example, page 1 becomes 2.
		pageNum++;
		loadDoctors(false);
	}
}
