/*
 * Lets the patient describe a case for a department, attach up to nine photos and pay for the
 * request. init reads depId, loads the patient's fee and details into the header views, prepares
 * the photo dialog and registers a receiver that removes photos. Photos come either from the
 * camera, where they are captured, cropped in place and then added, or from GalleryActivity.
 * addImage keeps imagePaths, imageFiles and the thumbnails in photoLayout in step. Commit checks
 * the text and posts the order with the compressed files, then uses the returned ad id to request
 * payment and opens WXPayEntryActivity with the payment details.
 */
package com.evterix.patient.ui.activity;

import io.reactivex.functions.Consumer;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.BitmapUtil;
import com.evterix.patient.util.DensityUtil;
import com.evterix.patient.util.FileUtil;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.Patient;
import com.evterix.patient.ui.dialog.PickPhotoDialog;
import com.evterix.patient.wxapi.WXPayEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ksjz)
public class KSJZActivity extends BaseActivity implements PickPhotoDialog.OnPhotoPickListener {
    /**
     * Department id from the "depId" extra, empty when absent; it is sent with the order and
     * passed on to the payment screen.
     */
    private String depId;

    @ViewInject(R.id.tvMoney)
    private TextView moneyView;
    @ViewInject(R.id.tvName)
    private TextView nameView;
    @ViewInject(R.id.tvSex)
    private TextView sexView;
    @ViewInject(R.id.tvAge)
    private TextView ageView;
    @ViewInject(R.id.llPhoto)
    private LinearLayout photoLayout;
    @ViewInject(R.id.etInfo)
    private EditText infoEdit;
    @ViewInject(R.id.btnCommit)
    private Button commitButton;

    /**
     * Fee from the patient info response, used both for display and as serviceFee in payOrder; it
     * stays null until loadPatientInfo succeeds.
     */
    private String fee;
    private String patientName;
    private String sex;
    private String age;
    /**
     * Target of the camera capture and then of the crop output; set in openCamera and relied on
     * again in onActivityResult.
     */
    private Uri photoUri;
    private File photoFile;
    /**
     * Trimmed text of infoEdit, captured by validateInput just before submitOrder reads it.
     */
    private String description;

    private PickPhotoDialog pickPhotoDialog;
    /**
     * Picked image paths in the order they were added; the size caps selection at nine, and the
     * order decides which upload key (pic1, pic2, ...) each file gets.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Compressed upload file for each picked path; adding the same path twice overwrites the
     * earlier entry.
     */
    private Map<String, File> imageFiles = new HashMap<>();

