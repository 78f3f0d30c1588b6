/*
 * Runs the chat page's bottom input bar: text, one voice clip and up to maxPics pictures are
 * collected and posted together as one JSON request. Each button gets a listener holding this
 * instance, and the listeners read and change its package-visible fields. The recorded clip's path
 * lives in the record button's tag, and both isValid and submit read it there. submit passes
 * targetId and callback as they stand, so their setters belong before the first send.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.util.ViewInjector;

import java.io.File;
import java.util.HashSet;
import java.util.Map;

/**
 * 沟通页底部语音文字输入等UI逻辑
 */
public class TalkBottomView {

    @ViewInject(
            id = R.id.ivRecord
    )
    private View recordButton;

    @ViewInject(
            id = R.id.ivSend
    )
    View sendButton;

    @ViewInject(
            id = R.id.ivPhote
    )
    private View photoButton;

    @ViewInject(
            id = R.id.etContent
    )
    private TextView contentEdit;

    @ViewInject(
            id = R.id.llItem
    )
    ViewGroup imageContainer;

    @ViewInject(
            id = R.id.hslItem
    )
    View imageScroll;

    @ViewInject(
            id = R.id.tvAudioTime
    )
    TextView audioTimeText;

    RecordStartListener recordStartListener;

    /**
     * Picture limit; addPicture and the gallery button both compare picCount with it.
     */
    int maxPics = 1;

    /**
     * Kept in step with the picture strip: incremented by addPicture, decremented by
     * ImageRemoveListener and zeroed by reset.
     */
    int picCount = 0;

    /**
     * Paths of attached pictures; submit uploads each one that still exists on disk.
     */
    HashSet<String> picPaths = new HashSet<String>();

    Context context;

    private JsonRequestParams.EntityResponseHandler callback;

    private String targetId;

    private Map<String, String> extraParams;

    private View bottomBar;

    public TalkBottomView(Context context, View parent) {
        this.context = context;

        bottomBar = parent.findViewById(R.id.rlTalkBottom);

        // Injection has to run before bindClicks, which dereferences the injected buttons.
        ViewInjector.inject(this, bottomBar);
        bindClicks();
    }

    private void bindClicks() {
        // 录音事件
        recordButton.setOnClickListener(new RecordClickListener(this));

        // 发送消息
        sendButton.setOnClickListener(new SubmitClickListener(this));

        // 照片选择
        photoButton.setOnClickListener(new GalleryClickListener(this));
    }

    final boolean isValid() {
        boolean isValid = true;

        // A reply is rejected only when all three are empty: no picture, no clip path in the
        // record button's tag, and blank text after trimming.
        if (picPaths.size() < 1 && recordButton.getTag() == null
                && "".equals(contentEdit.getText().toString().trim())) {
            isValid = false;
            Toast.makeText(context, "请输入回复内容", Toast.LENGTH_SHORT).show();
        }

        return isValid;
    }

    final void submit() {

        JsonRequestParams params = new JsonRequestParams();
        params.setJsonMode(true);
        // extraParams is optional; null adds nothing.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        params.putSessionParams();
        params.put("content", contentEdit.getText().toString());

        String[] filePaths = new String[picPaths.size()];
        picPaths.toArray(filePaths);
        // Missing files are skipped silently, and each existing one is added under the same key
        // pic.
        for (String filePath : filePaths) {
            File file = new File(filePath);
            if (file.exists()) {
                params.put("pic", file);
            }
        }
        
        if(recordButton.getTag() != null){
            File file = new File(recordButton.getTag().toString());
            if (file.exists()) {
                params.put("audio", file);
            }
            // Turns the shown length back into a number, so 12s becomes 12; replaceAll removes
            // every s in the text.
            params.put("audioTime", audioTimeText.getText().toString().replaceAll("s", ""));
        }else{
            // Without a clip, audioTime is still sent, as an empty string.
            params.put("audioTime", "");
        }
        
        params.postRequest(targetId, callback);
    }

    public void addPicture(String path) {

        // Pictures beyond maxPics are silently ignored; with the default of 1, only the first is
        // kept.
        if (picCount < maxPics) {

            View itemView = LayoutInflater.from(context).inflate(
                    R.layout.layout_delete_image, imageContainer, false);
            View ivDelete = itemView.findViewById(R.id.ivDelete);
            // The remover gets the whole item view so it can drop that view from the strip along
            // with its path.
            ivDelete.setOnClickListener(new ImageRemoveListener(this, itemView, path));

            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv);

            // The image loader needs a file URI, which is why the scheme prefix goes on the local
            // path.
            ImageLoader.getInstance().displayImage("file://" + path, imageView);

            // Index 0 puts the newest picture first in the strip.
            imageContainer.addView(itemView, 0);
            picPaths.add(path);
            picCount++;

            imageScroll.setVisibility(View.VISIBLE);
        }
    }

    public void setExtraParams(Map<String, String> params) {
        this.extraParams = params;
    }

    public void setCallback(JsonRequestParams.EntityResponseHandler callback) {
        this.callback = callback;
    }

    public void reset() {
        contentEdit.setText("");

        picPaths.clear();
        picCount = 0;
        imageContainer.removeAllViews();
        imageScroll.setVisibility(View.GONE);
        
        // Clearing the tag drops the recorded clip, so isValid and submit treat the reply as
        // having no audio.
        recordButton.setTag(null);
        audioTimeText.setVisibility(View.GONE);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void hide() {
        bottomBar.setVisibility(View.GONE);
    }

    public void setRecordStartListener(RecordStartListener recordStartListener) {
        this.recordStartListener = recordStartListener;
    }

    public static interface RecordStartListener {
        void onRecordStart();
    }

}
