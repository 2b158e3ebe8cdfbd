/*
 * Posted to a view's queue; it hands the downloaded file path to the ImageLoadTask's ZAKERImage.
 */
package com.zalrito.ZAKERShopping.Service.Local;

final class ImageSetTask implements Runnable {
    final ImageLoadTask parent;
    final String result;

    ImageSetTask(ImageLoadTask parent, String result) {
        this.parent = parent;
        this.result = result;
    }

    public final void run() {
        this.parent.image.loadImage(result);
    }

}
