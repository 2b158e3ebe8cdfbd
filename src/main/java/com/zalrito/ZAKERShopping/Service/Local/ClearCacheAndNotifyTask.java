/*
 * Clears the channel cache through ShopDataManager off the UI thread and records the clear time in
 * SettingsStore. Back on the UI thread it shows a finish toast and calls the optional
 * CacheClearListener.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;

public final class ClearCacheAndNotifyTask extends AsyncTask<Void, Long, Boolean>{
	private CacheClearListener listener = null;
	private String key = null;
	private Context context = null;
	public ClearCacheAndNotifyTask(String cacheKey, Context context){
		this.context = context;
		key = cacheKey;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute(); 
	}
	@Override
	protected Boolean doInBackground(Void... arg0) {
		ShopDataManager manager = ShopDataManager.getInstance();
		manager.clearChannelCache();
		SettingsStore prefs = SettingsStore.getInstance(context);
		prefs.put(R.string.clear_cache_time_key, System.currentTimeMillis());
		// Always null; onPostExecute ignores the value and shows the toast regardless.
		return null;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		AppUtils.showToast(R.string.clear_cache_finish, this.context);
		if( listener != null )listener.onFinished();
	}

	/**
	 * Set before execute; onPostExecute reads it once, when the work ends.
	 */
	public void setListener(CacheClearListener listener) {
		this.listener = listener;
	}
}
