/*
 * Posted to the layer after SaveImageTask saves a picture; shows the save-success message using
 * the layer's context.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;

final class SaveSuccessToast implements Runnable {
    final SaveImageTask task;

    SaveSuccessToast(SaveImageTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AppUtils.showToast(R.string.save_pic_success, this.task.layer.getContext());
    }
}
