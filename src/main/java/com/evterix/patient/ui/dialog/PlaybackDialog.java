/*
 * A titleless dialog that can't be cancelled and shows a wave animation and a remaining-seconds
 * label. Callers pass a seconds count to showSeconds, which posts a message to the dialog's
 * handler. handleMessage then starts the animation if it is idle and sets the label, so the view
 * work runs on the handler's thread. onStop returns the animation to frame zero.
 */
package com.evterix.patient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.util.ViewInjector;

/**
 * 语音播放对话框，播放过程中限制用户操作
 * 
 */
public class PlaybackDialog extends Dialog implements Handler.Callback {

	public PlaybackDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_recorder2);
		setCancelable(false);
		// Views are injected right after setContentView, so bindViews can read ampView's drawable;
		// requestWindowFeature must come before setContentView.
		ViewInjector.inject(this, getWindow().getDecorView());
		super.onCreate(savedInstanceState);
		bindViews();
	}

	@ViewInject(id = R.id.tvTime)
	private TextView timeText;

	@ViewInject(id = R.id.ivAmp)
	private ImageView ampView;

	private AnimationDrawable waveDrawable = null;

	/**
	 * The handler is created with the constructing thread's looper, so messages from showSeconds
	 * are handled on that thread.
	 */
	private Handler handler = new Handler(this);

	private void bindViews() {
		waveDrawable = (AnimationDrawable) ampView.getDrawable();// 获得波纹动画，而不是通过加载图片
	}

	/**
	 * 显示剩余的秒数
	 * 
	 * @param seconds
	 */
	public void showSeconds(int seconds) {
		Message msg = new Message();
		msg.what = R.id.tvTime;
		msg.obj = String.format("还有%ds", seconds);
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = false;
		switch (msg.what) {
		case R.id.tvTime:// 更新显示的剩余时间
			if (!this.waveDrawable.isRunning())
				this.waveDrawable.start();
			this.timeText.setText(msg.obj.toString());
			return true;
		}
		return handled;
	}

	@Override
	protected void onStop() {
		waveDrawable.selectDrawable(0);
		waveDrawable.stop();
		super.onStop();
	}

}
