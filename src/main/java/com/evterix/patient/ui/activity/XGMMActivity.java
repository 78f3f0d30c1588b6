/*
 * Changes the account password from three fields: old, new and confirmation. validateInput checks
 * them and toasts the first problem it finds. changePassword posts the old and new text with the
 * session params, and XgmmCallback handles the reply.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.base.JsonRequestParams;

public class XGMMActivity extends BaseActivity {

    @ViewInject(R.id.etOldPassword)
    private EditText oldPasswordEdit;

    @ViewInject(R.id.etPassword)
    private EditText passwordEdit;

    @ViewInject(R.id.etPassword2)
    private EditText password2Edit;

    @ViewInject(R.id.bCommit)
    private Button commitButton;

    @Override
    protected void init(Bundle savedInstanceState) {
        bindCommit();
    }

    private void bindCommit() {
        commitButton.setOnClickListener(new XgmmClickListener(this));
    }

    /**
     * Checks run in a fixed order and only the first failure is reported. The new password must be
     * 6 to 15 characters inclusive: "abc12" (5) is too short and a 16-character one is too long.
     * The confirmation must match the new password, and the new one must differ from the old. True
     * is returned only when every check passes.
     */
    final boolean validateInput() {
        if (oldPasswordEdit.getText() == null || oldPasswordEdit.getText().toString().equals("")) {
            showToast("请填写旧密码");
        } else if (passwordEdit.getText() == null || passwordEdit.getText().toString().equals("")) {
            showToast("请填写新密码");
        } else if (passwordEdit.getText().toString().length() < 6) {
            showToast("密码过短");
        } else if (passwordEdit.getText().toString().length() > 15) {
            showToast("密码过长");
        } else if (password2Edit.getText() == null
                || !passwordEdit.getText().toString().equals(password2Edit.getText().toString())) {
            showToast("新密码不一致");
        } else if (passwordEdit.getText().toString().equals(oldPasswordEdit.getText().toString())) {
            showToast("新密码和旧密码不能一致");
        } else {
            return true;
        }
        return false;
    }

    final void changePassword() {
        JsonRequestParams params = new JsonRequestParams();
        params.putSessionParams();
        // The untrimmed text is sent, exactly as validateInput checked it.
        params.put("old", oldPasswordEdit.getText().toString());
        params.put("new", passwordEdit.getText().toString());
        params.postRequest("https://203.0.113.1/app/updatepwd.do", new XgmmCallback(this));
    }
}
