/*
 * A recording dialog with a 60-second limit that reports the file path and duration to a
 * RecordListener. The listener classes in its package read and change its package-private fields
 * directly. startCountdown schedules a CountdownTask on a Timer, and each tick posts a message to
 * the handler. handleMessage updates the label and, when time runs out, clicks the stop view.
 * stopCountdown turns the ticks used into recordedSeconds, which onStop reports once completed is
 * set.
 */
package com.evterix.patient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.util.ViewInjector;
import com.evterix.patient.util.VoicePlayer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音对话框
 * 
 */
public class RecorderDialog extends Dialog implements Handler.Callback {

	@ViewInject(id = R.id.llPlay)
	View playLayout;

	@ViewInject(id = R.id.tvStart)
	View startView;

	@ViewInject(id = R.id.tvStop)
	private View stopView;

	@ViewInject(id = R.id.tvPlay)
	private View playView;

	@ViewInject(id = R.id.tvComplete)
	private View completeView;

	@ViewInject(id = R.id.tvTime)
	TextView timeText;

	@ViewInject(id = R.id.ivAmp)
	private ImageView ampView;

	AnimationDrawable waveDrawable = null;

	private RecordListener listener;

	Handler handler = new Handler(this);

	boolean completed = false;

	private Timer timer;
	private CountdownTask countdownTask;
	/**
	 * Set only by stopCountdown, and -1 until a countdown is first stopped. onStop and the stop
	 * listener both need it to be positive to treat the recording as usable.
	 */
	int recordedSeconds = -1;

	VoicePlayer audioPlayer;

	Context context;

	public RecorderDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;
		audioPlayer = new VoicePlayer(this.context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_recorder);
		ViewInjector.inject(this, getWindow().getDecorView());
		super.onCreate(savedInstanceState);
		bindListeners();
	}

	private void bindListeners() {
		startView.setOnTouchListener(new RecordTouchListener(this));
		stopView.setOnClickListener(new StopClickListener(this));
		playView.setOnClickListener(new PlayClickListener(this));
		completeView.setOnClickListener(new CompleteClickListener(this));
		waveDrawable = (AnimationDrawable) ampView.getDrawable();
	}

	// 调整波动图是录音时再显示
	@Override
	protected void onStart() {
		// The wave sits on frame zero, stopped, until handleMessage starts it on the first
		// countdown tick.
		waveDrawable.selectDrawable(0);
		waveDrawable.stop();
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (completed) {
			if (listener != null && this.recordedSeconds > 0) {
				listener.onRecorded(audioPlayer.getFilePath(), this.recordedSeconds + "");
			}
		}
		waveDrawable.selectDrawable(0);
		waveDrawable.stop();
		audioPlayer.pause();
		super.onStop();
	}

	public void setRecordListener(RecordListener listener) {
		this.listener = listener;
	}

	final void startCountdown() {
		// Any running timer is cancelled first, so only one countdown ticks at a time; the first
		// tick comes one second after the call.
		stopCountdown();
		timer = new Timer();
		countdownTask = new CountdownTask();
		timer.schedule(countdownTask, 1000, 1000);
	}

	final void stopCountdown() {
		if (timer != null) {
			// Each tick lowers remaining by one from 60, so stopping after 5 ticks gives 5
			// seconds, and stopping before the first tick gives 0.
			recordedSeconds = 60 - countdownTask.remaining;
			timer.cancel();
			countdownTask.cancel();
			timer = null;
			countdownTask = null;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		switch (msg.what) {
		case R.id.tvTime:// 倒计时更新
			if (!waveDrawable.isRunning())
				waveDrawable.start();
			timeText.setText(msg.obj.toString());
			break;

		case R.id.tvStop:// 计时到达后停止录音
			if (startView.getVisibility() == View.VISIBLE) {
				startView.setVisibility(View.GONE);
				// This acts only while the start view is still shown: it hides that view and then
				// runs the stop view's click logic.
				stopView.performClick();
			}
			break;

		default:
			handled = false;
		}
		return handled;
	}

	public interface RecordListener {

		/**
		 * 录音完成
		 */
		void onRecorded(String filePath, String duration);

	}

	/**
	 * 录音倒计时
	 * 
	 */
	private class CountdownTask extends TimerTask {

		private int remaining = 60;

		@Override
		public void run() {
			// Runs on the Timer's thread, so UI changes go through the handler. On the 60th tick
			// the dialog stops itself with 60 seconds recorded.
			this.remaining -= 1;
			if (this.remaining > 0) {
				Message msg = new Message();
				msg.what = R.id.tvTime;
				msg.obj = String.format("还有%ds", this.remaining);
				RecorderDialog.this.handler.sendMessage(msg);
			} else {
				RecorderDialog.this.handler.sendEmptyMessage(R.id.tvStop);
				RecorderDialog.this.stopCountdown();
			}
		}

	}
}
