/*
 * Hooks called by BaseTask: onTaskStarted from onPreExecute, and onTaskFinished at the start of
 * handleResult.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public interface TaskCallback {
    public void onTaskStarted();

    public void onTaskFinished();
}
