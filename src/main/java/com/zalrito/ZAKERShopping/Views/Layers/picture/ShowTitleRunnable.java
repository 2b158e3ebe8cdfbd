/*
 * Delayed task that shows a page's title panel and starts its slide, unless a slide is already
 * running.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.view.View;

final class ShowTitleRunnable implements Runnable {
	
	ShowTitleRunnable(PictureItemView view) {
		this.owner = view;
	}
	
	private final PictureItemView owner;

	@Override
	public final void run() {
		if (!owner.titleView.isAnimating()) {
			owner.titleView.setVisibility(View.VISIBLE);
			owner.titleView.startSlideAnimation();
		}
	}
}
