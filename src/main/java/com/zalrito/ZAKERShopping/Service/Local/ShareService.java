/*
 * Takes share and comment requests as start intents, wraps each one in a task and queues it in the
 * shared PendingTaskQueue singleton. Tasks then run one at a time. Tasks report back through
 * TaskCallback: onTaskStarted marks the service busy, and onTaskFinished clears that mark and
 * dispatches the next task. The queue therefore drains serially, and the service stops itself once
 * dispatchNext finds it empty.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.CrashHandler;
import com.zalrito.ZAKERShopping.Utils.PendingTaskQueue;

public class ShareService extends Service implements TaskCallback {
	private final String logTag = "share_server";
	/**
	 * The counter is static, so it keeps counting across service instances in the same process.
	 * Each queued task receives the current value through setState.
	 */
	public static int requestCount = 0;
	private PendingTaskQueue sender = null;
	private boolean running = false;
	protected String pendingUrl = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
    	CrashHandler.getInstance().init(this);  
		super.onCreate();
		sender = PendingTaskQueue.getInstance();
		if (AppConstants.debugMode)
			Log.d(logTag, "share service onCreate =:");
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (AppConstants.debugMode)
			Log.d(logTag, "share service onStartCommand =:  " +
					requestCount);
		
		int flag = intent != null ? intent.getIntExtra("flag", -1) : -1;
		Bundle b = intent != null ? intent.getBundleExtra("data") : null;
		// If the intent or its "data" bundle is missing, the method returns without queuing or
		// dispatching anything, so the service is not stopped here.
		if (b == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		String shareUrl = b.getString("shareUrl");
		String pk = b.getString("pk");
		String content = b.getString("content");
		// Flag 1 queues a repost task and flag 2 a comment task. Any other flag, including the
		// default -1, queues nothing but still reaches dispatchNext, which stops the service if
		// the queue is empty.
		if (flag == 1) {
			String title = b.getString("title");
			String webUrl = b.getString("webUrl");
			requestCount++;
			RepostTask task = new RepostTask(shareUrl, pk, title, content, webUrl, this);
			task.setState(requestCount);
			sender.enqueue(task);
		} else if (flag == 2) {
			requestCount++;
			boolean flag_reference = b.getBoolean("repost", false);
			SubmitCommentTask task = new SubmitCommentTask(this, shareUrl, pk, content,
					 flag_reference);
			task.setState(requestCount);
			sender.enqueue(task);
		}

		dispatchNext();
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void dispatchNext() {
		if (AppConstants.debugMode)
			Log.d(logTag, "share service execute isrunning?" +
					this.running + "  " + requestCount);
		// running only changes through the two callbacks, so a dequeued task counts as busy once
		// it calls onTaskStarted.
		if (!running) {
			if (!sender.isEmpty()) {
				if (AppConstants.debugMode)
					Log.d(logTag, "share service next step is  sending " +
							requestCount);
				BaseTask task = sender.dequeue();
				task.setCallback(this);
				task.execute(new String[0]);
			} else {
				// A stopSelf call with no start id stops the service whatever start commands
				// arrived earlier.
				stopSelf();
			}
		}
	}

	@Override
	public final void onTaskFinished() {
		running = false;
		if (AppConstants.debugMode)
			Log.d(logTag, "share service onPost isrunning?" + this.running +
					"   " + requestCount);
		dispatchNext();
	}	

	@Override
	public final void onTaskStarted() {
		running = true;
	}

}
