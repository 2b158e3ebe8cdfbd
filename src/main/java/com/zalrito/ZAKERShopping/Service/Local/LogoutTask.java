/*
 * AsyncTask that posts a logout request for one of four account types and reports 1 or 0, together
 * with the type, to an optional LogoutCallback on the main thread. doInBackground chooses the
 * endpoint by type; any other type sends no request and reports 0.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;
import android.os.AsyncTask;

import com.zalrito.ZAKERShopping.Utils.AppUtils;

public final class LogoutTask extends AsyncTask {
    private LogoutCallback listener;
    private Context context;
    private int type;

    public LogoutTask(int type, Context context) {
        this.listener = null;
        this.context = null;
        this.type = type;
        this.context = context;
    }


    @Override
    protected final Object doInBackground(Object[] params) {

        boolean loggedOut = false;
        ShopDataManager api = ShopDataManager.getInstance();

        if (type == 1) { // qq weibo logout
            loggedOut = api.postRequestOk("http://api.shopapp.example/phone/qq_weibo/api.php?act=logout");
        } else if (type == 2) { // sina logout
            loggedOut = api.postRequestOk("http://api.shopapp.example/phone/sina_weibo/api.php?act=logout");
        } else if (type == 3) {
            loggedOut = api.postRequestOk("http://api.shopapp.example/phone/auth.php?act=logout");

        } else if (type == 4) {
            String url = "http://api.shopapp.example/phone/qqzone/api.php?act=logout";
            // Only the type-4 endpoint gets extra query parameters from AppUtils before it is
            // posted.
            url = AppUtils.appendQqZoneParams(url, context);

            loggedOut = api.postRequestOk(url);
        }


        // Autoboxed to Integer, which onPostExecute casts back.
        return loggedOut ? 1 : 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer resultInt = (Integer) result;
        super.onPostExecute(resultInt);
        // The listener must be set before the task finishes; if it is set later, the result is
        // never delivered.
        if (listener != null) {
            listener.onResult(resultInt, type);
        }
    }


    public final void setListener(LogoutCallback listener) {
        this.listener = listener;
    }
}
