package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.interfaces.ResultCallback;
import com.zalrito.ZAKERShopping.response.HomePageResponse;

/**
 * 更新首页频道数据
 */
public final class AllChannelTask extends AsyncTask {

	private ResultCallback listener = null;
	private Context context = null;

	/**
	 * Instantiates a new gets the all channel task.
	 *
	 * @param context
	 *            the context
	 */
	public AllChannelTask(Context context) {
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
		HomePageResponse result = dataManager.fetchAllChannels();
		if (result.isSuccess()) {
			// remember when the channels were last updated
			SettingsStore.getPreferences(context).putLong(R.string.get_allchannel_time_key, System.currentTimeMillis());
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
			this.listener.onHomeLoaded((HomePageResponse) result);
		}
	}

	/**
	 * Sets the listener.
	 *
	 * @param listener
	 *            the new listener
	 */
	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}
}
