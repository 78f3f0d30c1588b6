/*
 * Collects a department registration request (area, department, hospital, wished doctor, date and
 * description) and posts it to the server. The area and department pickers report the chosen text
 * through handleMessage, which fills the edit boxes and keeps a shortened copy in the area and
 * department fields. submit later reads both the boxes and those fields to choose between an id,
 * "0" for no limit, or custom text. The date picker accepts only dates from today up to 30 days
 * ahead. A successful post shows a confirmation dialog with a service phone number, and confirming
 * it closes the activity.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.BaseApplication;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.ui.dialog.AreaPickerDialog;
import com.evterix.patient.ui.dialog.CenterDialog;
import com.evterix.patient.ui.dialog.DepartmentPickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 科室挂号
 */
@ContentView(R.layout.activity_ksgh)
public class KSGHActivity extends BaseActivity implements Handler.Callback, CenterDialog.ConfirmDialogListener {

    @ViewInject(R.id.yyghqq_etArea)
    private EditText areaEdit;

    @ViewInject(R.id.yyghqq_etDepart)
    private EditText departmentEdit;

    @ViewInject(R.id.yyghqq_etHospital)
    private EditText hospitalEdit;

    @ViewInject(R.id.yyghqq_etQiwangDot)
    private EditText wishEdit;

    @ViewInject(R.id.yyghqq_etDate)
    private EditText dateEdit;

    @ViewInject(R.id.yyghqq_etDetail)
    private EditText detailEdit;

    @ViewInject(R.id.yyghqq_btn)
    private Button submitButton;

    /**
     * Created in initDatePicker and opened by tapping the date field.
     */
    private DatePickerDialog datePicker;
    private AreaPickerDialog areaDialog;
    private DepartmentPickerDialog departmentDialog;
    private CenterDialog sureDialog;

    /**
     * Display format of the date field; the same text is sent as the request's date.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * Shared by the initial date text, the date picker's starting day and each picked date.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Last picked area text, cut to the part after the first '-' for normal entries; submit uses
     * it to look up the area id.
     */
    String area;
    String department;

