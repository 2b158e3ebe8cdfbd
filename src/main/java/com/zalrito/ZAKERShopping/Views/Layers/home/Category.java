/*
 * A page that places a HomeCategoryView inside a ShopScrollView and forwards ad, item and brand
 * binding to it. Both constructors build the same view tree through initView.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.Views.Component.ShopScrollView;
import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.HomeData;

public class Category extends Page {
	
	protected HomeCategoryView categoryView = null;

	public Category(Context context) {
		super(context);
		initView();
	}

	public Category(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		ShopScrollView scrollView = new ShopScrollView(getContext());
		categoryView = new HomeCategoryView(getContext());
		// The category view goes into the scroll view, and only the scroll view is a direct child
		// of this page.
		scrollView.addView(categoryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}


	@Override
	public final void recycle() {
		// After recycle, categoryView is null and later recycle calls do nothing. The bind methods
		// use it without a null check, so they must be called before recycle.
		if (categoryView != null) {
			categoryView.recycle();
			removeView(categoryView);
			categoryView = null;
		}
	}


	@Override
	public final void refresh() {

	}
	
	@Override
	public final void bindAd(AdData dataSource) {
		// This needs initView to have run, which both constructors ensure.
		categoryView.bindAd(dataSource);
	}

	@Override
	public final void bindItems(HomeData dataSource, int categoryId) {
		categoryView.bindItems(dataSource, categoryId);
	}

	@Override
	public final void bindBrands(BrandData dataSource) {
		categoryView.bindBrands(dataSource);		
	}
	
}
