/*
 * Updates and cancels a notification under a fixed id. setProgress redraws the R.id.progress bar
 * on a 0 to 100 scale and re-posts the notification under the same id; it does nothing while
 * notification is null.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.zalrito.ZAKERShopping.R;

public final class ProgressNotifier {

    final int notificationId = 2278464;
    Notification notification;
    NotificationManager manager;
    String text = null;


    public final void cancelNotification(Context ctx) {
        manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(2278464);
    }

    public final void setProgress(int progress) {

        if (notification != null) {
            notification.contentView.setProgressBar(R.id.progress, 100, progress, false);
            manager.notify(2278464, this.notification);
        }
    }
}
