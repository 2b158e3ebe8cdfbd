/*
 * Uploads the saved crash log and, when the server answers with a message, shows that message and
 * empties the log file. doInBackground reads crash-log.txt from the log directory, sends it with
 * usermark through ShopDataManager.sendErrorLog and returns the result's message.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;

public final class CrashLogUploadTask extends AsyncTask<Void, Long, String> {

	private Context context = null;
	/**
	 * Set after construction and before execute; it is sent along with the log and is empty by
	 * default.
	 */
	public String usermark = "";

	public CrashLogUploadTask(Context context) {
		super();
		this.context = context;
	}

	@Override
	protected String doInBackground(Void... params) {
		LocalFileCache fileCache = LocalFileCache.getInstance();
		String crashLog = fileCache.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath);
		ShopDataManager manager = ShopDataManager.getInstance();
		JsonResult result = manager.sendErrorLog(crashLog, usermark);
		return result.getMessage();
	}

	@Override
	protected void onPostExecute(String result) {
		// A null or empty message leaves the log file untouched.
		if (result != null && !TextUtils.isEmpty(result)) {
			AppUtils.showSuccessToast(result, this.context);
			LocalFileCache fileCache = LocalFileCache.getInstance();
			// Writing an empty string keeps the file in place but empties its content.
			fileCache.saveStringToNamedFile("", AppConstants.logDirPath, "crash-log.txt");
		}
		super.onPostExecute(result);
	}
}
