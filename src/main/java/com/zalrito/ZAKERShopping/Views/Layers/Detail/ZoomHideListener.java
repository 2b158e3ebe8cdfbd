/*
 * Listener for the zoom-out animation. At start it marks the view animating, raises it and reports
 * onVisibilityChange(true). At end it hides the view as INVISIBLE, keeping its layout, clears the
 * flag and reports onExpandChanged(true).
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.view.View;
import android.view.animation.Animation;

final class ZoomHideListener implements Animation.AnimationListener
{
	final ZoomImageView zoomView;

	ZoomHideListener(ZoomImageView view){
		this.zoomView = view;
	}


	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// The thumbnail returns as the zoom view hides.
		this.zoomView.thumbnailView.setVisibility(View.VISIBLE);
		this.zoomView.setVisibility(View.INVISIBLE);

		this.zoomView.animating = false;
		if (this.zoomView.zoomListener != null)
		this.zoomView.zoomListener.onExpandChanged(true);

	}

	@Override
	public final void onAnimationRepeat(Animation animation){
	}

	@Override
	public final void onAnimationStart(Animation animation){
		// The flag is set here as well as in zoomOut, so it holds for the whole run.
		this.zoomView.animating = true;
		this.zoomView.bringToFront();
		this.zoomView.setVisibility(View.VISIBLE);
		if (this.zoomView.zoomListener != null)
		this.zoomView.zoomListener.onVisibilityChange(true);
	}
}
