/*
 * Takes a scanned code from the CODE extra. When the code is exactly 20 characters, it is posted
 * with session parameters to the med-code endpoint; any other length shows a dialog with a close
 * button instead. A missing code makes readCode show a toast and finish.
 */
package com.evterix.patient.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;

import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

public class SYQQKActivity extends BaseActivity {

	AlertDialog codeDialog;
	AlertDialog.Builder dialogBuilder;
	private String medCode = "";

	@Override
	protected void initContent(Bundle bundle) {
		dialogBuilder = new AlertDialog.Builder(this);
		readCode();
		// finish() does not stop the running method, so this return keeps a null code away from
		// the length check.
		if (medCode == null) {
			return;
		}
		// A 20-character code is submitted, while a 13-character code gets the dialog.
		if (medCode.length() == 20) {
			submitCode();
		} else {
			dialogBuilder.setNeutralButton("关闭", new SyqqkCloseClick(this)).setMessage("只支持药品监管码");
			codeDialog = dialogBuilder.create();
			codeDialog.show();
			codeDialog.setOnKeyListener(new SyqqkKeyListener(this));
		}
	}

	private void readCode() {
		medCode = (String) getSerializableExtra("CODE");
		if (medCode == null) {
			showToast("数据异常");
			finish();
		}
	}

	private void submitCode() {
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// The server receives the code with a "code" prefix, so a 20-character scan is sent as 24
		// characters.
		params.put("medCode", "code" + medCode);
		params.postRequest("https://203.0.113.1/app/scanmedcode.do", new CardUseCallback(this));
	}
}
