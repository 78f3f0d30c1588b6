package com.evterix.patient.inquiry;

import android.app.Dialog;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.KSGHActivity;
import com.evterix.patient.ui.activity.WDGHActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Department registration through the helper (KSGH) and my registrations (WDGH). */
public class RegistrationTest extends InquiryAppTest {

    @Test
    public void registersThroughTheHelperAndListsIt() {
        login();
        KSGHActivity ksgh = start(KSGHActivity.class);
        click(ksgh, R.id.yyghqq_btn);
        assertEquals("请填写描述信息", waitForToast());

        type(ksgh, R.id.yyghqq_etHospital, "北京协和医院");
        type(ksgh, R.id.yyghqq_etDetail, "膝关节疼痛两个月，想挂骨科专家号");
        click(ksgh, R.id.yyghqq_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) sure.findViewById(R.id.dialog_text)).getText().toString()
                .endsWith(UserSession.getUser().getKfPhone()));
        sure.findViewById(R.id.dialog_sure).performClick();
        assertTrue(ksgh.isFinishing());

        WDGHActivity wdgh = start(WDGHActivity.class);
        waitForRows(list(wdgh, R.id.ptrlv), R.id.tvHospital, Arrays.asList("北京协和医院", "北京协和医院"));
        assertEquals(Arrays.asList("挂号小助手", "张建国"), rows(list(wdgh, R.id.ptrlv), R.id.tvDoc));
    }
}
