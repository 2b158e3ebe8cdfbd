/*
 * Shows a start toast, resets the channel cache in the background, stores the clear time in
 * SettingsStore and shows a finish toast. Unlike ClearCacheAndNotifyTask it calls
 * resetChannelCache and takes no listener.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;

public final class ClearCacheTask extends AsyncTask<Void, Long, Boolean>{
	private Context context = null;
	public ClearCacheTask(Context context){
		this.context = context;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppUtils.showToast(R.string.clear_cache_start, this.context);
	}
	@Override
	protected Boolean doInBackground(Void... arg0) {
		ShopDataManager manager = ShopDataManager.getInstance();
		manager.resetChannelCache();
		SettingsStore prefs = SettingsStore.getInstance(context);
		// Stored as epoch milliseconds under the same key that ClearCacheAndNotifyTask writes.
		prefs.put(R.string.clear_cache_time_key, System.currentTimeMillis());		
		return null;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		AppUtils.showToast(R.string.clear_cache_finish, this.context);
	}
}
