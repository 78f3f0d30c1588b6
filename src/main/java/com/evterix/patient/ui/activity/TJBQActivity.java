/*
 * Lets the user describe their condition, attach up to nine photos and submit them, either to one
 * doctor or as a general record, depending on the "oneDoc" extra. Photos come from the camera
 * (captured, then cropped in place) or from GalleryActivity. Each photo passes through addImage,
 * which keeps imagePaths, picFiles and a path-tagged thumbnail in imageContainer in step.
 * Deletions made in ViewImageLarge2Activity return as a REFRESH_ZX broadcast. A successful
 * submission posts message 1 to handler, which shows the confirmation dialog; its button finishes
 * the activity.
 */
package com.evterix.patient.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.util.BitmapUtil;
import com.evterix.patient.util.DensityUtil;
import com.evterix.patient.util.FileUtil;
import com.evterix.patient.util.HttpCallback;
import com.evterix.patient.util.HttpClient;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Doctor;
import com.evterix.patient.ui.dialog.CenterDialog;
import com.evterix.patient.ui.dialog.PickPhotoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_tjbq)
public class TJBQActivity extends BaseActivity implements PickPhotoDialog.OnPhotoPickListener, CenterDialog.ConfirmDialogListener {

    @ViewInject(R.id.llImage)
    private LinearLayout imageContainer;
    @ViewInject(R.id.etInfo)
    private EditText infoEdit;
    @ViewInject(R.id.btnCommit)
    private Button commitButton;//提交按钮
    private PickPhotoDialog pickPhotoDialog;
    /**
     * Target Uri for the camera capture, reused as both input and output of the crop step.
     */
    private Uri photoUri;

    /**
     * File behind photoUri. After cropping it holds the final image that addImage reads.
     */
    private File photoFile;
    /**
     * Paths in the order added. Its size enforces the nine-photo limit, and its order defines
     * pic1, pic2 and so on in the upload.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Compressed upload file for each path. The submit loops look files up by imagePaths.get(i)
     * for i below this map's size, so both collections must hold the same paths.
     */
    private Map<String,File> picFiles = new HashMap<>();

    private BroadcastReceiver refreshReceiver;//广播接收器
    /**
     * Trimmed text set by checkInput and read by both submit methods, so checkInput must run
     * first.
     */
    private String description;

    private CenterDialog confirmDialog;


    private Doctor doctor;
    /**
     * True selects submitSurgery, addressed to doctor. False selects submitRecord, which sends no
     * doctor id.
     */
    private boolean isOneDoc;



    @Override
    protected void initData() {

        loadDoctor();

        pickPhotoDialog = new PickPhotoDialog(this,R.layout.dialog_pick_photo,new int[]{R.id.pick_photo_album,R.id.pick_photo_camera,R.id.pick_photo_cancel});
        pickPhotoDialog.setOnPhotoPickListener(this);

        // Receives the deletions broadcast by ViewImageLarge2Activity; it is unregistered in
        // onDestroy.
        refreshReceiver = new ImageRemoveReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_ZX");
        registerReceiver(refreshReceiver,filter);

        // Shown by handler after a successful submit; its confirm button reaches onViewClick.
        confirmDialog  = new CenterDialog(this, R.layout.dialog_ksgh_layout, new int[]{R.id.dialog_sure});
        confirmDialog.setConfirmDialogListener(this);

    }


