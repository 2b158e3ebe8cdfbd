/*
 * Reloads CommentDialog's web view when the refresh broadcast arrives. It is registered in show()
 * and does nothing while the dialog is hidden.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class RefreshReceiver extends BroadcastReceiver {
	final CommentDialog dialog;

	RefreshReceiver(CommentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e("refresh", " RefreshReceiver  onRecevie :===========");
		if (dialog.isShowing()) {
			dialog.webView.reload();
		}
	}
}