    @Override
    protected void initView() {
        initDate();
        initDatePicker();
        // The pickers post their results to handlers bound to this activity's handleMessage.
        initDialogs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables submit on return, since tapping it disables the button.
        submitButton.setEnabled(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // area and department are kept across recreation because submit reads them, not only the
        // edit boxes.
        outState.putString("area", area);
        outState.putString("department", department);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        area = savedInstanceState.getString("area");
        department = savedInstanceState.getString("department");
    }

    private void initDialogs() {
        areaDialog = new AreaPickerDialog(this);
        // Each picker gets a Handler on this activity, so a selection arrives in handleMessage.
        areaDialog.setHandler(new Handler(this));

        departmentDialog = new DepartmentPickerDialog(this);
        departmentDialog.setHandler(new Handler(this));

        // dialog_sure is the only view wired to onViewClick.
        sureDialog = new CenterDialog(this, R.layout.dialog_ksgh_layout, new int[]{R.id.dialog_sure});
        sureDialog.setConfirmDialogListener(this);
    }

    private void initDate() {
        dateEdit.setText(dateFormat.format(calendar.getTime()));
    }

    @Event(value = {R.id.yyghqq_etArea, R.id.yyghqq_etDepart, R.id.yyghqq_btn, R.id.yyghqq_etDate})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.yyghqq_etArea:
                areaDialog.show();
                break;
            case R.id.yyghqq_etDepart:
                departmentDialog.show();
                break;
            case R.id.yyghqq_etDate:
                datePicker.show();
                break;
            case R.id.yyghqq_btn:
                // Disabled against repeat taps; submit or its callbacks enable it again after a
                // failed check, a failure, an error or a success.
                submitButton.setEnabled(false);
                submit();
                break;
        }
    }


    /**
     * Whole calendar days from smdate to bdate, ignoring the time of day: both dates are formatted
     * to yyyy-MM-dd and parsed back, which drops hours and minutes. E.g. today at 18:00 and three
     * days later at 09:00 both become midnight, giving (3 × 86,400,000 ms) / 86,400,000 = 3. An
     * earlier bdate gives a negative count.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException
    {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        smdate=sdf.parse(sdf.format(smdate));
        bdate=sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // 1000 * 3600 * 24 = 86,400,000 ms per day; the long division truncates toward zero.
        long between_days=(time2-time1)/(1000*3600*24);

        return Integer.parseInt(String.valueOf(between_days));
    }

    private void initDatePicker() {

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int mm, int dd) {
                // The shared calendar is set before the check, whether or not the date is
                // accepted.
                calendar.set(y, mm, dd);
                try {
                    // Accepts 0 to 30 days from today; a past date or one more than 30 days ahead
                    // only shows a toast and leaves the field as it was.
                    if (daysBetween(new Date(), calendar.getTime()) <= 30) {
                        if (daysBetween(new Date(), calendar.getTime()) >= 0) {
                            dateEdit.setText(dateFormat.format(calendar.getTime()));
                        } else {
                            showToast("只可选择最近一个月的日期");
                        }
                    } else {
                        showToast("只可选择最近一个月的日期");
                    }
                } catch (ParseException e) {

                    e.printStackTrace();
                }
            }
        };
        datePicker = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what is the sending picker's layout id, which tells area results from department
        // results; msg.obj holds the chosen text.
        switch (msg.what) {
            case R.layout.dialog_area:
                area = msg.obj.toString();
                // The custom entry opens a free-text dialog. The typed text goes only into the
                // edit box, while area stays "自定义" so that submit sends the text as a custom area.
                if (area.equals("自定义")) {
                    final View dialogView = getLayoutInflater().inflate(R.layout.layout_custom_hospital, null, false);
                    final EditText customEdit = (EditText) dialogView.findViewById(R.id.et);
                    new AlertDialog.Builder(this).setView(dialogView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(customEdit.getWindowToken(), 0);
                                    areaEdit.setText(customEdit.getText());
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    areaEdit.setText(area);
                    // For an entry like "A-B" the box shows the whole text, but area keeps only
                    // "B", the part used for the id lookup; "不限" is kept whole.
                    if (!area.equals("不限") && area.contains("-"))
                        area = area.split("-")[1];
                }
                break;
            case R.layout.dialog_department:
                department = msg.obj.toString();
                // Same handling as the area: custom text goes into the box and department stays
                // "自定义" for submit.
                if (department.equals("自定义")) {
                    final View dialogView = getLayoutInflater().inflate(R.layout.layout_custom_dept, null, false);
                    final EditText customEdit = (EditText) dialogView.findViewById(R.id.et);
                    new AlertDialog.Builder(this).setView(dialogView)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(customEdit.getWindowToken(), 0);
                                    departmentEdit.setText(customEdit.getText());
                                }
                            }).setNegativeButton("取消", null).show();
                } else {
                    departmentEdit.setText(department);
                    if (!department.equals("不限") && department.contains("-"))
                        department = department.split("-")[1];
                }
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well; the plain Handlers
        // created in initDialogs add nothing there.
        return false;
    }

    public void submit() {
        Map<String, Object> params = new HashMap<>();

        String detail = detailEdit.getText().toString().trim();
        // The description is required; without it no request is sent and the button is enabled
        // again.
        if ("".equals(detail) || detail == null) {
            showToast("请填写描述信息");
            loadingDialog.dismiss();
            submitButton.setEnabled(true);
        }else {
            String areaText = areaEdit.getText().toString().trim();
            // Box text "不限" means no area limit and sends id "0". A custom area sends an empty id
            // plus the typed text. Otherwise the id comes from UserSession by the shortened area
            // name.
            if (areaText.equals("不限")) {
                params.put("areaId", "0");
                params.put("customArea", "");
            } else {
                if (area.equals("自定义")) {
                    params.put("areaId", "");
                    params.put("customArea", areaEdit.getText().toString().trim());
                } else {
                    params.put("areaId", UserSession.getAreaId(area));
                    params.put("customArea", "");
                }
            }
            String departmentText = departmentEdit.getText().toString().trim();
            // Same three cases as the area: "不限" sends depId "0", custom sends the typed text,
            // otherwise the id is looked up by the shortened name.
            if (departmentText.equals("不限")) {
                params.put("depId", "0");
                params.put("customRoom", "");
            } else {
                if (department.equals("自定义")) {
                    params.put("depId", "");
                    params.put("customRoom", departmentEdit.getText().toString().trim());
                } else {
                    params.put("depId", UserSession.getDepartmentId(department));
                    params.put("customRoom", "");
                }
            }
            params.put("userId", UserSession.getUser().getId());
            // A fixed docId is sent with every registration request.
            params.put("docId", "1b5601db-4731-43b9-86ea-11758d12ae9c");
            params.put("date", dateEdit.getText().toString().trim());
            params.put("hospital", hospitalEdit.getText().toString().trim());
            params.put("remark", detail);
            params.put("doctorName", wishEdit.getText().toString().trim());
            params.put("version", BaseApplication.getVersionName());
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("audioTime", "");

            HttpClient.post("https://203.0.113.10/app/insertHelperRegister.do", params, new HttpCallback<String>() {
                @Override
                public void onStarted() {
                    // The loading dialog shows once the request starts and is dismissed in each of
                    // the result callbacks below.
                    loadingDialog.show();
                }

                @Override
                public void onFailure(NetEntity response) {
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                    showToast(response.getMessage());
                }

                @Override
                public void onSuccess(NetEntity response) {
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                    // The confirmation dialog is opened through uiHandler with what = 1.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    uiHandler.sendMessage(msg);
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    loadingDialog.dismiss();
                    submitButton.setEnabled(true);
                }
            });
        }
    }

    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                sureDialog.show();
                TextView tv = (TextView) sureDialog.findViewById(R.id.dialog_text);
                // The dialog text is the yygh_msg string followed by the user's service phone
                // number.
                tv.setText(getString(R.string.yygh_msg) + UserSession.getUser().getKfPhone());
            }
        }
    };

    @Override
    public void onViewClick(CenterDialog dialog, View view) {
        // Confirming closes the form.
        if (view.getId() == R.id.dialog_sure) {
            dialog.dismiss();
            finish();
        }
    }
}