    @Event({R.id.btnCommit,R.id.ivAddImage})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                if(checkInput()){
                    // Disabled to block a second submission while one is pending. The request
                    // callbacks and onResume enable it again.
                    commitButton.setEnabled(false);
                    if ( isOneDoc ) {
                        submitSurgery();
                    }else {
                        submitRecord();

                    }
                }
                break;
            case R.id.ivAddImage:
                // Nine is the cap shared with openGallery, which asks for at most 9 minus the
                // current count.
                if (imagePaths.size() >= 9) {
                    showToast("您已经添加了9张照片，点击照片删除后才能添加照片");
                    return;
                }
                pickPhotoDialog.show();
                break;
        }
    }

    private void submitRecord() {
        Map<String, Object> params = new HashMap<>();

        params.put("userId", UserSession.getUser().getId());
        params.put("userType", UserSession.getUser().getUsertype());
        params.put("name",UserSession.getUser().getUsername());
        params.put("phone",UserSession.getUser().getPhone());
        params.put("guId", UserSession.getUser().getId());
        params.put("desc",description);

        // Maps the i-th added image to key pic(i+1); for example, three photos become pic1, pic2
        // and pic3.
        for (int i = 0;i < picFiles.size(); i++) {
            params.put("pic" + (i+1), picFiles.get(imagePaths.get(i)));

        }

        params.put("sessionid",UserSession.getUser().getSessionid());

        // On success, hands off to handler with what = 1 to show the confirmation dialog.
        HttpClient.post("https://203.0.113.1/app/ihAutoSurgerySubmit.do",params,new HttpCallback<String>(){
            @Override
            public void onSuccess(NetEntity response) {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }

            @Override
            public void onFailure(NetEntity response) {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);
                showToast(response.getMessage());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                commitButton.setEnabled(true);

            }
        });
    }

    /**
     * 检查输入
     * @return
     */
    private boolean checkInput() {
        boolean isChecked = true;
        description = infoEdit.getText().toString().trim();

        if("".equals(description))
        {
            isChecked = false;
            showToast("请输入病情信息");

        }

        return isChecked;
    }



    /**
     * 获取doctor信息
     */
    private void loadDoctor() {
        doctor=getExtra("doc",null);
        isOneDoc =  getExtra("oneDoc",false);
    }

    private void submitSurgery() {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", UserSession.getUser().getSessionid());
        params.put("userType", UserSession.getUser().getUsertype());
        params.put("userId", UserSession.getUser().getId());
        // doctor comes from the "doc" extra. This path is taken only when "oneDoc" is true.
        params.put("docId", doctor.getDocId());
        params.put("guId", UserSession.getUser().getId());
        params.put("sType", "3");
        params.put("name",UserSession.getUser().getUsername());
        params.put("phone",UserSession.getUser().getPhone());
        params.put("desc",description);
        params.put("audioTime","");//音频持续时间

        if (picFiles.size() != 0) {
            for (int i = 0;i < picFiles.size(); i++) {
                params.put("pic" + (i+1), picFiles.get(imagePaths.get(i)));

            }
        }

        HttpClient.post("https://203.0.113.1/app/surgery.do",params,new HttpCallback<String>(){
            @Override
            public void onSuccess(NetEntity response) {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);

            }

            @Override
            public void onStarted() {
                // The loading dialog appears when the request starts, and onFinished dismisses it
                // whatever the outcome.
                loadingDialog.show();
                commitButton.setEnabled(true);
            }

            @Override
            public void onFinished() {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);
            }

            @Override
            public void onFailure(NetEntity response) {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);
                showToast(response.getMessage());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                commitButton.setEnabled(true);

            }
        });
    }

    /**
     * Bound to the looper of the thread that creates the activity. Message 1 shows the
     * confirmation dialog and appends the session's service phone number to its text.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                confirmDialog.show();
                TextView tv = confirmDialog.findViewById(R.id.dialog_text);
                tv.setText(getString(R.string.yygh_msg) +  UserSession.getUser().getKfPhone());

            }
        }

    };

    @Override
    public void onPickPhotoClick(PickPhotoDialog pickPhotoDialog, View view) {
        switch (view.getId()) {
            case R.id.pick_photo_album:
                openGallery();
                break;
            case R.id.pick_photo_camera:
                openCamera();
                break;
            case R.id.pick_photo_cancel:
                if (pickPhotoDialog.isShowing())
                    pickPhotoDialog.dismiss();
                break;
        }
    }


    public void openCamera(){
        // The camera path needs the camera and storage permissions. The consumer receives true
        // only if all requested permissions are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // 创建用来保存照片的文件
                    photoFile = FileUtil.createImageFile();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0及以上
                        photoUri = FileProvider.getUriForFile(TJBQActivity.this, "com.evterix.patient.fileprovider", photoFile);
                        grantUriPermission(getApplication().getPackageName(), photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {//7.0以下,直接由file构建uri
                        photoUri = Uri.fromFile(photoFile);
                    }
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    // Request code 1 leads to cropImage in onActivityResult.
                    startActivityForResult(takePhotoIntent, 1);
                } else {
                    showToast("相机权限或读写权限未打开，请去设置-应用管理打开后重试");
                }
            }
        });

    }

    public void openGallery(){
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    Intent intent = new Intent(TJBQActivity.this,GalleryActivity.class);
                    // Limits the selection to the remaining slots; for example, with 6 photos
                    // added the gallery allows 3.
                    intent.putExtra("MAX_NUM",9-imagePaths.size());
                    // Request code 3. The chosen paths come back in the "PATHS" string-array
                    // extra.
                    startActivityForResult(intent,3);
                } else {
                    showToast("存储卡读写权限未打开，请去设置-应用管理打开后重试");
                }
            }
        });

    }


    /**
     * 调用图片裁剪
     */
    public void cropImage(Uri uri) {
        Log.e("crop","crop");
        // Uses the system crop action. Because the output goes to the input Uri, the crop
        // overwrites photoFile, and the result arrives with request code 2.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 2);

    }


    /**
     * 页面调用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is dropped here, so the resultCode checks inside the cases below are
        // always true.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                if( resultCode==RESULT_OK) {
                    // 调用裁剪程序
                    cropImage(photoUri);
                }
                break;
            case 2:
                // 将保存在本地的图片取出并缩小后显示在界面上
                if( resultCode==RESULT_OK) {

                    // Reads photoFile rather than the returned data because the crop wrote its
                    // output back to photoUri.
                    addImage(photoFile.getAbsolutePath());

                }
                break;
            case 3:
                if (resultCode==RESULT_OK){
                    String[] paths = data.getStringArrayExtra("PATHS");
                    for (int i = 0;i < paths.length;i++){
                        addImage(paths[i]);
                    }

                }
                break;
            default:
                break;
        }
    }

    private void addImage(final String path) {
        // The path is appended before compressing, so imagePaths.size() already counts this image
        // when passed as the compressed file's name argument.
        imagePaths.add(path);
        Bitmap bitmap = BitmapUtil.decodeFile(path);
        //压缩图片
        File file = BitmapUtil.compressToFile(bitmap,""+imagePaths.size(),30);
        picFiles.put(path,file);
        ImageView iv = new ImageView(this);
        // Thumbnails are 90 dp squares with a 10 dp gap on the right, converted to pixels for this
        // screen's density.
        final int margin = DensityUtil.dip2px(this,10);
        int width = DensityUtil.dip2px(this,90);
        int height = DensityUtil.dip2px(this,90);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width,height);
        ll.setMargins(0,0,margin,0);
        iv.setLayoutParams(ll);
        iv.setImageBitmap(bitmap);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path tag lets ImageRemoveReceiver find this view with findViewWithTag.
        iv.setTag(path);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("pathaa",path);
                Intent intent = new Intent(TJBQActivity.this, ViewImageLarge2Activity.class);

                intent.putStringArrayListExtra(
                        ViewImageLarge2Activity.EXTRA_PATHS, imagePaths);
                // indexOf runs at click time, so the viewer opens on this image's current position
                // even after earlier deletions.
                intent.putExtra(ViewImageLarge2Activity.EXTRA_POSITION, imagePaths.indexOf(path));
                // 启动图片详情页面
                startActivity(intent);
            }
        });
        imageContainer.addView(iv);
    }

    /**
     * Undoes one addImage for the "path" extra: it removes the thumbnail, the list entry and the
     * compressed file mapping, keeping all three aligned.
     */
    class ImageRemoveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String path = intent.getStringExtra("path");
            View v = imageContainer.findViewWithTag(path);
            imageContainer.removeView(v);
            imagePaths.remove(path);
            picFiles.remove(path);

        }
    }

    /**
     * 页面销毁时取消广播注册
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because the receiver is created only in initData.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
        }
    }

    @Override
    public void onViewClick(CenterDialog dialog, View view) {

        switch (view.getId()) {
            case R.id.dialog_sure:
                dialog.dismiss();
                // Confirming the success dialog closes this screen.
                finish();
                break;

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables submit whenever the screen returns, for example after the camera or gallery
        // activity.
        commitButton.setEnabled(true);
    }
}
