/*
 * Sends a free-text feedback message: the commit button's listener receives this activity, and
 * submitFeedback posts the session parameters plus the content field's text, with the reply handed
 * to a FeedbackCallback.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

public class YJFKActivity extends BaseActivity {
	@ViewInject(R.id.bCommit)
	private View commitButton;
	@ViewInject(R.id.etContent)
	EditText contentInput;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		commitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	final void submitFeedback(){
		JsonRequestParams params = new JsonRequestParams();
		params.putSessionParams();
		// The text goes out as typed, without trimming or an empty check.
		params.put("content", contentInput.getText().toString());
		params.postRequest("https://203.0.113.10/app/feedback.do", new FeedbackCallback(this));
	}
}
