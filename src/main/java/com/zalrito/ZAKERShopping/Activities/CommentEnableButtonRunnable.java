/*
 * Re-enables the comment activity's submitText view when run, and does nothing while that view is
 * still null.
 */
package com.zalrito.ZAKERShopping.Activities;

final class CommentEnableButtonRunnable implements Runnable{

	CommentEnableButtonRunnable(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.submitText != null)
			activity.submitText.setEnabled(true);
	}

	final CommentActivity activity;
}
