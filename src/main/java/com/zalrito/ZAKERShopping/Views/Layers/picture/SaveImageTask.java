/*
 * Background task started by PictureLayer.saveCurrentPicture. It finds the first of the picture's
 * URLs with a cached file, copies that file to the device gallery and, on success, posts a
 * SaveSuccessToast to the layer. Null URLs, no cached file or a failed save end silently.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;

final class SaveImageTask implements Runnable {
    final PictureLayer layer;
    final String[] urls;

    SaveImageTask(PictureLayer layer, String[] urls) {
        this.layer = layer;
        this.urls = urls;
    }

    @Override
    public final void run() {
        if (this.urls != null) {
            String path = ImageLoader.getInstance().findFirstCachedPath(this.urls);
            if (path != null) {
                LocalFileCache.getInstance();
                if (LocalFileCache.saveImageToGallery(path)) {
                    this.layer.post(new SaveSuccessToast(this));
                }
            }
        }
    }
}
