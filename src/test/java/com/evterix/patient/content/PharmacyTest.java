/*
 * Walks the prescription flow through the UI against the shared `server`: from the medical
 * record's prescriptions, to the pharmacy lists and pages, to sending a prescription and filling
 * in the delivery form. `record()` waits for the three prescriptions in a fixed order, and
 * `prescription` opens one by its index in that order. Orders are checked as `server.orders()`
 * strings of order id, id, store, status and, once confirmed, the delivery fields. Refusals are
 * checked by toast and by the absence of a started activity or a changed order.
 */
package com.evterix.patient.content;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.inquiry.InquiryAppTest;
import com.evterix.patient.ui.activity.AddressActivity;
import com.evterix.patient.ui.activity.CFActivity;
import com.evterix.patient.ui.activity.DZBLActivity;
import com.evterix.patient.ui.activity.FJYDActivity;
import com.evterix.patient.ui.activity.MyChannelActivity;
import com.evterix.patient.ui.activity.StoreFocusedActivity;
import com.evterix.patient.ui.activity.WDDDActivity;
import com.evterix.patient.ui.activity.YDXQActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Prescriptions, pharmacies and orders: from the medical record and the pharmacy lists to the stand-in and back. */
public class PharmacyTest extends InquiryAppTest {
    /**
     * The number the first prescription's detail must show.
     */
    private static final String PRESCRIPTION = "CF20240401001";
    private static final String TONGRENTANG = "同仁堂药店（海淀店）", DASHENLIN = "大参林药店（天河店）";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the fragment on a page of the screen's pager. */
    private static ListView page(Activity activity, int index) {
        waitFor(() -> activity.getFragmentManager().getFragments().size() > index);
        Fragment fragment = activity.getFragmentManager().getFragments().get(index);
        return ((PullToRefreshListView) fragment.getView().findViewById(R.id.ptrlv)).getRefreshableView();
    }

    private static int icon(ImageView view) {
        // Gives the resource id the image was created from, so it can be compared with `R.mipmap`
        // ids. It expects the view to have a drawable.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** My medical record, with its prescriptions loaded. */
    private static DZBLActivity record() {
        DZBLActivity record = start(DZBLActivity.class);
        // The order of these diagnoses matters: index 0, 1 and 2 in `prescription` pick the
        // unused, already used and expired prescription in that order.
        waitForRows(list(record, R.id.ptrOrder), R.id.tvDisease, Arrays.asList("上呼吸道感染", "急性胃肠炎", "过敏性鼻炎"));
        return record;
    }

    /** Taps a prescription of the record and waits for its detail. */
    private static CFActivity prescription(DZBLActivity record, int index, String diagnosis) {
        ListView list = list(record, R.id.ptrOrder);
        // Adding the header count turns an index among the prescriptions into an adapter position.
        // With one header, index 2 becomes position 3.
        list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list).performClick();
        CFActivity prescription = waitForNext(record, CFActivity.class);
        waitFor(() -> diagnosis.equals(text(prescription, R.id.tvDisease)));
        return prescription;
    }

    /** The pharmacies, as the prescription's "buy medicine" opens them. */
    private static StoreFocusedActivity stores() {
        // Opens the pharmacy screen directly with `epId` `ep1`, the same extra the first
        // prescription's buy button passes.
        return start(StoreFocusedActivity.class, new Intent(RuntimeEnvironment.getApplication(), StoreFocusedActivity.class).putExtra("epId", "ep1"));
    }

