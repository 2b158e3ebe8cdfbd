/*
 * Resolves home-page channel data in the background through three steps in order: cached channels,
 * then a fresh fetch, then the defaults. The first successful response, or else the defaults'
 * result, goes to onHomeResult on the UI thread.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.interfaces.ResultCallback;
import com.zalrito.ZAKERShopping.response.HomePageResponse;

/**
 * Channel load task.
 */
public final class ChannelLoadTask extends AsyncTask {
	
	private ResultCallback listener = null;
	
	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;
		ShopDataManager dataManager = ShopDataManager.getInstance();
		HomePageResponse homePage = dataManager.loadCachedAllChannels();
		if (homePage == null || !homePage.isSuccess()) {
			homePage = dataManager.fetchAllChannels();
		}
		// Checked again after the fetch, so a cache miss followed by a null or failed fetch still
		// ends at loadDefaultChannels.
		if (homePage == null || !homePage.isSuccess()) {
			homePage = dataManager.loadDefaultChannels();
		}
		result = homePage;
		return result;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			this.listener.onHomeResult((HomePageResponse) result);
		}
	}
	
	/**
	 * Sets the listener.
	 *
	 * @param listener the new listener
	 */
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
}
