/*
 * Delayed task that calls the zoom view's fallback, which invokes the layer's back callback.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

final class LongPressRunnable implements Runnable {

	ZoomImageView zoomView;

	LongPressRunnable(ZoomImageView view) {
		zoomView = view;
	}

	@Override
	public final void run() {
		zoomView.showFallback();
	}
}
