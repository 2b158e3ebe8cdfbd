/*
 * Dialog listener that, on confirm, opens the given URL with an ACTION_VIEW intent through the
 * parent task's context; cancel does nothing.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialogListener;

final class BrowserOpenListener implements ShopDialogListener {
    final SubscriptionNoticeTask parent;
    final String url;

    BrowserOpenListener(SubscriptionNoticeTask parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    public final void onCancel() {
    }

    public final void onConfirm() {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.parent.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(R.string.no_browser, this.parent.context);
        }
    }
}
