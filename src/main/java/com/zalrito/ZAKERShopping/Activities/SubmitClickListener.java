/*
 * Click handler that starts a CrashLogUploadTask carrying the text typed into the activity's
 * contentInput as its usermark, then finishes the activity.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.view.View;

import com.zalrito.ZAKERShopping.Service.Local.CrashLogUploadTask;

final class SubmitClickListener implements View.OnClickListener {
	final SubmitLogActivity activity;

	SubmitClickListener(SubmitLogActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CrashLogUploadTask task = new CrashLogUploadTask(activity);
		task.usermark = activity.contentInput.getText().toString();
		task.execute();
		activity.finish();
	}
}
