package com.zalrito.ZAKERShopping.Views.Layers;

import com.zalrito.ZAKERShopping.Views.Component.PageChangeCallback;

/**
 * Passes pager positions unchanged to the layer, so its callbacks get 0-based pager indexes.
 */
final class PagerListener implements PageChangeCallback{
	final BaseLayer layer;
	
	PagerListener(BaseLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void onIndexChanged(int position) {
		layer.onPageChanged(position);
	}
	
	@Override
	public final void onIndexSelected(int position) {
		layer.onPageSelected(position);
	}
}
