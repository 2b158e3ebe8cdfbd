/*
 * Turns FavoriteChecker result messages into view updates: -1 shows the error state and passes the
 * message text to AppUtils, 1 shows content, and other codes are ignored.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKERShopping.Utils.AppUtils;

final class LoadResultHandler extends Handler {
	final FavoriteChecker checker;

	LoadResultHandler(FavoriteChecker checker) {
		this.checker = checker;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case -1:
			if (checker.listener != null) {
				checker.listener.showError();
			}
			// 提示错误信息
			AppUtils.showErrorMessage((String) msg.obj, AppUtils.appContext);
			break;
		case 1:
			if (checker.listener != null) {
				checker.listener.showContent();
			}
			break;

		}
	}
}
