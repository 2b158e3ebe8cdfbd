/*
 * Broadcast receiver that reloads a CommentDialog whenever any intent reaches it; it does not look
 * at the intent's action or extras.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Views.Component.CommentDialog;

public class RefreshReciver extends BroadcastReceiver {
    private CommentDialog refreshTarget;

    public RefreshReciver(CommentDialog refreshTarget) {
        this.refreshTarget = refreshTarget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("refresh", " RefreshReceiver  onRecevie :===========");
        // A receiver built with a null dialog only logs.
        if (this.refreshTarget != null) {
            this.refreshTarget.reload();
        }
    }
}
