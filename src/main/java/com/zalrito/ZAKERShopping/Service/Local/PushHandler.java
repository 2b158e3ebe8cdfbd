/*
 * Handles the push check result on the service's handler. On 0 it schedules the next wakeup and
 * stops the service. On 1 it first saves the response time under push_key and shows a notification
 * for the first data item. stopSelf(startId) stops the service only if no newer start request has
 * arrived; other message codes are ignored.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;

final class PushHandler extends Handler {
    final PushService service;

    PushHandler(PushService service) {
        this.service = service;
    }

    public final void handleMessage(Message msg) {
        int flag = msg.what;
        if (flag == 0) {
            if (AppConstants.debugMode) {
                Log.d("pushService", "pushService: checkPushFail: ");
            }
            this.service.scheduleWakeup();
            this.service.stopSelf(this.service.startId);
        } else if (flag == 1) {
            if (AppConstants.debugMode) {
                Log.d("pushService", "pushService: checkPushFinish: ");
            }

            // Relies on PushCheckRunnable having stored a successful config before sending 1.
            SettingsStore.getInstance(AppUtils.appContext).put(R.string.push_key, this.service.config.getTime());

            PushService.showNotification(this.service, this.service.config.getFirstData());
            this.service.scheduleWakeup();
            this.service.stopSelf(this.service.startId);
        }
    }
}
