/*
 * Fetches one prescription by the id passed in the launching intent, fills the status, patient,
 * medicine, note, staff and seal views from the parsed reply, and then enables the buy and ask
 * buttons. init reads the extras and calls loadPrescription. The success callback stores the
 * status, validity date and doctor id in fields that onClick later reads. Buying opens
 * StoreFocusedActivity only when the status is "0" and the current minute is not past the validity
 * date. Asking opens MyChannelActivity with the doctor id.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.ImageOptions;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.PrescribeBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 处方详情
 */
@ContentView(R.layout.activity_cf)
public class CFActivity extends BaseActivity implements View.OnClickListener {

    /** 处方状态 */
    @ViewInject(R.id.ivStatus)
    private ImageView statusImage;

    /** 处方号*/
    @ViewInject(R.id.tvNumber)
    private TextView numberText;

    /** 姓名*/
    @ViewInject(R.id.tvName)
    private TextView nameText;

    /** 性别，年龄，地址*/
    @ViewInject(R.id.tvSex)
    private TextView sexText;

    /** 科室 */
    @ViewInject(R.id.tvDepart)
    private TextView departText;

    /** 处方日期 */
    @ViewInject(R.id.tvDate)
    private TextView dateText;

    /** 诊断病症 */
    @ViewInject(R.id.tvDisease)
    private TextView diseaseText;

    /** 药品 */
    @ViewInject(R.id.tvMedicine)
    private TextView medicineText;

    /** 补充说明 */
    @ViewInject(R.id.tvNote)
    private TextView noteText;

    /** 开医生 */
    @ViewInject(R.id.tvDoctor)
    private TextView doctorText;

    /** 审核药师 */
    @ViewInject(R.id.tvDepaly)
    private TextView pharmacistText;

    /** 配送医师 */
    @ViewInject(R.id.tvDispensing)
    private TextView sendDocText;

    /** 电子签章 */
    @ViewInject(R.id.ivChapter)
    private ImageView chapterImage;

    /** 补充说明布局 */
    @ViewInject(R.id.llNote)
    private LinearLayout noteLayout;

    /** 购药 */
    @ViewInject(R.id.btn_buymedi)
    private Button buyMedicineButton;

    /** 向医生提问 */
    @ViewInject(R.id.btnAsk)
    private Button askButton;

    /** 处方单id */
    private String prescribeId;

    /** 有效期内 */
    private String epValidityDate;

    /** 是否使用 */
    private String epStatus;

    /**
     * Set first from the intent extra, then replaced by the server's doctor id once the details
     * load; the ask button passes this value on.
     */
    private String docId;

    @Override
    protected void init() {
        prescribeId = getIntent().getStringExtra("prescribeId");
        docId = getIntent().getStringExtra("docId");
        if (prescribeId == null){
            showToast("数据异常");
            finish();
        }
        loadPrescription();
    }

    private void loadPrescription() {
        // Shown before the request is sent; the failure, success and error callbacks each dismiss
        // it.
        loadingDialog.show();
        // Request body: the current user's id, type and session id, plus the prescription id under
        // "epId". A JSONException is only printed, and the request still goes out with whatever
        // fields were already put.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", UserSession.getUser().getId());
            json.put("userType", UserSession.getUser().getUsertype());
            json.put("epId", prescribeId);
            json.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post("https://203.0.113.10/app/ihEpInfo.do", json, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity netEntity) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity netEntity) {
                loadingDialog.dismiss();
                PrescribeBean bean = netEntity.toObj(PrescribeBean.class);
                // Only status "1" swaps in the stamp image; status "0" or any other value keeps
                // whatever image the layout gives ivStatus.
                if("0".equals(bean.getEpStatus())){
                }else if("1".equals(bean.getEpStatus())){
                    statusImage.setImageResource(R.mipmap.chufangzhang);
                }
                numberText.setText(bean.getEpCode());
                nameText.setText(bean.getGuName());
                // Sex "0" shows 男, and any other value shows 女. For example, sex "1", age 30 and
                // area A give "女  30岁  A".
                sexText.setText(("0".equals(bean.getGuSex())?"男":"女")+ "  " + bean.getGuAge() + "岁  " + bean.getGuArea());
                departText.setText("科室:" + bean.getDepart());
                dateText.setText("处方日期:" + bean.getEpDate());
                diseaseText.setText(bean.getDiagnosis());
                List<PrescribeBean.Medicine> list = bean.getMedList();
                StringBuilder medi = new StringBuilder();
                // Builds one numbered block per medicine, counting from 1: name and format, then
                // indented lines for quantity (number followed by unit) and dosage, an optional
                // per-medicine note, and a trailing newline. Two medicines give blocks starting
                // "1." and "2.". An empty list leaves the text view as the layout set it.
                if (list.size() > 0) {
                    for(int i =0;i < list.size();i++){
                        PrescribeBean.Medicine m = list.get(i);
                        medi.append((i + 1) + ".  "+m.getMedName() + " " + m.getMedFormat() + "\n     数量:  " + m.getNum() + m.getUnit() + "\n     用法用量:  " + m.getMedDosage());
                        if (!TextUtils.isEmpty(m.getMedDesc())){
                            medi.append("\n     补充说明:  " + m.getMedDesc());
                        }
                        medi.append("\n");
                    }
                    medicineText.setText(medi.toString());
                }
                // TextUtils.isEmpty treats null as empty, so the whole note row is hidden when the
                // prescription has no overall note.
                if (TextUtils.isEmpty(bean.getMedDesc())){
                    noteLayout.setVisibility(View.GONE);
                }else{
                    noteLayout.setVisibility(View.VISIBLE);
                    noteText.setText(bean.getMedDesc());
                }
                doctorText.setText(bean.getDocName());
                pharmacistText.setText(bean.getPharmacistName());
                sendDocText.setText(bean.getSendDocName());
                // Universal Image Loader fetches the seal image from the returned address
                // asynchronously, using the shared default display options.
                ImageLoader.getInstance().displayImage(bean.getElecSeal(), chapterImage, ImageOptions.getDefaultOptions());

                // Click listeners are attached only here, so the buttons do nothing until a load
                // succeeds. They stay inert after a failure or error.
                buyMedicineButton.setOnClickListener(CFActivity.this);
                askButton.setOnClickListener(CFActivity.this);
                // onClick reads these three fields.
                epStatus = bean.getEpStatus();
                epValidityDate = bean.getEpValidityDate();
                docId = bean.getDocId();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_buymedi://购药
                // "0" is treated as not yet used; any other status, including null, shows 处方已使用.
                if ("0".equals(epStatus)){
                    // The current time is formatted with this pattern and compared as a string.
                    // The fields are zero-padded and run from year to minute, so string order
                    // matches time order when the validity value uses the same pattern. A result
                    // above zero means now is later, which shows the expired toast. An equal
                    // minute still counts as valid.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String nowDateStr = sdf.format(new Date());
                    if(nowDateStr.compareTo(epValidityDate) > 0){
                        showToast("当前处方已过期");
                    }else{
                        Bundle b = new Bundle();
                        // The store screen receives the prescription id under the key "epId".
                        b.putString("epId", prescribeId);
                        openActivity(StoreFocusedActivity.class, b);
                    }
                }else{
                    showToast("处方已使用");
                }
                break;
            case R.id.btnAsk://提问
                // By this point docId holds the server's doctor id, because this listener is set
                // only after a successful load.
                Bundle b = new Bundle();
                b.putString("docId", docId);
                openActivity(MyChannelActivity.class, b);
                break;
        }
    }
}
