package com.zalrito.ZAKERShopping.Views.Component;

import android.view.KeyEvent;

/**
 * Moves the gallery one item forward, the same DPAD step a fling makes, unless a finger is on it.
 */
final class GalleryScrollTask implements Runnable {
	final ShopGallery gallery;

	GalleryScrollTask(ShopGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void run() {
		if (!gallery.touching) {
			gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
}
