package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the brand home page (HomeBrandView), which puts its carousel in a header row.
 */
public class InterceptListView extends ListView {

	public InterceptListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