    /**
     * Registered in init and unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver;

    @Override
    protected void init() {
        infoEdit.clearFocus();
        depId = getExtra("depId", "");
        loadPatientInfo();

        // The three ids are the album, camera and cancel buttons; their clicks reach
        // onPickPhotoClick through the listener set next.
        pickPhotoDialog = new PickPhotoDialog(this, R.layout.dialog_pick_photo, new int[]{R.id.pick_photo_album, R.id.pick_photo_camera, R.id.pick_photo_cancel});
        pickPhotoDialog.setOnPhotoPickListener(this);

        refreshReceiver = new RefreshReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Any "REFRESH_ZX" broadcast with a "path" extra removes that image through
        // RefreshReceiver.
        intentFilter.addAction("REFRESH_ZX");
        registerReceiver(refreshReceiver, intentFilter);
    }

    private void loadPatientInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("userType", UserSession.getUser().getUsertype());
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure is ignored, so the header views keep their layout text and fee stays null.
        HttpClient.post("https://203.0.113.1/app/ihDocHelperPre.do", jsonObject, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity ne) {
                Patient patient = ne.toObj(Patient.class);
                fee = patient.getFee();

                patientName = patient.getName();
                sex = patient.getSex();
                age = patient.getUserAge();

                moneyView.setText(fee + "元");
                // Appending "" makes a missing value show as the text "null" instead of leaving
                // the view empty.
                nameView.setText(patientName + "");
                ageView.setText(age + "");
                // Sex code "0" shows 男; any other value, null included, shows 女.
                sexView.setText("0".equals(sex) ? "男" : "女");
            }

            @Override
            public void onFailure(NetEntity de) {
            }
        });
    }

    @Event({R.id.iv_addimage, R.id.btnCommit})
    private void getEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_addimage:
                // Nine is the same limit openGallery uses to compute how many more the gallery may
                // return.
                if (imagePaths.size() >= 9) {
                    showToast("您已经添加了9张照片，点击照片删除后才能添加照片");
                    return;
                }
                pickPhotoDialog.show();
                break;
            case R.id.btnCommit:
                if (!validateInput()) return;
                // Kept disabled until a submit or pay callback ends the attempt, so a second tap
                // cannot send a duplicate order.
                commitButton.setEnabled(false);
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserSession.getUser().getId());
        params.put("userType", UserSession.getUser().getUsertype());
        params.put("sessionid", UserSession.getUser().getSessionid());
        params.put("docId", "");
        params.put("depId", depId);
        params.put("desc", description);

        // Keys follow list order, e.g. three photos give pic1, pic2 and pic3, each mapped to the
        // file compressed in addImage.
        for (int i = 0; i < imagePaths.size(); i++) {

            String path = imagePaths.get(i);
            params.put("pic" + (i + 1), imageFiles.get(path));
        }

        HttpClient.post("https://203.0.113.1/app/ihDocHelperSubmit.do", params, new HttpCallback<String>() {
            @Override
            public void onFailure(NetEntity de) {
                commitButton.setEnabled(true);
                String msg = de.getMessage();
                Toast.makeText(KSJZActivity.this, msg + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(NetEntity ne) {
                // The ad id identifies the created order; without it no payment can be prepared,
                // so the button is re-enabled and the flow stops.
                String url = ne.getAdID();
                if (url == null || "".equals(url)) {
                    Toast.makeText(KSJZActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                    commitButton.setEnabled(true);
                    return;
                }
                payOrder(url);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Keeps the base error handling and then frees the button for another try.
                super.onError(ex, isOnCallback);
                commitButton.setEnabled(true);
            }
        });
    }

    private void payOrder(String adId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", UserSession.getUser().getId());
            jsonObject.put("docId", "");
            // Service type "4" matches the payType "4" handed to the payment screen below.
            jsonObject.put("serviceType", "4");
            jsonObject.put("serviceId", adId);
            // If loadPatientInfo has not succeeded, fee is null, and JSONObject.put with a null
            // value leaves the serviceFee key out.
            jsonObject.put("serviceFee", fee);
            jsonObject.put("sessionid", UserSession.getUser().getSessionid());
            jsonObject.put("usId", "");
            jsonObject.put("payType", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post("https://203.0.113.1/app/ihPayPre.do", jsonObject, new HttpCallback<String>() {
            @Override
            public void onSuccess(NetEntity ne) {
                // Carries the prepared payment (order code, credit limit and fee, service fee,
                // ids) to WXPayEntryActivity; adId is the service id echoed by the response.
                Bundle bundle = new Bundle();
                bundle.putString("orderId", ne.getOrderCode());
                bundle.putString("creditLimit", ne.getCreditLimit());
                bundle.putString("creditFee", ne.getCreditFee());
                bundle.putString("fee", ne.getServiceFee());
                bundle.putString("payType", "4");
                bundle.putString("sId", ne.getUsId());
                bundle.putString("docId", "");
                bundle.putString("adId", ne.getServiceId());
                bundle.putString("depId", depId);
                openActivity(WXPayEntryActivity.class, bundle);
                // Re-enabled once the payment screen is launched, so coming back here allows
                // another submit.
                commitButton.setEnabled(true);
            }

            @Override
            public void onFailure(NetEntity de) {
                String msg = de.getMessage();
                Toast.makeText(KSJZActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                commitButton.setEnabled(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                commitButton.setEnabled(true);
            }
        });
    }

    /**
     * Stores description as a side effect and returns false with a toast when the trimmed text is
     * empty, so whitespace-only input is rejected.
     */
    private boolean validateInput() {

        description = infoEdit.getText().toString().trim();
        boolean valid = true;

        if ("".equals(description)) {
            showToast("请输入病历内容!");
            valid = false;
        }
        return valid;
    }

    @Override
    public void onPickPhotoClick(PickPhotoDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.pick_photo_camera:
                openCamera();
                break;
            case R.id.pick_photo_album:
                openGallery();
                break;
            case R.id.pick_photo_cancel:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }

