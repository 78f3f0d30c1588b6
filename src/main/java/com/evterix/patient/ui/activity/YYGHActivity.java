/*
 * Shows a chosen doctor's name, area, hospital and department, lets the user pick an appointment
 * date, and hands submission to a listener given this activity. initContent needs a DoctorDetail
 * under the DOCTOR extra; without one, loadDoctor toasts and finishes. The date field starts at
 * today in yyyy/MM/dd and opens the picker through its own listener.
 */
package com.evterix.patient.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.DoctorDetail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class YYGHActivity extends BaseActivity{	
	/**
	 * Static, so every instance shares it; the same pattern both writes the date field and parses
	 * it back, so both sides stay in step.
	 */
	static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
	DoctorDetail doctor;
	/**
	 * Taken once at creation; it seeds both the date field's first text and the picker's starting
	 * day.
	 */
	Calendar calendar = Calendar.getInstance();	
	DatePickerDialog datePicker;
	
	@ViewInject(R.id.etName)
	private EditText nameInput;
	@ViewInject(R.id.etDate)
	EditText dateInput;
	@ViewInject(R.id.etArea)
	private EditText areaInput;
	@ViewInject(R.id.etHospital)
	private EditText hospitalInput;
	@ViewInject(R.id.etDepart)
	private EditText departInput;
	@ViewInject(R.id.bCommit)
	private View commitButton;
	
	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadDoctor();
		// finish() does not end this method, so setup returns here because the later steps read
		// doctor.
		if (doctor == null)
			return;
		fillDoctorInfo();
		initDatePicker();
		bindCommit();
	}
	
	private void bindCommit(){
		
		commitButton.setOnClickListener(new YyghSubmitClickListener(this));
	}
	
	final boolean validateDate(){
		boolean result = false;
		try {
			Date choosedDate = dateFormat.parse(dateInput.getText().toString());
			// Today is formatted and parsed back to drop the time of day, so a chosen date of
			// today compares equal and passes while yesterday fails; a field that will not parse
			// toasts and returns false.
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
	
	private void initDatePicker(){
		YyghDateSetListener l = new YyghDateSetListener(this);
		// Calendar.MONTH is zero-based, which is the form DatePickerDialog expects.
		datePicker = new DatePickerDialog(this, l, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
	}
	
	private void fillDoctorInfo() {
		nameInput.setText(doctor.getDocName());
		areaInput.setText(doctor.getArea());
		hospitalInput.setText(doctor.getHospital());
		departInput.setText(doctor.getDepart());
		dateInput.setText(dateFormat.format(calendar.getTime()));
		dateInput.setOnClickListener(new YyghDateClickListener(this));
	}
	private void loadDoctor() {
		doctor = (DoctorDetail) getSerializableExtra("DOCTOR");
		if (doctor == null) {
			showToast("数据异常");
			finish();
		}
	}
}
