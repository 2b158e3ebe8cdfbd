package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the home category cells (HomeImageTextView) and of the category panel rows
 * (layout category_group_view). Callers only use the ImageView API.
 */
public class ZKThemeImageView extends ImageView {

	public ZKThemeImageView(Context context) {
		super(context);
	}

	public ZKThemeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
