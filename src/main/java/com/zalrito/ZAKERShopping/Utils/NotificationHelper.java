package com.zalrito.ZAKERShopping.Utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zalrito.ZAKERShopping.R;

/**
 * Shows the push messages in the status bar, one notification per message id.
 */
public final class NotificationHelper {

	private static final String CHANNEL_ID = "push";

	private static NotificationHelper instance = null;

	private final NotificationManager manager;

	private NotificationHelper(Context context) {
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static synchronized NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	/**
	 * Shows (or replaces) notification id with the ticker and title; tapping it sends pi and
	 * removes the notification.
	 */
	public final void showNotification(int id, String ticker, String title, Context context, PendingIntent pi) {
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.notification_icon).setTicker(ticker).setContentTitle(title)
				.setContentIntent(pi).setAutoCancel(true).setWhen(System.currentTimeMillis());
		manager.notify(id, builder.build());
	}
}
