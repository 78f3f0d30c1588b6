/*
 * Stand-in for the zxing barcode scanner screen (a camera device, not rebuilt here): the code is
 * typed in instead of scanned, and "确定" returns it to the caller as the string extra "RESULT".
 */
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText codeEdit = new EditText(this);
        codeEdit.setHint("输入条码");
        Button okButton = new Button(this);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("RESULT", codeEdit.getText().toString().trim()));
                finish();
            }
        });
        layout.addView(codeEdit);
        layout.addView(okButton);
        setContentView(layout);
    }
}
