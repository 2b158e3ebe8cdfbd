/*
 * Re-enables the comment activity's atImage view when run, and skips the call while that view is
 * null.
 */
package com.zalrito.ZAKERShopping.Activities;

final class CommentEnableSecondButtonRunnable implements Runnable{

	CommentEnableSecondButtonRunnable(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.atImage != null) {
			activity.atImage.setEnabled(true);
		}
	}

	final CommentActivity activity;
}
