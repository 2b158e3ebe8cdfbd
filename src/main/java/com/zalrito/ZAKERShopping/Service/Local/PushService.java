/*
 * Runs as a started service driven by three intent actions: the reschedule action arms a one-hour
 * alarm whose PendingIntent restarts this service with the wakeup action, the wakeup action starts
 * a background check thread, and the cancel action removes that alarm. The static reschedule
 * method is the entry point that sends the first of these. The cancel path builds an intent with
 * the same component, action and request code 0 as scheduleWakeup, because AlarmManager only
 * cancels an alarm whose PendingIntent matches. showNotification turns one push message into a
 * notification whose tap target depends on the message type.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.zalrito.ZAKERShopping.Activities.CancelUpdateDialogActivity;
import com.zalrito.ZAKERShopping.Activities.MainActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.NotificationHelper;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.model.PushModel;
import com.zalrito.ZAKERShopping.response.TimedResponse;

public class PushService extends Service {
	Handler handler = null;
	int startId;
    TimedResponse config = null;

    // Builds the intent matching the push message's type and shows it as a notification.
    static void showNotification(PushService service, PushModel message) {
    	if (message != null) {
    		String type = message.getType();
    		Intent intent = new Intent();
    		// A null type fails every equalsIgnoreCase test and falls through to the final branch,
    		// which opens the message URL the same way type "3" does.
    		if ("11".equalsIgnoreCase(type)) {
    			intent.setAction(Intent.ACTION_VIEW);
    			intent.setClass(service, MainActivity.class);
    			intent.putExtra("flag", 1);
    			intent.putExtra("model", message);
    		} else if ("3".equalsIgnoreCase(type)) {
    			intent.setData(Uri.parse(message.getUrl()));
    			intent.setAction(Intent.ACTION_VIEW);
    		} else if ("4".equalsIgnoreCase(type)) {
    			intent.setClass(service, WebBrowseActivity.class);
    			intent.putExtra("title", message.getTitle());
    			intent.putExtra("url", AppUtils.appendPostfix(message.getUrl()));
    		} else if ("10".equalsIgnoreCase(type)) {
    			intent.setClass(service, CancelUpdateDialogActivity.class);
    			intent.putExtra("model", message);
    		} else {
    			intent.setData(Uri.parse(message.getUrl()));
    			intent.setAction(Intent.ACTION_VIEW);
    		}
    		// The request code is fixed at 3, so with FLAG_UPDATE_CURRENT a later call with a
    		// matching intent updates the existing PendingIntent's extras instead of creating a
    		// new one.
    		PendingIntent pi = PendingIntent.getActivity(service, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    		NotificationHelper.getInstance(service).showNotification(message.getId(), message.getTitle(),
    				message.getTitle(), service, pi);
    	}
    }
	
    public static void reschedule(Context context) {
    	Intent svc = new Intent();
    	svc.setClass(context, PushService.class);
    	svc.setAction("com.zalrito.showcase.intent.action.push_SERVICE_RESCHEDULE");
    	context.startService(svc);
    }
    
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	    this.handler = new PushHandler(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		this.startId = startId;
    
	    String action = intent != null ? intent.getAction() : null;
	    // The intent is null when the system restarts the service after killing it. In that case
	    // no branch matches and the call only returns the default result.
	    if ("com.zalrito.showcase.intent.action.push_SERVICE_WAKEUP".equals(action)) {
			if (AppConstants.debugMode)
				Log.d("pushService", "PushService   action_check push");
			// The check runs on its own thread and this branch doesn't call stopSelf, so the
			// service stays started after a wakeup.
			new Thread(new PushCheckRunnable(this)).start();
	    }
	    else if ("com.zalrito.showcase.intent.action.push_SERVICE_RESCHEDULE".equals(action)) {
			if (AppConstants.debugMode)
				Log.d("pushService", "PushService   action_reschedule");

			scheduleWakeup();		
			// stopSelf(startId) only stops the service if no newer start command has arrived since
			// this one.
			stopSelf(startId);
		}
		else if ("com.zalrito.showcase.intent.action.push_SERVICE_CANCEL".equals(action)) {
			if (AppConstants.debugMode)
				Log.d("pushService", "PushService   action_cancel");

			AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			Intent i = new Intent();
			i.setClassName("com.zalrito.ZAKERShopping",
					"com.zalrito.ZAKERShopping.Service.Local.PushService");
			i.setAction("com.zalrito.showcase.intent.action.push_SERVICE_WAKEUP");
			PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
			alarm.cancel(pi);
			stopSelf(startId);
		}
		
		return super.onStartCommand(intent, flags, startId);
	}

	final void scheduleWakeup() {
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent();
		i.setClassName("com.zalrito.ZAKERShopping",
				"com.zalrito.ZAKERShopping.Service.Local.PushService");
		i.setAction("com.zalrito.showcase.intent.action.push_SERVICE_WAKEUP");
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		// The delay is 60*60*1000 = 3,600,000 ms, measured on the since-boot clock, and the alarm
		// wakes the device. Setting an alarm with a matching PendingIntent replaces the earlier
		// one, so repeated reschedules don't add up.
		alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 60*60*1000L, pi);
	}
}
