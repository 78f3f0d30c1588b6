package com.evterix.patient.content;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.inquiry.InquiryAppTest;
import com.evterix.patient.ui.activity.AddressActivity;
import com.evterix.patient.ui.activity.CFActivity;
import com.evterix.patient.ui.activity.DZBLActivity;
import com.evterix.patient.ui.activity.FJYDActivity;
import com.evterix.patient.ui.activity.StoreFocusedActivity;
import com.evterix.patient.ui.activity.WDDDActivity;
import com.evterix.patient.ui.activity.YDXQActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Prescriptions, pharmacies and orders open from their callers and load from the stand-in. */
public class PharmacyTest extends InquiryAppTest {
    private static final String PRESCRIPTION = "CF20240401001";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the fragment on a page of the screen's pager. */
    private static ListView page(Activity activity, int index) {
        waitFor(() -> activity.getFragmentManager().getFragments().size() > index);
        Fragment fragment = activity.getFragmentManager().getFragments().get(index);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    @Test
    public void goesFromTheMedicalRecordToAPrescriptionAndChoosesAPharmacy() {
        login();
        DZBLActivity record = start(DZBLActivity.class);
        ListView list = list(record, R.id.ptrOrder);
        waitForRows(list, R.id.tvDisease, Collections.singletonList("上呼吸道感染"));
        assertEquals("姓名:张三", ((TextView) list.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        CFActivity prescription = waitForNext(record, CFActivity.class);
        waitFor(() -> PRESCRIPTION.equals(text(prescription, R.id.tvNumber)));
        assertEquals("上呼吸道感染", text(prescription, R.id.tvDisease));
        assertTrue(text(prescription, R.id.tvMedicine).contains("阿莫西林胶囊"));

        click(prescription, R.id.btn_buymedi);
        StoreFocusedActivity stores = waitForNext(prescription, StoreFocusedActivity.class);
        ListView nearby = page(stores, 0);
        waitForRows(nearby, R.id.tvStoreName, Arrays.asList("同仁堂药店（海淀店）", "大参林药店（天河店）"));
        waitForRows(page(stores, 1), R.id.tvStoreName, Collections.singletonList("同仁堂药店（海淀店）"));

        clickRow(nearby, 0);
        YDXQActivity store = waitForNext(stores, YDXQActivity.class);
        assertEquals("同仁堂药店（海淀店）", text(store, R.id.tvStoreName));
        assertEquals(View.VISIBLE, store.findViewById(R.id.btnXZQQK).getVisibility());
        click(store, R.id.btnXZQQK);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(store.getString(R.string.info_note), ((TextView) sent.findViewById(R.id.tvInfo)).getText().toString());
    }

    @Test
    public void listsNearbyPharmaciesAndMyOrders() {
        login();
        FJYDActivity nearby = start(FJYDActivity.class);
        waitForRows(list(nearby, R.id.ptrlv), R.id.tvStoreName, Arrays.asList("同仁堂药店（海淀店）", "大参林药店（天河店）"));

        WDDDActivity orders = start(WDDDActivity.class);
        waitFor(() -> orders.findViewById(R.id.tvHint) != null && orders.findViewById(R.id.tvHint).getVisibility() == View.VISIBLE);
        click(orders, R.id.tvHomeDocOrder);
        waitForRows(page(orders, 1), R.id.tvName, Collections.singletonList("陈晓燕"));
    }

    @Test
    public void refusesAWrongPhoneForTheDelivery() {
        login();
        AddressActivity address = start(AddressActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("orderId", "or1").putExtra("epId", "ep1").putExtra("storeId", "s1"));
        click(address, R.id.btnConfirm);
        assertEquals("请输入收货人姓名", waitForToast());
        type(address, R.id.etName, "张三");
        type(address, R.id.etPhone, "138000");
        click(address, R.id.btnConfirm);
        assertEquals("请输入正确的手机号码", waitForToast());
        type(address, R.id.etPhone, "12345678901");
        click(address, R.id.btnConfirm);
        assertEquals("请输入正确格式的手机号", waitForToast());
        type(address, R.id.etPhone, "13800000001");
        click(address, R.id.btnConfirm);
        assertEquals("请输入配送地址", waitForToast());
    }
}
