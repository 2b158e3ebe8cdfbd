/*
 * Checks in the background whether the server offers a newer app version and, if so, shows a
 * dialog the user cannot dismiss. doInBackground sends the stored skey, or "0" when none is
 * stored, then saves the returned skey and the check time. It then compares dotted version numbers
 * part by part. The result goes to SettingsStore and to updateState, which onPostExecute reads on
 * the UI thread. An optional VersionCheckCallback hears the start and the final state, and
 * UpdateDialogCallback reads context and prefs from this task when the user answers.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;
import com.zalrito.ZAKERShopping.response.VersionResponse;

public final class CheckVersionTask extends AsyncTask<String, Long, VersionResponse>{
	/**
	 * Left package-private because UpdateDialogCallback reads context and prefs from this task.
	 */
	Context context = null;
	int updateState = 0;//升级状态 0未发现新版本，1有新版本
	SettingsStore prefs = null;
	VersionCheckCallback callback = null;

	public CheckVersionTask(Context context) {
		this.context = context;
		prefs = SettingsStore.getInstance(this.context);
	}

	/**
	 * Must be set before execute, because onPreExecute reads it only once to report the start.
	 */
	public void setCallback(VersionCheckCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(callback != null)callback.onVersionCheckStart();
	}

	@Override
	protected VersionResponse doInBackground(String... arg0) {
		ShopDataManager manager = ShopDataManager.getInstance();
		String version = AppUtils.getVersionName(context);
		String skey = prefs.getString(R.string.check_version_skey_key);
		if (skey == null || "".equals(skey)) {
			skey = "0";
		}
		VersionResponse data = manager.fetchUpdateInfo(skey);
		// Saved before the success check, so any non-null response replaces the stored skey.
		if(data != null)prefs.put(R.string.check_version_skey_key, data.getSkey());
		//如果没网络也算检查过
		prefs.put(R.string.check_version_time_key, System.currentTimeMillis());
		//若服务器数据返回正常
		boolean need = false;//是否需要升级
		if (data != null && data.isSuccess()) {
			String newVer = data.getVersion();
			//比较当前版本与服务器版本
			if (version != null && newVer != null) {
				// -1 marks a part the string lacks: a version with no dot keeps its second and
				// third parts at -1, while a two-part version gets a third part of 0. Example:
				// current "2.1" parses to 2,1,0 and server "2.1.3" to 2,1,3, so the third parts
				// decide and need becomes true.
				int mainCur = -1, secondCur = -1, thirdCur = -1;
				int mainNew = -1, secondNew = -1, thirdNew = -1;
				if (version.indexOf(".") != -1) {
					int firstIndex = version.indexOf(".");
					mainCur =  Integer.valueOf(version.substring(0,firstIndex));
					// lastIndexOf equals firstIndex only when the string has exactly one dot.
					int secondIndext = version.lastIndexOf(".");
					//version含有三段
					if (secondIndext != firstIndex) {
						secondCur =  Integer.valueOf(version.substring(firstIndex+1, secondIndext));
						thirdCur =  Integer.valueOf(version.substring(secondIndext+1));
					}else {
						secondCur =  Integer.valueOf(version.substring(firstIndex+1));
						thirdCur = 0;
					}
				}else {
					mainCur = Integer.valueOf(version);
				}
				if (newVer.indexOf(".") != -1) {
					int firstIndex = newVer.indexOf(".");
					mainNew = Integer.valueOf(newVer.substring(0,firstIndex));
					int secondIndext = newVer.lastIndexOf(".");
					//newVer含有三段
					if (secondIndext != firstIndex) {
						secondNew =  Integer.valueOf(newVer.substring(firstIndex+1, secondIndext));
						thirdNew =  Integer.valueOf(newVer.substring(secondIndext+1));
					}else {
						secondNew =  Integer.valueOf(newVer.substring(firstIndex+1));
						thirdNew = 0;
					}
				}else {
					mainNew = Integer.valueOf(newVer);
				}
				// The main parts decide first, a tie falls to the second parts, then to the third
				// parts; an equal or newer local version leaves need false.
				if (mainCur < mainNew) {
					need = true;
				}else if(mainCur == mainNew){
					if (secondCur < secondNew) {
						need = true;
					}else if (secondCur == secondNew) {
						if (thirdCur < thirdNew) {
							need = true;
						}
					}
				}
			}
			// The new version and the has-update flag are written to SettingsStore before the data
			// is returned.
			if (need) {
				prefs.put(R.string.check_version_new_version_key, data.getVersion());
				updateState = 1;
				prefs.put(R.string.check_version_has_key, Boolean.valueOf(true));
				return data;
			}
		}
		// Reached with no response, a failed response or no newer version; every one of these
		// returns null, which onPostExecute treats as nothing to show.
		prefs.put(R.string.check_version_has_key, Boolean.valueOf(false));
		return null;
	}

	@Override
	protected void onPostExecute(VersionResponse data) {
		super.onPostExecute(data);
		// The callback hears the state even when no dialog follows.
		if(callback != null)callback.onProgress(updateState);
		if (data == null || !data.isSuccess()) {
			return;
		}
		boolean showAlert = updateState == 1;
		//如果有新版本并且需要显示升级
		if ( showAlert ) {
			//创建一个覆盖Activity的Dialog
			ShopDialog dialog = new ShopDialog(context);
			dialog.showAtOrigin();
			dialog.setCancelable(false);
			dialog.setTitle(R.string.update_version_title);
			dialog.setYesTextRes(R.string.update_version_yes);
			dialog.setNoButtonUpdateText();
			//设置具体升级信息
			dialog.setMessage(data.getDescription());
			// Passing this task lets the callback reach prefs when the user declines.
			UpdateDialogCallback callback = new UpdateDialogCallback(this,data);
			dialog.setListener(callback);
		}
	}
}
