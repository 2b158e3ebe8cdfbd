/*
 * Loads the first-screen ad channels in the background through ShopDataManager's cached loader,
 * falling back to its default loader, and hands the response to the listener's onAdResult on the
 * UI thread.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.interfaces.ResultCallback;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;

/**
 * 获取第一个界面广告的task
 *
 */
public final class AdChannelTask extends AsyncTask {

	private ResultCallback listener = null;

	@Override
	protected Object doInBackground(Object... params) {
		ShopDataManager dataManager = ShopDataManager.getInstance();
		FirstPageResponse result = dataManager.loadCachedAdChannels();
		
		// Both a null and an unsuccessful cached response fall back to the defaults. The default
		// result is passed on without a success check.
		if (result == null || !result.isSuccess()) {
			result = dataManager.loadDefaultAdChannels();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (AppConstants.debugMode) {
			Log.e("ad", "GetADChannelTask   onPostExecute  ");
		}
		if (this.listener != null) {
			this.listener.onAdResult((FirstPageResponse) result);
		}
	}

	/**
	 * Set this before the task completes, or onAdResult is never called.
	 */
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
}
