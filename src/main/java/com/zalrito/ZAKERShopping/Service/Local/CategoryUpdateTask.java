package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.interfaces.CategoryCallback;
import com.zalrito.ZAKERShopping.response.ShowcaseResponse;

/**
 * 获取category更新数据
 */
public final class CategoryUpdateTask extends AsyncTask {

	private CategoryCallback listener = null;
	private Context context = null;

	/**
	 * Instantiates a new gets the category ol task.
	 *
	 * @param context
	 *            the context
	 */
	public CategoryUpdateTask(Context context) {
		this.context = context;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		ShopDataManager dataManager = ShopDataManager.getInstance();
		ShowcaseResponse categoryOl = dataManager.fetchCategories();

		if (categoryOl != null && categoryOl.isSuccess()) {
			// remember when the categories were last updated
			SettingsStore.getPreferences(context).putLong(R.string.get_category_update_time_key, System.currentTimeMillis());
		}
		return categoryOl;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {
		// The listener is called even when the result is null, so onUpdated must accept
		// null.
		super.onPostExecute(result);
		if (AppConstants.debugMode) {
			// Logs whether the result is null.
			Log.e("", "GetCategoryOlTask    onPostExecute" + (result == null));
		}

		if (this.listener != null) {
			this.listener.onUpdated((ShowcaseResponse) result);
		}
	}

	/**
	 * Sets the listener.
	 *
	 * @param listener
	 *            the new listener
	 */
	public void setListener(CategoryCallback listener) {
		this.listener = listener;
	}
}
