/*
 * Runnable started on its own thread by PictureLayer.release; it clears the shared image cache
 * when an ImageCacheManager instance exists.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import com.zalrito.ZAKERShopping.Utils.ImageCacheManager;

final class ClearCacheTask implements Runnable {
    final PictureLayer layer;

    ClearCacheTask(PictureLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        ImageCacheManager cacheManager = ImageCacheManager.getInstance();
        if (cacheManager != null) {
            cacheManager.clearCache();
        }
    }
}
