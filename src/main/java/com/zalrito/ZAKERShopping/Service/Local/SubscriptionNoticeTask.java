/*
 * Fetches app information from the subscription endpoint in the background. On the main thread,
 * when both a message and an app URL are present, it shows a non-cancelable alert whose confirm
 * action opens that URL through BrowserOpenListener. A null response, or a missing message or URL,
 * shows nothing.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.response.UpdateResponse;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;

public final class SubscriptionNoticeTask extends AsyncTask {

    /**
     * Package-visible so BrowserOpenListener can start the browser activity with it.
     */
    Context context = null;

    public SubscriptionNoticeTask(Context ctx) {
        context = ctx;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String url = "http://api.shopapp.example/phone/u_sub.php";
        ShopDataManager api = ShopDataManager.getInstance();
        UpdateResponse response = api.fetchAppInfo(url);
        return response;
    }

    @Override
    protected final void onPostExecute(Object result) {
        UpdateResponse response = (UpdateResponse) result;

        super.onPostExecute(response);
        if (response != null) {

            String message = response.getMessage();
            String appUrl = response.getAppUrl();


            if (appUrl != null && message != null) {
                ShopDialog alert = new ShopDialog(context);
                alert.showAtOrigin();
                alert.setCancelable(false);
                alert.setTitle(R.string.alert);
                alert.setMessage(message);
                alert.setListener(new BrowserOpenListener(this, appUrl));
            }
        }
    }
}
