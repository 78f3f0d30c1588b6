/*
 * Shows a searchable, paged doctor list filtered by area and department. initContent wires
 * listeners, creates two picker dialogs whose handlers point back here, sets up a pull-to-refresh
 * list in both directions and loads page one. Picker choices, pull-down and pull-up all go through
 * loadDoctors, which rebuilds the request from the query text, selected area, selected department
 * and pageNum.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.NamedItem;
import com.evterix.patient.ui.adapter.DoctorAdapter;
import com.evterix.patient.ui.dialog.AreaPickerDialog;
import com.evterix.patient.ui.dialog.DepartmentPickerDialog;

public class ZJMZActivity extends BaseActivity implements Handler.Callback,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(id = R.id.ptrlv)
	PullToRefreshListView pullList;

	@ViewInject(id = R.id.tvQBDQ)
	private TextView areaView;
	AreaPickerDialog areaPicker;
	private NamedItem selectedArea;
	@ViewInject(id = R.id.tvQBKS)
	private TextView departmentView;
	DepartmentPickerDialog departmentPicker;
	private NamedItem selectedDepartment;

	@ViewInject(id = R.id.etQuery)
	EditText queryEdit;
	@ViewInject(id = R.id.tvClear)
	View clearView;

	private ListView contentList;
	DoctorAdapter doctorAdapter;
	@ViewInject(id = R.id.tvHint)
	TextView hintView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		bindClicks();
		bindSearch();
		createPickers();
		setupList();
		loadDoctors(true);
	}

	private void bindSearch() {
		queryEdit.setOnEditorActionListener(new ZjmzEditorActionListener(this));
		queryEdit.addTextChangedListener(new ZjmzSearchTextWatcher(this));
	}

	private void setupList() {
		pullList.setMode(PullToRefreshBase.Mode.BOTH);
		pullList.setOnRefreshListener(this);
		contentList = pullList.getRefreshableView();
		doctorAdapter = new DoctorAdapter(this);
		contentList.setAdapter(doctorAdapter);
		contentList.setOnItemClickListener(new ZjmzItemClickListener(this));
	}

	private void createPickers() {
		areaPicker = new AreaPickerDialog(this);
		// Each picker posts its choice to a Handler on this activity, which delivers it to
		// handleMessage.
		areaPicker.setHandler(new Handler(this));
		departmentPicker = new DepartmentPickerDialog(this);
		departmentPicker.setHandler(new Handler(this));
	}

	/**
	 * 绑定事件
	 */
	private void bindClicks() {
		areaView.setOnClickListener(new ZjmzAreaClickListener(this));
		departmentView.setOnClickListener(new ZjmzDepartmentClickListener(this));
		clearView.setOnClickListener(new ZjmzClearClickListener(this));

	}

	@Override
	public boolean handleMessage(Message msg) {
		// what is the dialog's layout id, telling area and department choices apart; obj is the
		// chosen NamedItem and its toString becomes the label.
		switch (msg.what) {
		case R.layout.dialog_area:// 所在地区
			areaView.setText(msg.obj.toString());
			selectedArea = (NamedItem) msg.obj;
			// An id of "-1" clears the filter so no areaId is sent, while the label still shows
			// the chosen text.
			if (selectedArea.getId().equals("-1")) {
				selectedArea = null;
			}
			// A changed filter restarts from page one.
			loadDoctors(true);
			return true;
		case R.layout.dialog_department:// 科室选择
			departmentView.setText(msg.obj.toString());
			selectedDepartment = (NamedItem) msg.obj;
			if (selectedDepartment.getId().equals("-1")) {
				selectedDepartment = null;
			}
			loadDoctors(true);
			return true;
		}
		return false;
	}

	void loadDoctors(boolean isNew) {
		// A fresh load resets pageNum to 1; a pull-up has already advanced it, for example from 2
		// to 3, before calling with false.
		if (isNew) {
			pageNum = 1;
		}
		JsonRequestParams jsonParams = new JsonRequestParams();
		jsonParams.putSessionParams();
		jsonParams.put("queryType", "1");
		// A null query is sent as an empty string, so the query parameter is always present.
		jsonParams.put("query",
				queryEdit.getText() == null ? "" : queryEdit.getText()
						.toString());
		if (selectedArea != null) {
			jsonParams.put("areaId", selectedArea.getId());
		}
		if (selectedDepartment != null) {
			jsonParams.put("depId", selectedDepartment.getId());
		}
		jsonParams.putCurrentPage(pageNum.toString());
		jsonParams.postRequest("https://203.0.113.10/app/doctorlist.do",
				new ZjmzDoctorListCallback(this, isNew));
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		loadDoctors(true);
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// The increment comes before the request, so the next page is asked for, and false is
		// passed to the callback.
		pageNum++;
		loadDoctors(false);
	}
}
