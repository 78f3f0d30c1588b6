/*
 * Shows and edits the logged-in user's profile: avatar, background, name, sex, area and birthday.
 * init fills the views from UserSession, attaches click listeners, builds the area, date and sex
 * dialogs, and then requests the stored profile. Chosen values live in view tags: the avatar file
 * path, background id, sex and area id. submitInfo reads those tags and the field texts into one
 * JSON request. Image pickers return through onActivityResult, which uses view ids as request
 * codes, and the area dialog reports back through handleMessage.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.net.MyInfo;
import com.evterix.patient.ui.dialog.AreaFilterDialog;
import com.evterix.patient.ui.fragment.QJFragment;
import com.evterix.patient.util.ImageOptions;
import com.evterix.patient.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class WDZLActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.ivAvatar)
    private ImageView avatarView;

    @ViewInject(R.id.llAvatar)
    private View avatarLayout;

    @ViewInject(R.id.ivBg)
    ImageView backgroundView;

    @ViewInject(R.id.llBg)
    private View backgroundLayout;

    @ViewInject(R.id.etName)
    EditText nameEdit;

    @ViewInject(R.id.vName)
    private View nameLayout;

    @ViewInject(R.id.etSex)
    TextView sexView;

    @ViewInject(R.id.etArea)
    TextView areaView;

    @ViewInject(R.id.etBirth)
    TextView birthView;

    @ViewInject(R.id.bCommit)
    private View commitButton;

    AreaFilterDialog areaDialog;
    DatePickerDialog datePickerDialog;
    Dialog sexDialog;
    Calendar calendar = Calendar.getInstance();
    static final String[] sexNames = { "男", "女" };
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    MyInfo myInfo;

    @Override
    protected void init(Bundle savedInstanceState) {
        loadProfileImages();
        setupFields();
        bindCommit();
        createDialogs();
        loadInfo();
    }

    private void bindCommit() {
        commitButton.setOnClickListener(new WdzlSubmitClickListener(this));
    }

    private void loadProfileImages() {
        // The avatar is shown from the session's remote picture, but avatarView's tag stays unset.
        // submitInfo therefore uploads no pic unless a local image was picked.
        ImageLoader.getInstance().displayImage(UserSession.getUser().getPic(), avatarView, ImageOptions.getDefaultOptions());
        avatarLayout.setOnClickListener(new AvatarPickClickListener(this));
        backgroundView.setImageResource(QJFragment.backgroundRes(UserSession.getUser().getBackidNum()));
        // The tag, not the drawable, carries the background id. submitInfo calls
        // getTag().toString() on it without a null check, so this seed must be in place even if
        // the user never changes the background.
        backgroundView.setTag(UserSession.getUser().getBackidNum());
        backgroundLayout.setOnClickListener(new BackgroundPickClickListener(this));
    }

    private void setupFields() {
        nameEdit.setText(UserSession.getUser().getUsername());
        nameLayout.setOnClickListener(new NameEditClickListener(this));

        sexView.setOnClickListener(new SexDialogOpenListener(this));
        areaView.setOnClickListener(new AreaPickClickListener(this));

        birthView.setOnClickListener(new BirthdayPickClickListener(this));
    }

    private void createDialogs() {
        areaDialog = new AreaFilterDialog(this);
        areaDialog.setIncludeAll(false);
        // Handler(this) delivers the dialog's messages to handleMessage below on this activity's
        // thread.
        areaDialog.setHandler(new Handler(this));

        DatePickerDialog.OnDateSetListener dateListener = new BirthdayPickListener(this);
        // The picker opens on the current date, because calendar is created when the activity is
        // constructed.
        datePickerDialog = new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // A checked index of -1 means neither sex is preselected.
        sexDialog = new AlertDialog.Builder(this).setSingleChoiceItems(sexNames, -1, new SexPickListener(this)).create();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Request codes are compared against view ids, so
        // each picker must be started with the matching id.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case R.id.ivAvatar:
                    String[] paths = data.getStringArrayExtra("PATHS");
                    ImageLoader.getInstance().displayImage("file://" + paths[0], avatarView, ImageOptions.getDefaultOptions());
                    avatarView.setTag(paths[0]);
                    break;

                case R.id.ivBg:
                    // The drawable comes from QJFragment.backgroundRes, and the raw id goes into
                    // the tag that submitInfo sends as backid.
                    backgroundView.setImageResource(QJFragment.backgroundRes(data.getIntExtra("BGID", 1)));
                    backgroundView.setTag(data.getIntExtra("BGID", 0));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Read by handleMessage to decide how to prefix the area label.
     */
    String province, city;
    private String selectedArea;

    // Builds the area label and area id from the text sent by the area dialog
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.layout.dialog_area:
                selectedArea = msg.obj.toString();
                // Cases by message text. If it is empty and no city is set, the label falls back
                // to the fixed default city. "A-B" is shown as-is, or with the default city
                // prepended when it starts with "-" and both province and city are empty. "A=B"
                // keeps A. An empty text otherwise uses the province or the city. Any other text
                // is a district, shown after the province or city.
                if (selectedArea.equals("") && (city == null || city.equals(""))) {
                    areaView.setText("北京市" + selectedArea);
                    areaView.setTag(UserSession.getAreaId("北京市"));
                } else if (selectedArea.contains("-")) {
                    if (province.equals("") && city.equals("")) {
                        if(selectedArea.indexOf("-") == 0){
                            areaView.setText("北京市" + selectedArea);
                        }else{
                            areaView.setText(selectedArea);
                        }
                    } else {
                        areaView.setText(selectedArea);
                    }
                    // The id is looked up with the part after the first "-". For example, "-Y"
                    // splits into "" and "Y", so the tag becomes getAreaId("Y").
                    selectedArea = selectedArea.split("-")[1];
                    areaView.setTag(UserSession.getAreaId(selectedArea));
                } else if (selectedArea.contains("=")) {
                    selectedArea = selectedArea.split("=")[0];
                    areaView.setText(selectedArea);
                    areaView.setTag(UserSession.getAreaId(selectedArea));
                } else if (selectedArea.equals("")) {
                    if (province.equals("")) {
                        areaView.setText(city);
                        areaView.setTag(UserSession.getAreaId(city));
                    } else {
                        areaView.setText(province);
                        areaView.setTag(UserSession.getAreaId(province));
                    }
                } else {
                    if (province.equals("")) {
                        if (!city.equals("")) {
                            areaView.setText(city + "-" + selectedArea);
                        } else {
                            areaView.setText("北京市-" + selectedArea);
                            selectedArea = "北京市-" + selectedArea;
                            // The default city is prepended and then split off again, so the id
                            // lookup still uses only the bare district text.
                            selectedArea = selectedArea.split("-")[1];
                        }
                    } else {
                        areaView.setText(province + "-" + selectedArea);
                    }
                    // The label combines province or city with the district, but the area id is
                    // looked up from the district text alone.
                    areaView.setTag(UserSession.getAreaId(selectedArea));
                }
                break;
            
            default:
                break;
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * Name is the only required field. If it is empty, or its trimmed text fails
     * StringUtils.isChinese, a toast is shown and nothing is posted. Sex, area and birthday are
     * sent as empty strings when their tag or text is missing.
     */
    final void submitInfo() {
        JsonRequestParams params = new JsonRequestParams();
        params.setJsonMode(true);
        params.putSessionParams();

        // pic is added only after a local image was picked in onActivityResult.
        if (avatarView.getTag() != null)
            params.put("pic", new File(avatarView.getTag().toString()));

        params.put("backid", backgroundView.getTag().toString());
        if (nameEdit.getText() != null && !nameEdit.getText().toString().equals("")) {
            String name = nameEdit.getText().toString().trim();
            if (!StringUtils.isChinese(name)) {
                showToast("姓名只能输入中文");
                return;
            }
            params.put("name", nameEdit.getText().toString().trim());
        } else {
            showToast("名字不可为空");
            return;
        }
        params.put("sex", sexView.getTag() != null ? sexView.getTag().toString() : "");
        params.put("areaid", areaView.getTag() != null ? areaView.getTag().toString() : "");
        params.put("birthday", birthView.getText() != null ? birthView.getText().toString() : "");
        params.postRequest("https://203.0.113.1/app/submitmyinf.do", new ProfileUpdateCallback(this));
    }

    private void loadInfo() {
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        params.postRequest("https://203.0.113.1/app/myinf.do", new MyInfoCallback(this));
    }

    @Override
    protected void onPause() {
        // Closes the soft keyboard opened for nameEdit before the screen is paused, so it does not
        // stay up over whatever shows next.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
        super.onPause();
    }

}
