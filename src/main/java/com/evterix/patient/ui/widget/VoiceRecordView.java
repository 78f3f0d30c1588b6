/*
 * Runs the record-and-play widget: pressing the start button records while a 180-second countdown
 * runs, stopping shows a playback row with the length, and delete returns to the start state.
 * Listeners hold this instance and change its package-visible views and fields. The countdown
 * ticks on a Timer thread, and its stop request goes through the Handler, whose message clicks the
 * stop button; stopCountdown turns the seconds left into recordedSeconds.
 */
package com.evterix.patient.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.ui.dialog.PlaybackDialog;
import com.evterix.patient.util.VoicePlayer;
import com.evterix.patient.util.ViewInjector;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音与回放控件
 */
public class VoiceRecordView implements Handler.Callback {

    @ViewInject(
            id = R.id.tvStart
    )
    View startButton;

    @ViewInject(
            id = R.id.tvStop
    )
    private View stopButton;

    @ViewInject(
            id = R.id.tvPlay
    )
    TextView playText;

    @ViewInject(
            id = R.id.llPlay
    )
    View playLayout;

    @ViewInject(
            id = R.id.ivDelete
    )
    View deleteButton;

    private View recorderLayout;

    AnimationDrawable playAnimation = null;

    Context context;

    VoicePlayer recorder;

    PlaybackDialog countdownDialog;

    /**
     * Stays -1 until a countdown is stopped; getSecondsText and getFilePath return empty strings
     * unless it is positive.
     */
    int recordedSeconds = -1;

    /**
     * Bound to the constructing thread's looper, so the timer's stop message is handled on that
     * thread.
     */
    Handler handler = new Handler(this);

    private Timer countdownTimer;

    private CountdownTask countdownTask;

    public VoiceRecordView(Context context, View parent) {
        this.context = context;

        recorderLayout = parent.findViewById(R.id.llRecorder);
        ViewInjector.inject(this, recorderLayout);

        bindButtons();
        recorder = new VoicePlayer(context);
        countdownDialog = new PlaybackDialog(context);
    }

    private void bindButtons() {
        // 录音
        startButton.setOnTouchListener(new RecordTouchListener(this));

        // 停止录音
        stopButton.setOnClickListener(new StopClickListener(this));

        // 录音回放
        playLayout.setOnClickListener(new PlayClickListener(this));

        deleteButton.setOnClickListener(new DeleteClickListener(this));
    }

    public String getSecondsText() {
        return recordedSeconds > 0 ? recordedSeconds + "" : "";
    }

    public String getFilePath() {
        return recordedSeconds > 0 ? recorder.getFilePath() : "";
    }

    public void resetRecorder() {
        recorder.pause();
    }

    final void startCountdown() {
        // Cancelling any running countdown first means a second press never leaves two timers
        // ticking.
        stopCountdown();

        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        // The first tick comes after one second, then one every second.
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    final void stopCountdown() {
        if (countdownTimer != null) {
            // Elapsed whole seconds: stopping at 3.5 s leaves 177, giving 3, while stopping before
            // the first tick gives 0.
            recordedSeconds = 180 - countdownTask.secondsLeft;

            countdownTimer.cancel();
            countdownTask.cancel();

            countdownTimer = null;
            countdownTask = null;
        }
    }

    /**
     * 录音倒计时
     */
    private class CountdownTask extends TimerTask {
        private int secondsLeft = 180;

        @Override
        public void run() {
            secondsLeft--;
            // At zero the task asks the handler to stop and cancels itself, and recordedSeconds
            // then becomes 180.
            if (secondsLeft > 0) {
                countdownDialog.showSeconds(secondsLeft);
            } else {
                handler.sendEmptyMessage(R.id.tvStop);

                stopCountdown();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean isHandled = true;

        switch (msg.what) {
            case R.id.tvStop:
                // The start-button check makes the stop run once: the button is hidden here and
                // stays hidden until stop or delete shows it again.
                if (startButton.getVisibility() == View.VISIBLE) {
                    startButton.setVisibility(View.GONE);
                    stopButton.performClick();
                }
                break;
            default:
                isHandled = false;
                break;
        }

        return isHandled;
    }

}
