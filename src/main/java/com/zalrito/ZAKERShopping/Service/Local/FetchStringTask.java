/*
 * Fetches a string through AppHelper.fetchString off the UI thread and hands it to a
 * CacheDirCallback as the cache path.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.Utils.AppHelper;
import com.zalrito.ZAKERShopping.interfaces.CacheDirCallback;

public final class FetchStringTask extends AsyncTask<String, Long, String>{
	/**
	 * Static, so the latest fetched string is shared by every instance of this task.
	 */
	private static String cachedResult = "";
	private String[] params = null;
	private CacheDirCallback listener;
	private boolean cancelled = false;
	public FetchStringTask(String[] tmpParams, CacheDirCallback tmpListener){
		params = tmpParams;
		listener = tmpListener;
	}
	@Override
	protected String doInBackground(String... arg0) {
		String result = null;
		if(cancelled == false){
			result = AppHelper.fetchString(params);
		    cachedResult = result;
		}else{
			result = cachedResult;
		}
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		// listener must be non-null; it receives whatever value doInBackground returned, null
		// included.
		listener.setCachePath(result);
	}
	@Override
	protected void onProgressUpdate(Long... values) {
		super.onProgressUpdate(values);
	}
	public void reset() {
		cancelled = false;
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Asks AppHelper to stop its fetch; a cancelled AsyncTask skips onPostExecute, so the
		// listener is not called.
		AppHelper.cancelFetch();
	}
}
