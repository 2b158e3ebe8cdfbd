package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base of the home grid cells (HomeImageView, HomeImageTextView, HomeTextView): a LinearLayout the
 * cell fills with its image and title.
 */
public class ItemView extends LinearLayout {

	public ItemView(Context context) {
		super(context);
	}

	public ItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
