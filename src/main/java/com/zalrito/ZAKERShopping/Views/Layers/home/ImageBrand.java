/*
 * Hosts one HomeBrandView that fills the page and passes each Page call (ad, items, brands,
 * refresh) straight to it. Recycle removes that child and clears the reference.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.HomeData;

/**
 * 图片和品牌首页页面
 */
public class ImageBrand extends Page {
	/**
	 * 图片和品牌视图
	 */
	protected HomeBrandView brandView = null;

	public ImageBrand(Context context) {
		super(context);
		initView();
	}

	public ImageBrand(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Both constructors call this, so the child view exists before any bind call arrives.
		brandView = new HomeBrandView(getContext());
		addView(brandView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public final void recycle() {
		// After the first recycle the field is null, so later recycle calls do nothing.
		if (brandView != null) {
			brandView.recycle();
			removeView(brandView);
			brandView = null;
		}

	}

	@Override
	public final void bindAd(AdData adListener) {
		brandView.bindAd(adListener);
	}

	@Override
	public final void bindItems(HomeData items, int position) {
		brandView.bindItems(items, position);
	}

	@Override
	public final void bindBrands(BrandData brandData) {
		brandView.bindBrands(brandData);
	}

	@Override
	public final void refresh() {
		brandView.refresh();
	}

}
