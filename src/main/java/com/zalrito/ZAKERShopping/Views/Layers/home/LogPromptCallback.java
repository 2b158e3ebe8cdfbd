/*
 * Handles the crash-log prompt's two buttons. Confirming starts a CrashLogUploadTask for the home
 * view's activity. Cancelling runs UploadCrashLogTask on the TaskExecutor, which writes an empty
 * string to crash-log.txt so the next check finds no content.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.Service.Local.CrashLogUploadTask;
import com.zalrito.ZAKERShopping.Utils.TaskExecutor;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialogListener;

final class LogPromptCallback implements ShopDialogListener {

    final LogPromptTask promptTask;

    LogPromptCallback(final LogPromptTask promptTask) {
        this.promptTask = promptTask;
    }

    @Override
    public final void onConfirm() {
        CrashLogUploadTask task = new CrashLogUploadTask(promptTask.homeView.activity);
        task.execute();
    }

    @Override
    public final void onCancel() {
        TaskExecutor.getInstance().execute(new UploadCrashLogTask(this));
    }

}
