package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Runnable that calls clearBitmap on its ZAKERImage when run.
 */
final class ImageRefreshRunnable implements Runnable {
final ZAKERImage image;

    ImageRefreshRunnable(ZAKERImage image2) {
        image = image2;
    }

	@Override
	public final void run() {
		image.clearBitmap();
	}
}
