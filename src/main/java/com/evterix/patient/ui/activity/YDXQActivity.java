/*
 * Shows a registered store's details and lets the user follow or unfollow it. When an epId extra
 * is present, the user can also choose the store. Status "0" or null counts as followed.
 * toggleFollow sends the current status and flips both status and the followed flag only on
 * success. Depending on enterType, it then posts StatusEvent values over EventBus. The three
 * document image views are filled in order with whichever of the gsp, licence and permit paths are
 * non-null.
 */
package com.evterix.patient.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.event.StatusEvent;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.util.ImageOptions;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.ui.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 入驻机构详情
 */
@ContentView(R.layout.activity_ydxq)
public class YDXQActivity extends BaseActivity implements CenterDialog.ConfirmDialogListener {
    @ViewInject(R.id.ivStorepic)
    private ImageView storeImage;
    @ViewInject(R.id.tvStoreName)
    private TextView storeNameText;
    @ViewInject(R.id.ivGuanzhu)
    private ImageView followIcon;
    @ViewInject(R.id.tvPlace)
    private TextView addressText;
    @ViewInject(R.id.tvJuli)
    private TextView distanceText;

    @ViewInject(R.id.iv1)
    private ImageView gspImage;
    @ViewInject(R.id.iv2)
    private ImageView licenceImage;
    @ViewInject(R.id.iv3)
    private ImageView permitImage;
    @ViewInject(R.id.btnXZQQK)
    private Button applyButton;

    private Store store;
    private List<String> imagePaths;
    /**
     * Mirrors status for the icon: true while status is "0" or null.
     */
    private boolean followed;
    private CenterDialog contactDialog;
    private CenterDialog confirmDialog;
    private ArrayList<ImageView> imageViews;
    /**
     * Status sent with the next follow toggle; set to "1" or "0" after each successful toggle.
     */
    private String status;
    private String initialStatus;

    /**
     * Controls which StatusEvent codes are posted after a toggle: 1 and 2 post different events,
     * and any other value posts none.
     */
    private int enterType;
    private String epId;

    @Override
    protected void init() {
        store = (Store) getExtra("store");
        // Defaults to 0 when the extra is absent, in which case toggles post no events.
        enterType = (int) getExtra("enterType", 0);
        epId = (String) getExtra("epId");
        if (store == null) {
            showToast("数据异常");
            finish();
            return;
        }
        // The choose-store button only appears when an epId was passed, since chooseStore sends
        // it.
        if (TextUtils.isEmpty(epId)) {
            applyButton.setVisibility(View.GONE);
        } else {
            applyButton.setVisibility(View.VISIBLE);
        }
        status = store.getStatus();
        initialStatus = store.getStatus();
        // Its sure button reaches toggleFollow through onViewClick; cancel just dismisses it.
        contactDialog = new CenterDialog(this, R.layout.dialog_contact_layout, new int[]{R.id.dialog_cancel,
                R.id.dialog_sure});
        contactDialog.setConfirmDialogListener(this);
        imageViews = new ArrayList<>();

        // Order matters: showStoreInfo fills these views by index from imagePaths.
        imageViews.add(gspImage);
        imageViews.add(licenceImage);
        imageViews.add(permitImage);
        bindStoreText();
        showStoreInfo();
    }

