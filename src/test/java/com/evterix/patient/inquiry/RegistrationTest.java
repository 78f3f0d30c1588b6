/*
 * Tests the registration helper KSGHActivity and the registrations list in WDGHActivity, after
 * login(). pick opens a field's two-list picker dialog and chooses an entry. One test recreates
 * the activity and expects a submission that reaches the confirm dialog. The other fills in the
 * form, confirms the dialog, and expects the new registration in WDGHActivity.
 */
package com.evterix.patient.inquiry;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.KSGHActivity;
import com.evterix.patient.ui.activity.WDGHActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Department registration through the helper (KSGH) and my registrations (WDGH). */
public class RegistrationTest extends InquiryAppTest {

    /** Taps the field and picks the first entry of the picker's first group after 不限 (东城区, 心血管内科). */
    private static void pick(KSGHActivity ksgh, int field) {
        // The field opens a dialog with two lists: lv1 chooses the group and lv2 an entry in it.
        click(ksgh, field);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.lv1)).performItemClick(null, 1, 1);
        ((ListView) picker.findViewById(R.id.lv2)).performItemClick(null, 0, 0);
        // Position 1 skips the 不限 entry at 0, and the wait ends once the field shows something
        // other than 不限.
        waitFor(() -> !"不限".equals(((TextView) ksgh.findViewById(field)).getText().toString()));
    }

    @Test
    public void keepsThePickedAreaAndDepartmentWhenTheScreenIsRecreated() {
        login();
        ActivityController<KSGHActivity> controller = Robolectric.buildActivity(KSGHActivity.class).setup();
        pick(controller.get(), R.id.yyghqq_etArea);
        pick(controller.get(), R.id.yyghqq_etDepart);
        // recreate replaces the activity with a new instance. Submitting afterwards relies on the
        // area and department picks having carried over.
        controller.recreate();
        KSGHActivity ksgh = controller.get();
        type(ksgh, R.id.yyghqq_etDetail, "胸闷气短一周");
        click(ksgh, R.id.yyghqq_btn);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
    }

    @Test
    public void registersThroughTheHelperAndListsIt() {
        login();
        KSGHActivity ksgh = start(KSGHActivity.class);
        click(ksgh, R.id.yyghqq_btn);
        // Submitting without a description is refused with a toast.
        assertEquals("请填写描述信息", waitForToast());

        type(ksgh, R.id.yyghqq_etHospital, "北京协和医院");
        type(ksgh, R.id.yyghqq_etDetail, "膝关节疼痛两个月，想挂骨科专家号");
        click(ksgh, R.id.yyghqq_btn);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure) != null);
        Dialog sure = ShadowDialog.getLatestDialog();
        // The confirm text ends with the customer-service phone of the logged-in user.
        assertTrue(((TextView) sure.findViewById(R.id.dialog_text)).getText().toString()
                .endsWith(UserSession.getUser().getKfPhone()));
        sure.findViewById(R.id.dialog_sure).performClick();
        // Pressing the confirm button closes the helper.
        assertTrue(ksgh.isFinishing());

        WDGHActivity wdgh = start(WDGHActivity.class);
        waitForRows(list(wdgh, R.id.ptrlv), R.id.tvHospital, Arrays.asList("北京协和医院", "北京协和医院"));
        // Two registrations are listed: the helper one and one with a named doctor, and tvDoc
        // tells them apart.
        assertEquals(Arrays.asList("挂号小助手", "张建国"), rows(list(wdgh, R.id.ptrlv), R.id.tvDoc));
    }
}
