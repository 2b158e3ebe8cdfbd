/*
 * Runs on the TaskExecutor from initLayout and reads crash-log.txt from the log directory. If the
 * file has content, it posts the home view's logPromptTask, so the prompt dialog is built on the
 * view's UI thread.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.text.TextUtils;

import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

final class CrashLogCheckTask implements Runnable {

    final HomeLayoutView homeView;

    CrashLogCheckTask(final HomeLayoutView view) {
        homeView = view;
    }

    @Override
    public final void run() {
        LocalFileCache instance = LocalFileCache.getInstance();
        String logContent = instance.readFileByDirAndName("crash-log.txt", AppConstants.logDirPath);
        if (logContent != null && !TextUtils.isEmpty(logContent)) {
            homeView.post(homeView.logPromptTask);
        }
    }
}
