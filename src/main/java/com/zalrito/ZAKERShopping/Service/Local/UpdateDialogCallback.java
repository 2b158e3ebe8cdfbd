/*
 * Answers the update dialog. Confirm starts downloading the offered APK through the UpdateManager
 * singleton, and cancel stores false under the alert key in the owning task's prefs.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialogListener;
import com.zalrito.ZAKERShopping.response.VersionResponse;

final class UpdateDialogCallback implements ShopDialogListener {
	 final CheckVersionTask owner;
	 final VersionResponse info;

	UpdateDialogCallback(CheckVersionTask checkVersionTask, VersionResponse data) {
		super();
		owner = checkVersionTask;
		info = data;
	}

	@Override
	public void onConfirm() {
		// getInstance keeps the first instance it built, so a later dialog reuses that instance's
		// version, file name and URL.
		UpdateManager manager = UpdateManager.getInstance(info.getVersion(), "ExampleMart", info.getUrl(), owner.context);
    	manager.startDownload();
	}

	@Override
	public void onCancel() {
		owner.prefs.put(R.string.check_version_alert_key, Boolean.valueOf(false));
	}

}
