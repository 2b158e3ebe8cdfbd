/*
 * Handles the login result after CommentDialog opens its login page. A true "state" extra opens
 * the comment screen, and the receiver always unregisters itself afterward.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录状态广播接收器
 * 
 * @Title: LoginStateReceiver
 */
final class LoginStateReceiver extends BroadcastReceiver {
	final CommentDialog dialog;

	LoginStateReceiver(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isLoggedIn = intent.getBooleanExtra("state", false);
		if (isLoggedIn) {
			dialog.openCommentActivity();
		}
		dialog.unregisterLoginReceiver();
	}
}
