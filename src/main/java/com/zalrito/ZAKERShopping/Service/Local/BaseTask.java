/*
 * Base class for AsyncTask-based send operations that report progress by broadcasting toast
 * requests and by notifying an optional TaskCallback. onPreExecute notifies the callback that the
 * task started, sets the message to the "sending" string and broadcasts it. onPostExecute casts
 * the result to JsonResult and passes it to handleResult, which notifies the callback that the
 * task finished and then broadcasts either the success text or the server's message. Subclasses
 * override handleResult to set resultMessage before calling super, because the success branch
 * broadcasts whatever resultMessage holds.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

public abstract class BaseTask extends AsyncTask {

    private TaskCallback callback = null;
    protected String message = null;
    protected String errorText = null;
    protected String resultMessage = null;
    protected Context context = null;
    private int state = 0;

    @Override
    protected void onPostExecute(Object result) {
        // Any non-null result from doInBackground must be a JsonResult or this cast throws; a null
        // result passes through.
        handleResult((JsonResult) result);
    }

    public BaseTask(Context context) {
        this.context = context;
    }

    protected void handleResult(JsonResult result) {
        super.onPostExecute(result);
        if (AppConstants.debugMode)
            Log.d("task", "BaseTask onPostExecute ");

        // The finish callback fires before the result is inspected, so it also fires when the
        // result is null.
        if (callback != null) {
            callback.onTaskFinished();
        }


        // A null result sends no second toast, and message and resultMessage keep the "sending"
        // text set in onPreExecute.
        if (result != null) {

            if (result.isSuccess()) {
                // Flag 1 marks success; unless a subclass replaced it, resultMessage still holds
                // the "sending" text here.
                sendToast(resultMessage, 1);
            } else {
                resultMessage = result.getMessage();
                message = resultMessage;
                // On failure the broadcast carries the server message with flag -1, and errorText
                // holds the retry prompt for callers to read.
                errorText = context.getString(R.string.send_fail_click_retry);
                sendToast(resultMessage, -1);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        if (AppConstants.debugMode)
            Log.d("task", "BaseTask onPreExecute ");
        if (callback != null) {
            callback.onTaskStarted();
        }

        resultMessage = context.getString(R.string.sending);
        message = resultMessage;

        sendToast(resultMessage, 1);

        super.onPreExecute();
    }

    public final void setCallback(TaskCallback cb) {

        this.callback = cb;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Broadcasts the text with a flag (1 for progress or success, -1 for failure) under a fixed
     * action, so receivers can tell the two outcomes apart.
     */
    private void sendToast(String text, int flag) {

        Intent intent = new Intent();
        intent.putExtra("toast", text);
        intent.putExtra("flag", flag);
        intent.setAction("com.zalrito.ZAKERShop.toastaction");
        context.sendBroadcast(intent);
    }

}
