/*
 * Background job that downloads one image URL for a ZAKERImage view. It posts the resulting file
 * path to the view's own message queue, then removes its entry from the loader's pendingTasks on
 * the main-thread handler.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

final class ImageLoadTask implements Runnable {

    final ImageLoader owner;
    ZAKERImage image;
    String url;
    int category;

    public ImageLoadTask(ImageLoader loader, ZAKERImage h, String u) {
        this.owner = loader;
        this.image = h;
        this.url = u;
        // Category 2 is passed as the shopId that selects the cache directory, matching the
        // directory ImageLoader searches for cached files.
        this.category = 2;
    }


    public final void run() {
        Handler handler = this.image.getHandler();
        String result = owner.fetchImagePathWithHandler(handler, this.url, category);

        // A null or empty path posts nothing, and this task's entry stays in pendingTasks.
        if (!TextUtils.isEmpty(result)) {
            this.image.post(new ImageSetTask(this, result));
            final ZAKERImage target = this.image;
            final Runnable self = this;
            owner.handler.post(new Runnable() {
                public void run() {
                    // The identity check leaves pendingTasks alone if a newer task has since been
                    // registered for the same view.
                    if (owner.pendingTasks.get(target) == self) {
                        owner.pendingTasks.remove(target);
                    }
                }
            });
        }
    }
}