    @Test
    public void goesFromTheMedicalRecordToAPrescriptionAndChoosesAPharmacy() {
        login();
        DZBLActivity record = record();
        ListView list = list(record, R.id.ptrOrder);
        // Adapter position 1 is the row that carries the patient's name.
        assertEquals("姓名:张三", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tvName)).getText().toString());
        CFActivity prescription = prescription(record, 0, "上呼吸道感染");
        assertEquals(PRESCRIPTION, text(prescription, R.id.tvNumber));
        assertTrue(text(prescription, R.id.tvMedicine).contains("阿莫西林胶囊"));

        click(prescription, R.id.btn_buymedi);
        StoreFocusedActivity stores = waitForNext(prescription, StoreFocusedActivity.class);
        ListView nearby = page(stores, 0);
        waitForRows(nearby, R.id.tvStoreName, Arrays.asList(TONGRENTANG, DASHENLIN));
        // Page 0 lists nearby pharmacies and page 1 lists followed ones. At the start only the
        // first pharmacy is followed.
        waitForRows(page(stores, 1), R.id.tvStoreName, Collections.singletonList(TONGRENTANG));

        clickRow(nearby, 0);
        YDXQActivity store = waitForNext(stores, YDXQActivity.class);
        assertEquals(TONGRENTANG, text(store, R.id.tvStoreName));
        // The send-prescription button is visible when the pharmacy is reached from a
        // prescription.
        assertEquals(View.VISIBLE, store.findViewById(R.id.btnXZQQK).getVisibility());
        click(store, R.id.btnXZQQK);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo) != null);
        Dialog sent = ShadowDialog.getLatestDialog();
        assertEquals(store.getString(R.string.info_note), ((TextView) sent.findViewById(R.id.tvInfo)).getText().toString());
        // Sending creates an order on the server for `ep1` at store `s1` with status 0. Its order
        // id is generated, so it is matched by pattern.
        assertTrue(server.orders().stream().anyMatch(o -> o.matches("or\\d+ ep1 s1 0")));
        click(sent.findViewById(R.id.btnInfo));
        assertFalse(sent.isShowing());

        // Reloading the record shows the first prescription as used, so buying with it again is
        // refused.
        CFActivity used = prescription(record(), 0, "上呼吸道感染");
        click(used, R.id.btn_buymedi);
        assertEquals("处方已使用", waitForToast());
    }

    @Test
    public void buysOnlyWithAnUnusedPrescriptionInItsValidity() {
        login();
        DZBLActivity record = record();
        CFActivity used = prescription(record, 1, "急性胃肠炎");
        click(used, R.id.btn_buymedi);
        assertEquals("处方已使用", waitForToast());
        CFActivity expired = prescription(record, 2, "过敏性鼻炎");
        click(expired, R.id.btn_buymedi);
        assertEquals("当前处方已过期", waitForToast());
        // Neither refusal may start the pharmacy screen.
        assertNull(shadowOf(used).getNextStartedActivity());
        assertNull(shadowOf(expired).getNextStartedActivity());
    }

    @Test
    public void asksThePrescribingDoctor() {
        login();
        CFActivity prescription = prescription(record(), 0, "上呼吸道感染");
        click(prescription, R.id.btnAsk);
        MyChannelActivity channel = waitForNext(prescription, MyChannelActivity.class);
        waitFor(() -> "陈晓燕".equals(text(channel, R.id.tvName)));
    }

    @Test
    public void aPharmacyPageWithoutItsPharmacySaysSoAndCloses() {
        // Started without login or extras, the pharmacy page reports a data error and finishes
        // itself.
        YDXQActivity store = start(YDXQActivity.class);
        assertEquals("数据异常", waitForToast());
        assertTrue(store.isFinishing());
    }

    @Test
    public void followsAndUnfollowsAPharmacy() {
        login();
        StoreFocusedActivity stores = stores();
        ListView nearby = page(stores, 0), followed = page(stores, 1);
        waitForRows(nearby, R.id.tvStoreName, Arrays.asList(TONGRENTANG, DASHENLIN));
        waitForRows(followed, R.id.tvStoreName, Collections.singletonList(TONGRENTANG));

        clickRow(nearby, 1);
        YDXQActivity store = waitForNext(stores, YDXQActivity.class);
        ImageView follow = (ImageView) store.findViewById(R.id.ivGuanzhu);
        // The second nearby pharmacy starts unfollowed. Following it reloads the followed page
        // with both pharmacies.
        assertEquals(R.mipmap.guanzhu_doc, icon(follow));
        click(store, R.id.ivGuanzhu);
        waitFor(() -> icon(follow) == R.mipmap.yiguanzhu_doc);
        waitForRows(followed, R.id.tvStoreName, Arrays.asList(TONGRENTANG, DASHENLIN));

        clickRow(followed, 0);
        YDXQActivity first = waitForNext(stores, YDXQActivity.class);
        assertEquals(R.mipmap.yiguanzhu_doc, icon((ImageView) first.findViewById(R.id.ivGuanzhu)));
        // Unfollowing the first followed pharmacy leaves only the second one on the followed page.
        click(first, R.id.ivGuanzhu);
        waitForRows(followed, R.id.tvStoreName, Collections.singletonList(DASHENLIN));
    }

    @Test
    public void searchesNearbyPharmaciesAndOpensOne() {
        login();
        FJYDActivity nearby = start(FJYDActivity.class);
        ListView list = list(nearby, R.id.ptrlv);
        waitForRows(list, R.id.tvStoreName, Arrays.asList(TONGRENTANG, DASHENLIN));
        EditText query = (EditText) nearby.findViewById(R.id.etQuery);
        query.setText("天河");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, R.id.tvStoreName, Collections.singletonList(DASHENLIN));

        clickRow(list, 0);
        YDXQActivity store = waitForNext(nearby, YDXQActivity.class);
        assertEquals(DASHENLIN, text(store, R.id.tvStoreName));
        // Opened from the nearby search instead of a prescription, the pharmacy page hides the
        // send-prescription button.
        assertEquals(View.GONE, store.findViewById(R.id.btnXZQQK).getVisibility());
        click(store, R.id.ivGuanzhu);
        waitFor(() -> icon((ImageView) store.findViewById(R.id.ivGuanzhu)) == R.mipmap.yiguanzhu_doc);

        query.setText("西城");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no matching pharmacy gives a "no data" toast and shows the `rl` view.
        assertEquals("暂无数据", waitForToast());
        assertEquals(View.VISIBLE, nearby.findViewById(R.id.rl).getVisibility());
    }

    @Test
    public void listsMyOrders() {
        login();
        WDDDActivity orders = start(WDDDActivity.class);
        // Waits for `tvHint` to be visible on the first orders page, then switches to the
        // home-doctor orders, whose page 1 lists one order.
        waitFor(() -> orders.findViewById(R.id.tvHint) != null && orders.findViewById(R.id.tvHint).getVisibility() == View.VISIBLE);
        click(orders, R.id.tvHomeDocOrder);
        waitForRows(page(orders, 1), R.id.tvName, Collections.singletonList("陈晓燕"));
    }

    /** Nothing in the app opens the delivery form: it is started by its intent, for the order of the prescription sent to a pharmacy. */
    private static AddressActivity address() {
        // The extras name the order, the id and the store that the server's order `or1` already
        // holds.
        return start(AddressActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("orderId", "or1").putExtra("epId", "ep2").putExtra("storeId", "s1"));
    }

    @Test
    public void confirmsTheDeliveryOfAnOrder() {
        login();
        // Before confirming, `or1` has status 0. Confirming changes its status to 1 and adds the
        // name, phone and address, and the note does not appear in the stored order.
        assertEquals(Collections.singletonList("or1 ep2 s1 0"), server.orders());
        AddressActivity address = address();
        type(address, R.id.etName, "张三");
        type(address, R.id.etPhone, "13800000001");
        type(address, R.id.etAddress, "北京市海淀区中关村大街27号");
        type(address, R.id.etNote, "工作日送达");
        click(address, R.id.btnConfirm);
        waitFor(address::isFinishing);
        assertEquals(Collections.singletonList("or1 ep2 s1 1 张三 13800000001 北京市海淀区中关村大街27号"), server.orders());
    }

    @Test
    public void refusesAWrongPhoneForTheDelivery() {
        login();
        AddressActivity address = address();
        // The form checks its fields in a fixed order: name, then an empty phone, a phone that is
        // too short (6 digits), an 11-digit number the format check rejects, and then the address.
        // Each step gets its own toast.
        click(address, R.id.btnConfirm);
        assertEquals("请输入收货人姓名", waitForToast());
        type(address, R.id.etName, "张三");
        click(address, R.id.btnConfirm);
        assertEquals("请输入联系电话", waitForToast());
        type(address, R.id.etPhone, "138000");
        click(address, R.id.btnConfirm);
        assertEquals("请输入正确的手机号码", waitForToast());
        type(address, R.id.etPhone, "12345678901");
        click(address, R.id.btnConfirm);
        assertEquals("请输入正确格式的手机号", waitForToast());
        type(address, R.id.etPhone, "13800000001");
        click(address, R.id.btnConfirm);
        assertEquals("请输入配送地址", waitForToast());
        assertFalse(address.isFinishing());
        // None of the refused confirmations closes the form or changes the order.
        assertEquals(Collections.singletonList("or1 ep2 s1 0"), server.orders());
    }
}
