/*
 * After the hide animation ends, removes the head toast from the window and the queue, clears the
 * showing flag, and shows the next toast.
 */
package com.zalrito.ZAKERShopping.Views.Component;

final class ToastRemoveCallback implements ToastDismissCallback {
final ToastQueueRunnable parent;
    ToastRemoveCallback(ToastQueueRunnable toastqueuerunnable) {
        parent = toastqueuerunnable;
    }

	@Override
	public final void onDismissed() {
		// poll both dequeues the head and returns it, so the view removed is the one that just
		// finished animating.
		parent.owner.windowManager.removeView(parent.owner.pending.poll());
		parent.owner.showing = false;
		parent.owner.showNext();
	}
}
