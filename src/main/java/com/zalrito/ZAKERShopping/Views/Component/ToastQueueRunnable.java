/*
 * Starts hiding the toast at the head of ToastManager's pending queue and attaches a callback that
 * removes it once the hide animation ends. Nothing happens when the queue is empty.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.util.Log;

final class ToastQueueRunnable implements Runnable {
final ToastManager owner;
    private ToastQueueRunnable(ToastManager toastManager) {
        owner = toastManager;
    }

    /**
     * The byte parameter only selects this package-visible overload.
     */
    ToastQueueRunnable(ToastManager toastManager, byte marker) {
        this(toastManager);
    }

	@Override
	public final void run() {
		Log.e("toast", "views   size  is :"+owner.pending.size());
		if (!owner.pending.isEmpty()) {
		    
			// The head is only peeked here; it is dequeued later, when the callback fires.
			owner.pending.peek().setListener(new ToastRemoveCallback(this));	        
			owner.pending.peek().startHideAnimation();
	    }
	}
}
