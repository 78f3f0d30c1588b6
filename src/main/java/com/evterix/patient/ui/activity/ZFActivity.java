/*
 * Payment screen that keeps two pieces of state: which of two payment options is chosen (payType),
 * and whether the deduction-voucher toggle has been flipped (flag). Each click swaps button
 * background images to show that state.
 */
package com.evterix.patient.ui.activity;

import android.view.View;
import android.widget.Button;

import com.evterix.patient.R;
import com.evterix.patient.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zf)
public class ZFActivity extends BaseActivity {

    @Override
    protected void init() {

    }

    @ViewInject(R.id.btn_dikou)
    private Button btn_dikou;
    @ViewInject(R.id.btn_weixin)
    private Button btn_weixin;
    @ViewInject(R.id.btn_zhifubao)
    private Button btn_zhifubao;

    /**
     * 1 stands for the btn_zhifubao option and 2 for btn_weixin; it starts at 1.
     */
    private int payType=1;

    /**
     * Each click on the voucher button flips this flag. The first click shows huatiaohui and sets
     * it to false, and the next click restores huatiao.
     */
    private boolean flag=true;

    @Event({R.id.btn_zhifubao,R.id.btn_weixin,R.id.btn_dikou,R.id.btn_ljzf})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_dikou: //抵扣卷
                if( flag){
                    btn_dikou.setBackgroundDrawable(getResources().getDrawable(R.mipmap.huatiaohui));
                    flag=false;
                }else{
                    btn_dikou.setBackgroundDrawable(getResources().getDrawable(R.mipmap.huatiao));
                    flag=true;
                }
                break;
            case R.id.btn_zhifubao:
                payType=1;
                // Choosing one option marks it with duihao and resets the other to quan, so only
                // one appears selected.
                btn_zhifubao.setBackgroundDrawable(getResources().getDrawable(R.mipmap.duihao));
                btn_weixin.setBackgroundDrawable(getResources().getDrawable(R.mipmap.quan));
                break;
            case R.id.btn_weixin:
                payType=2;
                btn_zhifubao.setBackgroundDrawable(getResources().getDrawable(R.mipmap.quan));
                btn_weixin.setBackgroundDrawable(getResources().getDrawable(R.mipmap.duihao));
                break;
        }
    }
}
