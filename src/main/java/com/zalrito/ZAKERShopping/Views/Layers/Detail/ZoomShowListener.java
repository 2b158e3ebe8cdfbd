/*
 * Listener for the zoom-in animation. At start it raises the zoom view, hides the thumbnail and
 * reports onVisibilityChange(false). At end it shows the zoom view and posts ZoomShowEndTask 50 ms
 * later to finish the state change.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.view.View;
import android.view.animation.Animation;

final class ZoomShowListener implements Animation.AnimationListener
{
	final ZoomImageView zoomView;

	ZoomShowListener(ZoomImageView view){
		this.zoomView = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.zoomView.setVisibility(View.VISIBLE);
		this.zoomView.postDelayed(new ZoomShowEndTask(ZoomShowListener.this), 50L);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.zoomView.bringToFront();
		this.zoomView.thumbnailView.setVisibility(View.INVISIBLE);
		if (this.zoomView.zoomListener != null)
		this.zoomView.zoomListener.onVisibilityChange(false);
	}
}
