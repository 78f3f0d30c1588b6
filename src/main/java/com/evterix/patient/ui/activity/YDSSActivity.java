/*
 * Collects a patient's name, phone, description, optional images and an optional voice clip for
 * one doctor and posts them in one request. initContent reads the doctor id, builds the image grid
 * and recorder that submit later reads, wires the commit button to a listener given this activity,
 * and prefills name and phone from the session user. Images picked on another screen come back
 * through onActivityResult.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.ui.widget.ImageGridView;
import com.evterix.patient.ui.widget.VoiceRecordView;

import java.io.File;

public class YDSSActivity extends BaseActivity {
	private ImageGridView imagePicker;
	private VoiceRecordView audioRecorder;

	private String docId;
	@ViewInject(R.id.llIV)
	private ViewGroup imageContainer;
	@ViewInject(R.id.bCommit)
	private View commitButton;
	@ViewInject(R.id.etName)
	private EditText nameInput;
	@ViewInject(R.id.etMobile)
	private EditText phoneInput;
	@ViewInject(R.id.etContent)
	private EditText contentInput;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		readDocId();
		imagePicker = new ImageGridView(this, imageContainer);
		audioRecorder = new VoiceRecordView(this, getWindow().getDecorView());
		bindCommit();
		fillUserInfo();
	}

	private void readDocId() {
		docId = (String) this.getSerializableExtra("DOCID");
		// A missing extra becomes the empty string, so submit never puts a null docId.
		docId = docId == null ? "" : docId;
	}

	private void bindCommit() {
		commitButton.setOnClickListener(new YDSSClickListener(this));
	}

	private void fillUserInfo() {
		nameInput.setText(UserSession.getUser().getUsername());
		phoneInput.setText(UserSession.getUser().getPhone());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			// The layout id doubles as the request code; only a RESULT_OK reply is read, and each
			// path in its PATHS array is added to the grid.
			case R.layout.layout_delete_image:
				String[] paths = data.getStringArrayExtra("PATHS");
				for (String i : paths)
					imagePicker.addImage(i);
				break;
			default:
				break;
			}
	}

	@Override
	protected void onPause() {
		// Resets the recorder each time the screen pauses, before the framework's own pause
		// handling.
		audioRecorder.resetRecorder();
		super.onPause();
	}

	final boolean validateInput(){
		boolean result = false;
		// Checks name, phone, then description, and toasts for the first empty one; text made only
		// of spaces is not empty here and passes.
		if (nameInput.getText() == null || nameInput.getText().toString().equals(""))
			showToast("请填写患者姓名");
		else if (phoneInput.getText() == null || phoneInput.getText().toString().equals(""))
			showToast("请填写手机号码");
		else if (contentInput.getText() == null || contentInput.getText().toString().equals(""))
			showToast("请描述一下您的问题");
		else
			result = true;
		return result;
	}

	final void submit(){
		JsonRequestParams params = new JsonRequestParams();
		params.setJsonMode(true);
		params.putSessionParams();
		params.put("docId", docId);
		params.put("guId", UserSession.getUser().getId());
		// sType "3" tells this form apart from YYHZ ("1") and YYSS ("2"), which post to the same
		// endpoint.
		params.put("sType", "3");
		params.put("name", nameInput.getText().toString());
		params.put("phone", phoneInput.getText().toString());
		params.put("desc", contentInput.getText().toString());
		String[] paths = imagePicker.getPaths();
		// n grows only for files that exist, so paths {a, gone, b} send pic1=a and pic2=b.
		int n = 1;
		for (String i : paths) {
			File f = new File(i);
			if (f.exists())
				params.put("pic" + n++, f);
		}
		// audioTime is always sent; the audio file is added only when the recorder path is
		// non-empty and the file exists.
		params.put("audioTime", audioRecorder.getSecondsText());
		if (!"".equals(audioRecorder.getFilePath())) {
			File f = new File(audioRecorder.getFilePath());
			if (f.exists())
				params.put("audio", f);
		}
		params.postRequest("https://203.0.113.10/app/surgery.do", new YDSSCallback(this));
	}
}
