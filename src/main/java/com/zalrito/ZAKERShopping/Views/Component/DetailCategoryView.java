/*
 * A plain LinearLayout subclass with only the XML inflation constructor and no behavior of its
 * own.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 详细分类视图功能实现
 */
public class DetailCategoryView extends LinearLayout{
	public DetailCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
