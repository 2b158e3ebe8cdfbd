/*
 * Single shared queue of toast-like overlay views shown through the WindowManager. show wraps a
 * message in a ToastContentView, queues it and starts it when nothing else is showing, dropping a
 * message equal to the last accepted one until onHideTimer clears lastMessage. showNext attaches
 * only the queue head and leaves it in the queue with showing set.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.Queue;

public final class ToastManager {
	private static ToastManager instance = null;

	private final int displayDuration = 1500;

	WindowManager windowManager = null;

	/**
	 * Full-width, wrap-height system overlay that takes neither focus nor touches; the constructor
	 * anchors it top-left at 0, 0.
	 */
	WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
			WindowManager.LayoutParams.FILL_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT,
			WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
			WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			PixelFormat.TRANSLUCENT);
	
	private Context context = null;

	private Handler handler = null;

	Queue<ToastContentView> pending = null;

	boolean showing = false;

	String lastMessage = null;
	
	/**
	 * Keeps the first context passed; later calls get the same instance whatever context they
	 * pass.
	 */
	public static ToastManager getInstance(Context context) {
		if (instance == null) {
			instance = new ToastManager(context);
		}
		return instance;
	}

	private ToastManager(Context cxt) {
		this.context = cxt;
		pending = new LinkedList<ToastContentView>();
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		layoutParams.gravity = Gravity.TOP|Gravity.LEFT;
		layoutParams.x = 0;
		layoutParams.y = 0;
		this.hideTask = new ToastQueueRunnable(this, (byte) 0);
		this.handler = new Handler();
	}

	/**
	 * Example: show("a") twice within 2000 ms queues one view, but show("b") between them lets the
	 * second "a" through. A null message is accepted each time.
	 */
	public final void show(String message) {
		// skip a message identical to the one just shown
		if(this.lastMessage==null || !this.lastMessage.equals(message))
		{
			this.lastMessage = message;
			ToastContentView toastContentView = new ToastContentView(
					this.context);
			toastContentView.setMessage(message);
			this.pending.offer(toastContentView);
			this.showNext();
			// Each accepted message posts a HideTimerTask, which runs 2000 ms later
			// on the handler's thread.
			this.handler.postDelayed(new HideTimerTask(this), 2000);
		}
	}

	/**
	 * Does nothing while a view is showing or the queue is empty; the head is peeked, not removed,
	 * and hideTask is posted displayDuration, 1500 ms, later.
	 */
	void showNext() {
		if (!this.showing && !this.pending.isEmpty()) {
			this.showing = true;
			windowManager.addView(pending.peek(), this.layoutParams);
			pending.peek().hideDelayed();
			this.handler.postDelayed(this.hideTask, displayDuration);
		}
	}

	private ToastQueueRunnable hideTask;

	/**
	 * Runs on the handler's thread 2000 ms after a message was accepted and forgets it, so the same
	 * text may be shown again.
	 */
	static void onHideTimer(ToastManager manager) {
		manager.lastMessage = null;
	}
}
