/*
 * Records microphone audio as AMR-NB into one cache file named at construction, and plays that
 * file back with a single MediaPlayer. startRecording stops any running recording first, so it can
 * be called repeatedly. stopRecording releases the recorder and the file handle together, and does
 * nothing when no recording is running.
 */
package com.evterix.patient.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录制一段语音并回放
 */
public class VoicePlayer {
    private final File file;
    private final MediaPlayer player = new MediaPlayer();
    private MediaRecorder recorder;
    private RandomAccessFile output;

    public VoicePlayer(Context context) {
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
    }

    public String getFilePath() {
        return file.getAbsolutePath();
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        player.setOnCompletionListener(listener);
    }

    public void startRecording() {
        stopRecording();
        try {
            output = new RandomAccessFile(file, "rw");
            // Truncating to zero discards the previous recording before new bytes are written.
            output.setLength(0);
            recorder = new MediaRecorder();
            // MediaRecorder needs the source, format, encoder and output set in this order before
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure, the partly set-up recorder and file are released.
            stopRecording();
        }
    }

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短
            }
            recorder.release();
            recorder = null;
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                // 已关闭
            }
            output = null;
        }
    }

    public void play() {
        try {
            // reset puts the player back in its idle state, so each play can set the data source
            // again.
            player.reset();
            player.setDataSource(getFilePath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            player.reset();
        }
    }

    public void pause() {
        if (player.isPlaying())
            player.pause();
    }
}
