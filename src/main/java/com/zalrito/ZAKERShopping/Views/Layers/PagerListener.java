/*
 * Forwards ViewPager page changes and PageChangeCallback index events to its BaseLayer. A
 * selection from the pager is passed on as onPageSelected and then onPageChanged, in that order,
 * and scroll events are ignored.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.support.v4.view.ViewPager;

import com.zalrito.ZAKERShopping.Views.Component.PageChangeCallback;

final class PagerListener implements PageChangeCallback, ViewPager.OnPageChangeListener {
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

	// The pager's callbacks: a newly selected page is both selected and changed to.
	@Override
	public final void onPageSelected(int position) {
		onIndexSelected(position);
		onIndexChanged(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
