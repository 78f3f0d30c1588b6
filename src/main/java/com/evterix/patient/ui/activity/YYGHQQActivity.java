/*
 * Builds a registration request for a doctor taken from the DOCTOR extra, with a date, an area and
 * department picked from dialogs or typed as custom text, a hospital, an expected doctor name and
 * a required remark. The area and department dialogs report back through Handlers whose callback
 * is this activity, so picks arrive in handleMessage and are stored in areaValue and departValue.
 * submitRegistration then validates the date and remark and turns those stored picks into ids or
 * custom text before posting, with the reply going to a QQCallback.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.DoctorDetail;
import com.evterix.patient.ui.dialog.AreaSimpleDialog;
import com.evterix.patient.ui.dialog.DepartmentFilterDialog;
import com.evterix.patient.ui.dialog.LoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YYGHQQActivity extends BaseActivity implements Handler.Callback{
	/**
	 * Shared by all instances; the date field is written and parsed with this one pattern.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
	Calendar calendar = Calendar.getInstance();
	DatePickerDialog datePicker;
	AreaSimpleDialog areaPicker;
	DepartmentFilterDialog deptPicker;
	/**
	 * Last area pick, cut to its second "-" segment when it has one, and looked up as an id at
	 * submit time.
	 */
	String areaValue;
	String departValue;
	@ViewInject(R.id.yyghqq_etDate)
	EditText dateInput;
	@ViewInject(R.id.yyghqq_etArea)
	EditText areaInput;
	@ViewInject(R.id.yyghqq_etDepart)
	EditText departInput;							
	@ViewInject(R.id.yyghqq_etHospital)
	private EditText hospitalInput;
	@ViewInject(R.id.yyghqq_etQiwangDot)
	private EditText qiwangInput;
	@ViewInject(R.id.yyghqq_etBeizhu)
	private EditText remarkInput;
	@ViewInject(R.id.yyghqq_bCommit)
	private Button commitButton;
	private DoctorDetail doctorDetail;
	protected LoadingDialog progressDialog;
	
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadDoctor();
		bindViews();
		bindListeners();
		initDatePicker();
		initPickers();
	}
	

	private void loadDoctor() {
		doctorDetail = (DoctorDetail) getSerializableExtra("DOCTOR");
		if (doctorDetail == null) {
			showToast("数据异常");
			finish();
		}
	}
	
	private void bindViews(){
		dateInput.setText(dateFormat.format(calendar.getTime()));
		dateInput.setOnClickListener(new QQDateClickListener(this));
		commitButton.setOnClickListener(new QQRegisterClickListener(this));
	}
	
	private void initDatePicker(){
		QQDateSetListener l = new QQDateSetListener(this);
		datePicker = new DatePickerDialog(this, l, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	private boolean validateDate(){
		boolean result = false;
		try {
			Date choosedDate = dateFormat.parse(dateInput.getText().toString());
			Date currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()));
			if (choosedDate.compareTo(currentDate) < 0) {
				showToast("预约日期不能小于当前日期");
			} else{
				result = true;
			}
		} catch (ParseException e) {
			showToast("时间格式出错");
		}
		return result;
	}
	
	private void initPickers() {
		areaPicker = new AreaSimpleDialog(this);
		// Each dialog gets its own Handler, but both call back into this activity's handleMessage.
		areaPicker.setHandler(new Handler(this));
		deptPicker = new DepartmentFilterDialog(this);
		deptPicker.setHandler(new Handler(this));
	}	
	
	@Override
	public boolean handleMessage(Message msg) {
		// msg.what is the picking dialog's layout id and msg.obj its chosen text.
		switch (msg.what) {
		case R.layout.dialog_area:
			areaValue = msg.obj.toString();
			// For "自定义" the field is filled by the typed-input dialog's listener, and areaValue
			// keeps "自定义" so submitRegistration sends customArea instead of an id.
			if (areaValue.equals("自定义")) {
				View dialogView = getLayoutInflater().inflate(R.layout.layout_custom_hospital, null, false);
				final EditText et = (EditText) dialogView.findViewById(R.id.et);
				new AlertDialog.Builder(this).setView(dialogView)
						.setPositiveButton("确定", new QQHospitalDialogClickListener(this, et)).setNegativeButton("取消", null).show();
			} else {
				areaInput.setText(areaValue);
				// The field shows the whole pick, but only the second "-" segment is kept for the
				// id lookup: "A-B" keeps "B", and "A-B-C" also keeps "B".
				if (!areaValue.equals("不限") && areaValue.contains("-"))
					areaValue = areaValue.split("-")[1];
			}
			break;
		case R.layout.dialog_department:
			departValue = msg.obj.toString();
			if (departValue.equals("自定义")) {
				View dialogView = getLayoutInflater().inflate(R.layout.layout_custom_dept, null, false);
				final EditText et = (EditText) dialogView.findViewById(R.id.et);
				new AlertDialog.Builder(this).setView(dialogView).setPositiveButton("确定", new QQDepartDialogClickListener(this, et))
						.setNegativeButton("取消", null).show();
			} else {
				departInput.setText(departValue);
				if (!departValue.equals("不限") && departValue.contains("-"))
					departValue = departValue.split("-")[1];
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}
	
	private void bindListeners() {
		areaInput.setOnClickListener(new QQAreaPickerClickListener(this));
		departInput.setOnClickListener(new QQDepartmentPickerClickListener(this));
	}
	
	
	public void submitRegistration() {
		// Nothing is sent unless the date is today or later.
		if (validateDate()) {
			progressDialog = new LoadingDialog(this);
			progressDialog.setCancelable(false);
			
			JsonRequestParams params = new JsonRequestParams();
			String remark = remarkInput.getText().toString().trim();
			// A blank or space-only remark stops submission with a toast, and the loading dialog
			// is dismissed.
			if ("".equals(remark)||remark==null) {
				showToast("请填写备注信息");
				progressDialog.dismiss();
				return;
			} 
			// The "不限" test reads the field text rather than areaValue; it sends areaId "0", a
			// custom pick sends an empty areaId plus the typed text, and any other pick sends the
			// id that UserSession maps from areaValue.
			if (areaInput.getText().toString().trim().equals("不限")) {
				params.put("areaId", "0");
				params.put("customArea", "");
			}
			else {
				if (areaValue.equals("自定义")) {
					params.put("areaId", "");
					params.put("customArea", areaInput.getText().toString().trim());
				} else {
					params.put("areaId", UserSession.getAreaId(areaValue));
					params.put("customArea", "");
				}
			}
			// Same three-way choice for the department: "0" for "不限", empty depId plus customRoom
			// for custom text, or the id looked up from departValue.
			if (departInput.getText().toString().trim().equals("不限")) {
				params.put("depId", "0");
				params.put("customRoom", "");
			} else {
				if (departValue.equals("自定义")) {
					params.put("depId", "");
					params.put("customRoom", departInput.getText().toString().trim());
				} else {
					params.put("depId", UserSession.getDepartmentId(departValue));
					params.put("customRoom", "");
				}
			}
			params.put("userId", UserSession.getUser().getId());
			params.put("docId", doctorDetail.getDocId());
			params.put("date", dateInput.getText().toString().trim());
			params.put("hospital", hospitalInput.getText().toString().trim());
			params.put("remark", remark);
			// The expected-doctor field goes out as doctorName, apart from docId, which comes from
			// the DOCTOR extra.
			params.put("doctorName", qiwangInput.getText().toString().trim());
			params.postRequest("https://203.0.113.10/app/aideHelperRegister.do", new QQCallback(this));
		}
	}
	
	
}
