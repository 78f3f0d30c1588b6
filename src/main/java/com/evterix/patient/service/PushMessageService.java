/*
 * Android service that, on each start request, runs one poll for push messages and posts every
 * message received as a notification. onCreate prepares the notification manager and a single
 * shared builder, and onStart runs PushPollTask. PushPollCallback then calls showNotification once
 * per message. Binding is not supported, since onBind returns null.
 */
package com.evterix.patient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.PushMsg;
import com.evterix.patient.ui.activity.EmptyActivity;

/**
 * 推送消息服务
 */
public class PushMessageService extends Service {

	public static final String ACTION = PushMessageService.class.getName()
			+ "_ACTION";

	/**
	 * The task keeps a reference to this service so its callback can reach showNotification.
	 */
	private Runnable pollTask = new PushPollTask(this);
	private NotificationManager notificationManager;
	private Notification.Builder notificationBuilder;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		initNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// One poll per start request; nothing in this service repeats it.
		pollTask.run();
	}

	private void initNotification() {
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationBuilder = new Notification.Builder(this);
		notificationBuilder.setSmallIcon(R.drawable.icon);
		notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
	}

	/**
	 * 显示消息通知
	 * 
	 * @param pm
	 *            推送消息
	 */
	final void showNotification(PushMsg pm) {
		// The builder is shared across calls, so each message overwrites the time, title and
		// ticker left by the previous one.
		notificationBuilder.setWhen(System.currentTimeMillis());
		notificationBuilder.setContentTitle(pm.getMessage());
		notificationBuilder.setTicker(pm.getMessage());
		// FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent, so a tap
		// opens EmptyActivity through a fresh intent.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, EmptyActivity.class),
				PendingIntent.FLAG_CANCEL_CURRENT);
		notificationBuilder.setContentIntent(contentIntent);
		Notification n = notificationBuilder.getNotification();
		// Assigning rather than OR-ing leaves auto-cancel as the only flag, so tapping dismisses
		// the notification.
		n.flags = Notification.FLAG_AUTO_CANCEL;
		// Every notification uses id 0, so a new message replaces the one already shown instead of
		// stacking.
		notificationManager.notify(0, n);
	}
}
