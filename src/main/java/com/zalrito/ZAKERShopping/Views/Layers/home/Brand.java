/*
 * A page holding one HomeText that fills its area. Ad, item and brand binding are forwarded to it,
 * and refresh does nothing.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.HomeData;

public class Brand extends Page {

	protected HomeText homeText = null;
	
	public Brand(Context context, AttributeSet attrs) {
		super(context, attrs);
		homeText = new HomeText(getContext());
		addView(homeText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public final void recycle() {
		// recycle nulls homeText, so repeated calls do nothing. The bind methods dereference
		// homeText without a check, so they must run before recycle.
		if (homeText != null) {
			homeText.recycle();
			removeView(homeText);
			homeText = null;
		}
	}


	@Override
	public final void refresh() {

	}

	@Override
	public final void bindAd(AdData dataSource) {
		homeText.bindAd(dataSource);

	}

	@Override
	public final void bindItems(HomeData dataSource, int categoryId) {
		homeText.bindItems(dataSource, categoryId);

	}

	@Override
	public final void bindBrands(BrandData dataSource) {
		homeText.bindBrands(dataSource);
	}

}
