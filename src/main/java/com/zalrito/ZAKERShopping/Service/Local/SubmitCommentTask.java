/*
 * Submits a comment through ShopDataManager.submitForward in the background. On a successful
 * JsonResult it sets a success message and broadcasts a refresh action, then passes the result on
 * to BaseTask.handleResult.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.content.Intent;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;

public final class SubmitCommentTask extends BaseTask{

	private String content = null;

	private String threadId = null;

	private String userId = null;

	/**
	 * Passed straight to submitForward together with content, threadId and userId.
	 */
	private boolean anonymous = false;



	public SubmitCommentTask(Context context, String tmpContent, String tmpThreadId, String tmpUserId, boolean tmpAnonymous){
		super(context);
		content = tmpContent;
		threadId = tmpThreadId;
		userId = tmpUserId;
		anonymous = tmpAnonymous;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected void handleResult(JsonResult result) {
		// A null or failed result skips the message and the broadcast but still reaches the base
		// handler.
		if (result != null && result.isSuccess()) {
			resultMessage = this.context.getString(R.string.comment_success);
			Intent broadcastIntent = new Intent("com.zalrito.ZAKERShop.refreshwebview");
			this.context.sendBroadcast(broadcastIntent);
		}
		super.handleResult(result);
	}
	@Override
	protected Object doInBackground(Object... arg0) {
		ShopDataManager manager = ShopDataManager.getInstance();
		return manager.submitForward(content, threadId, userId, anonymous);
	}
	@Override
	protected void onPostExecute(Object result) {
		// The cast requires doInBackground's value to be a JsonResult or null.
		handleResult((JsonResult) result);
	}

}
