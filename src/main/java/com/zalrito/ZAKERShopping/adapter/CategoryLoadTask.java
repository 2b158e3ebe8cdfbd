/*
 * Fetches shop data for a StageDataManager off the main thread. On success it stores the returned
 * blocks as the owner's headers and sets the owner's loaded flag; on failure the owner's headers
 * are left as they were.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.response.BlockListResponse;

final class CategoryLoadTask extends AsyncTask {

	final StageDataManager owner;

	CategoryLoadTask(StageDataManager stageDataManager) {
		owner = stageDataManager;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// params must be the String[] passed whole to execute, as StageDataManager does, and only
		// its first URL is used.
		String[] urls = (String[]) params;
		return ShopDataManager.getInstance().fetchShopItem(urls[0]);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// result must be a non-null BlockListResponse, because isSuccess is called on it directly.
		BlockListResponse response = (BlockListResponse) result;
		super.onPostExecute(response);
		if (response.isSuccess()) {
			this.owner.headers = response.getBlocks();
			this.owner.loaded = true;
			if (this.owner.callback != null) {
				StageCallback callback = this.owner.callback;
			}
		} else if (this.owner.callback != null) {
			StageCallback callback = this.owner.callback;
		}

	}
}
