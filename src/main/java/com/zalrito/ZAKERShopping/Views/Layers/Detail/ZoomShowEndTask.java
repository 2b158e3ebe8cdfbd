/*
 * Runs shortly after the zoom-in animation ends. It clears the animating flag, marks the view
 * zoomed so that zoomOut will act, and reports onExpandChanged(false).
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

final class ZoomShowEndTask implements Runnable {
	final ZoomShowListener showListener;

	ZoomShowEndTask(ZoomShowListener listener){
		this.showListener = listener;

	}

	@Override
	public final void run() {
		this.showListener.zoomView.animating = false;
		this.showListener.zoomView.zoomed = true;
		if (this.showListener.zoomView.zoomListener != null)
		this.showListener.zoomView.zoomListener.onExpandChanged(false);
	}
}
