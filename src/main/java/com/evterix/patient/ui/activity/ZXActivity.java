/*
 * Builds and posts a consultation to the doctor passed under the DOC extra, made of a title, a
 * description, chosen images and an optional voice recording. initContent reads the doctor,
 * attaches the image grid and recorder, and binds the commit button to a listener that receives
 * this activity. submitAdvisory assembles the parameters and sends them with a callback bound to
 * this activity.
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
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.widget.ImageGridView;
import com.evterix.patient.ui.widget.VoiceRecordView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ZXActivity extends BaseActivity {
	private Doctor doctor;

	@ViewInject(id = R.id.llIV)
	private ViewGroup imageContainer;
	@ViewInject(id = R.id.bCommit)
	private View commitButton;
	@ViewInject(id = R.id.etTitle)
	private EditText titleEdit;
	@ViewInject(id = R.id.etContent)
	private EditText contentEdit;

	private ImageGridView imageSelector;
	private VoiceRecordView audioRecorder;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
			Locale.CHINA);

	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadDoctor();
		imageSelector = new ImageGridView(this, imageContainer);
		audioRecorder = new VoiceRecordView(this, getWindow().getDecorView());
		bindCommit();
	}

	private void loadDoctor() {
		// A missing doctor shows a toast and finishes, since submitAdvisory reads doctor for docId
		// and the default title.
		doctor = (Doctor) getSerializableExtra("DOC");
		if (doctor == null) {
			showToast("数据异常");
			finish();
		}
	}

	private void bindCommit() {
		commitButton.setOnClickListener(new ZxClickListener(this));
	}

	final boolean validateInput() {
		// 检查是否填写问题描述
		if (contentEdit.getText() == null
				|| contentEdit.getText().toString().equals("")) {
			showToast("请描述一下您的问题");
			return false;
		}
		return true;
	}

	final void submitAdvisory() {
		// 组装请求
		JsonRequestParams jsonParams = new JsonRequestParams();
		jsonParams.setJsonMode(true);
		jsonParams.putSessionParams();
		jsonParams.put("docId", doctor.getDocId());
		// An empty title becomes username, a fixed character, doctor name and today's date as
		// yyyyMMdd, joined without spaces.
		if (titleEdit.getText() == null
				|| titleEdit.getText().toString().equals("")) {
			jsonParams.put("title", new StringBuilder()
					.append(UserSession.getUser().getUsername()).append("问")
					.append(doctor.getDocName()).append(dateFormat.format(new Date())).toString());
		} else {
			jsonParams.put("title", titleEdit.getText().toString());
		}
		jsonParams.put("desc", contentEdit.getText().toString());
		String[] selectedImages = imageSelector.getPaths();
		// Image keys start at pic1 and advance only for files that exist, so paths a, missing b, c
		// give pic1 and pic2 with no gap.
		int imageIndex = 1;
		for (String path : selectedImages) {
			File file = new File(path);
			if (file.exists()) {
				jsonParams.put(new StringBuilder("pic").append(imageIndex).toString(),
						file);
				imageIndex++;
			}
		}
		// audioTime is sent even with no recording; the audio file is attached only for a
		// non-empty path that exists on disk.
		jsonParams.put("audioTime", audioRecorder.getSecondsText());
		if (!"".equals(audioRecorder.getFilePath())) {
			File file = new File(audioRecorder.getFilePath());
			if (file.exists()) {
				jsonParams.put("audio", file);
			}
		}
		jsonParams.postRequest("https://203.0.113.10/app/advisory.do",
				new ZxRequestCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request code is the delete-image layout id; each returned path under PATHS is added to
		// the grid.
		case R.layout.layout_delete_image:
			String[] selectedImages = data.getStringArrayExtra("PATHS");
			for (String path : selectedImages) {
				imageSelector.addImage(path);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Resets the recorder on every pause, before the superclass call.
		audioRecorder.resetRecorder();
		super.onPause();
	}

}
