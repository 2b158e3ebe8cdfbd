/*
 * Fetches the ad channels in the background and, when the response succeeds, asks ImageLoader for
 * the image path of the first banner's product picture. The fetched response, whether it succeeded
 * or not, then goes to the listener's onAdResult on the UI thread.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;
import android.util.Log;

import java.util.List;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.interfaces.ResultCallback;
import com.zalrito.ZAKERShopping.model.Banner;
import com.zalrito.ZAKERShopping.model.ProductItem;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;

/**
 * 预加载第一个广告的图
 */
public final class AdImagePreloadTask extends AsyncTask {

	private ResultCallback listener = null;

	@Override
	protected Object doInBackground(Object... params) {
		ShopDataManager dataManager = ShopDataManager.getInstance();
		FirstPageResponse result = dataManager.fetchAdChannels();
		 
		 if (null != result && result.isSuccess()) {
			 List<Banner> items = result.getFirstPageItems();
			 if (items != null && items.size() > 0) {
				  // Only the first banner is used. An empty list or a banner with no info skips
				  // the image lookup.
				  ProductItem info = items.get(0).getInfo();
				  if (info != null) {
					 String adImagePath = ImageLoader.getInstance().fetchImagePath(info.getPic());
					 if (AppConstants.debugMode) {
						 Log.e("task", "ad image  path is :" + adImagePath);
					}
				  }
			}
		 }
		
		// The result is returned even when it is null or unsuccessful, so the listener must handle
		// both.
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (this.listener != null) {
			this.listener.onAdResult((FirstPageResponse) result);
		}
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
}