    @Event(value = {R.id.ivGuanzhu, R.id.btnXZQQK})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.ivGuanzhu:
                toggleFollow();
                break;
            case R.id.btnXZQQK:
                chooseStore();
                break;
        }
    }

    /**
     * Posts the epId and storeId selection. On success it shows an info dialog whose single button
     * only dismisses it. On failure it just closes the loading dialog, with no message.
     */
    private void chooseStore() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserSession.getUser().getId());
            params.put("userType", UserSession.getUser().getUsertype());
            params.put("epId", epId);
            params.put("storeId", store.getStoreId());
            params.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        loadingDialog.show();
        HttpClient.post("https://203.0.113.10/app/ihChooseStore.do", params, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity e) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity result) {
                loadingDialog.dismiss();
                confirmDialog = new CenterDialog(YDXQActivity.this, R.layout.dialog_confirm, new int[]{R.id.btnInfo});
                confirmDialog.setConfirmDialogListener(YDXQActivity.this);
                confirmDialog.show();
                ((TextView) confirmDialog.findViewById(R.id.tvInfo)).setText(getResources().getString(R.string
                        .info_note));
            }
        });
    }

    private void showStoreInfo() {
        // A null status is treated the same as "0", so a store with no status shows as followed.
        if ("0".equals(store.getStatus()) || store.getStatus() == null) {
            followIcon.setImageResource(R.mipmap.yiguanzhu_doc);
            followed = true;
        } else {
            followIcon.setImageResource(R.mipmap.guanzhu_doc);
            followed = false;
        }

        ImageLoader.getInstance().displayImage(store.getUrl(), storeImage, ImageOptions.getDefaultOptions());

        imagePaths = new ArrayList<>();
        if (store.getGsp() != null)
            imagePaths.add(store.getGsp());
        if (store.getLicence() != null)
            imagePaths.add(store.getLicence());
        if (store.getPermit() != null)
            imagePaths.add(store.getPermit());

        // Paths are compacted, so a missing one shifts the rest forward. Example: with gsp null,
        // the licence goes into the first view and the permit into the second, and the third keeps
        // its layout image.
        if (imageViews.size() >= imagePaths.size()) {
            for (int i = 0; i < imagePaths.size(); i++) {
                ImageLoader.getInstance().displayImage(imagePaths.get(i), imageViews.get(i), ImageOptions.getDefaultOptions());
                Log.e("path",imagePaths.get(i));
            }
        }
    }

    private void bindStoreText() {
        storeNameText.setText(store.getTmnStoreName() == null ? "" : store.getTmnStoreName());
        // The distance text is built by string concatenation, e.g. a km of 3.2 gives "距您3.2km".
        distanceText.setText("距您" + store.getKm() + "km");
        addressText.setText(store.getAddress());
    }

    @Override
    public void onViewClick(CenterDialog dialog, View view) {
        // Shared listener for both dialogs, dispatched by the clicked view's id.
        switch (view.getId()) {
            case R.id.dialog_cancel:
                dialog.dismiss();
                break;
            case R.id.btnInfo:
                confirmDialog.dismiss();
                break;
            case R.id.dialog_sure:
                toggleFollow();
                break;
        }
    }

    private void toggleFollow() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", UserSession.getUser().getId());
            params.put("sessionid", UserSession.getUser().getSessionid());
            params.put("storeId", store.getStoreId());
            // Sends the status from before the toggle. Local state changes only on success, so a
            // failed call leaves icon, flag and status unchanged.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Blocks further taps on the icon until a response re-enables it.
        followIcon.setClickable(false);
        loadingDialog.show();
        HttpClient.post("https://203.0.113.10/app/updateFocusTmnState.do", params, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity e) {
                followIcon.setClickable(true);
                showToast(e.getMessage());
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(NetEntity result) {
                followIcon.setClickable(true);
                loadingDialog.dismiss();
                // Example: followed with status "0", success sets the unfollowed icon and status
                // "1", and posts StatusEvent(1) when enterType is 1. The reverse path sets status
                // "0" and posts StatusEvent(2).
                if (followed) {
                    followIcon.setImageResource(R.mipmap.guanzhu_doc);
                    followed = false;
                    status = "1";
                    if (enterType == 1)
                        EventBus.getDefault().post(new StatusEvent(1));
                } else {
                    followIcon.setImageResource(R.mipmap.yiguanzhu_doc);
                    followed = true;
                    status = "0";
                    if (enterType == 1)
                        EventBus.getDefault().post(new StatusEvent(2));
                }
                // enterType 2 posts StatusEvent(3) after either direction of toggle.
                if (enterType == 2)
                    EventBus.getDefault().post(new StatusEvent(3));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
