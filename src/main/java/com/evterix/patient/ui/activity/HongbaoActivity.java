/*
 * Shows the amount string passed in the amount_saoyisao extra. When that extra is absent, the
 * TextView keeps its layout text.
 */
package com.evterix.patient.ui.activity;

import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hongbao)
public class HongbaoActivity extends BaseActivity{
    @ViewInject(R.id.saoyisao_money)
    private TextView saoyisao_money;

    @Override
    protected void initData() {
        String hongbao = (String) getExtra("amount_saoyisao");
        if(hongbao!=null){
            saoyisao_money.setText(hongbao);
        }
    }
}
