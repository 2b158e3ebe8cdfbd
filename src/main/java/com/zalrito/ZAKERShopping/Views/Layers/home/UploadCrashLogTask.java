/*
 * Runs when the user cancels the crash-log prompt and writes an empty string to crash-log.txt in
 * the log directory, so a later CrashLogCheckTask does not prompt again.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

final class UploadCrashLogTask implements Runnable {

    final LogPromptCallback callback;

    UploadCrashLogTask(final LogPromptCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        LocalFileCache.getInstance().saveStringToNamedFile("", AppConstants.logDirPath, "crash-log.txt");
    }
}
