/*
 * Loads category showcase data in the background through ShopDataManager's cached loader, falling
 * back to its default loader when that yields nothing usable. The result goes to the
 * CategoryCallback's onLoaded on the UI thread.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.interfaces.CategoryCallback;
import com.zalrito.ZAKERShopping.response.ShowcaseResponse;

/**
 * 获取category数据
 */
public final class CategoryLoadTask extends AsyncTask {

	private CategoryCallback listener = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		ShopDataManager dataManager = ShopDataManager.getInstance();
		ShowcaseResponse result = dataManager.loadCachedCategories();

		// A null and an unsuccessful cached response both trigger the fallback. The default result
		// is returned unchecked, so onLoaded may receive it as is.
		if (result == null || !result.isSuccess()) {
			result = dataManager.loadDefaultCategories();
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		if (this.listener != null) {
			this.listener.onLoaded((ShowcaseResponse) result);
		}
	}

	/**
	 * Sets the listener.
	 *
	 * @param listener
	 *            the new listener
	 */
	public void setListener(CategoryCallback listener) {
		// Must be set before the task finishes; otherwise onLoaded is never called.
		this.listener = listener;
	}
}