    public void openCamera() {
        // RxPermissions emits one Boolean, true only when every requested permission is granted.
        com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // A new file is created for each capture, and CROP_IMAGE later reads its path.
                    photoFile = FileUtil.createImageFile();
                    if (Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(KSJZActivity.this, "com.evterix.patient.fileprovider", photoFile);
                        //兼容7.0 （添加权限）
                        grantUriPermission(getApplication().getPackageName(), photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else
                        photoUri = Uri.fromFile(photoFile);
                    // EXTRA_OUTPUT makes the camera write the full image to photoUri rather than
                    // return a thumbnail.
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(cameraIntent, FROM_CAMERA);
                } else {
                    showToast("相机权限或读写权限未打开，请去设置-应用管理打开后重试");
                }
            }
        });
    }

    public void openGallery() {

        com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        rxPermission.request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent intent = new Intent(KSJZActivity.this, GalleryActivity.class);
                            // Remaining slots, e.g. four photos already added lets the gallery
                            // return at most five.
                            intent.putExtra("MAX_NUM", 9 - imagePaths.size());
                            startActivityForResult(intent, FROM_GALLERY);

                        } else {
                            showToast("存储卡读写权限未打开，请去设置-应用管理打开后重试");
                        }
                    }
                });
    }

    /**
     * The crop reads and writes the same uri, so when CROP_IMAGE returns OK photoFile holds the
     * cropped image.
     */
    public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera shots go through the crop before being added, while gallery paths from the
        // "PATHS" array are added directly; any result other than RESULT_OK is dropped.
        switch (requestCode) {
            case FROM_CAMERA:
                if (resultCode == RESULT_OK)
                    cropImage(photoUri);
                break;
            case CROP_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The path comes from photoFile rather than the result data because the crop
                    // wrote its output there.
                    String path = photoFile.getAbsolutePath();
                    addImage(path);
                }
                break;
            case FROM_GALLERY:
                if (resultCode == RESULT_OK) {
                    String[] paths = data.getStringArrayExtra("PATHS");
                    for (int i = 0; i < paths.length; i++) {
                        Log.e("path", paths[i]);
                        addImage(paths[i]);
                    }
                }
                break;
        }
    }

    /**
     * Request codes that tell onActivityResult which flow a result belongs to.
     */
    private static final int FROM_CAMERA = 1;
    private static final int CROP_IMAGE = 2;
    private static final int FROM_GALLERY = 3;

    /**
     * Size argument passed to BitmapUtil.compressToFile for each added image.
     */
    private final static int MAX_SIZE = 30;

    /**
     * Records the path, compresses a copy for upload and shows a 90dp thumbnail tagged with the
     * path.
     */
    private void addImage(final String imagePath) {
        imagePaths.add(imagePath);

        Bitmap ivBitmap = BitmapUtil.decodeFile(imagePath);
        // The file name is the list size after adding, e.g. the third image is compressed under
        // the name "3".
        File file = BitmapUtil.compressToFile(ivBitmap, imagePaths.size() + "", MAX_SIZE);
        imageFiles.put(imagePath, file);

        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(ivBitmap);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(0, 0, DensityUtil.dip2px(this, 20), 0);
        // The tag lets RefreshReceiver find this thumbnail by path.
        imageView.setTag(imagePath);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("pathaa",imagePath);
                Intent intent = new Intent(KSJZActivity.this, ViewImageLarge2Activity.class);
                intent.putStringArrayListExtra(ViewImageLarge2Activity.EXTRA_PATHS, imagePaths);
                // The index is looked up at click time so it stays correct after other images are
                // removed; for a duplicated path it is the first occurrence.
                intent.putExtra(ViewImageLarge2Activity.EXTRA_POSITION, imagePaths.indexOf(imagePath));
                startActivity(intent);
            }
        });

        int w = DensityUtil.dip2px(this, 90);
        int h = DensityUtil.dip2px(this, 90);
        photoLayout.addView(imageView, h, w);
    }

    /**
     * Undoes addImage for the broadcast path by removing the tagged view, the first matching list
     * entry and its file entry.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            View view = photoLayout.findViewWithTag(path);
            photoLayout.removeView(view);
            imagePaths.remove(path);
            imageFiles.remove(path);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in init.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }
}
