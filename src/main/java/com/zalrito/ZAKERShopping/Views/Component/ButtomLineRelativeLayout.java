/*
 * A RelativeLayout with the three standard view constructors; its onDraw only calls the
 * superclass, so it lays out and draws exactly as RelativeLayout does.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ButtomLineRelativeLayout extends RelativeLayout{

	public ButtomLineRelativeLayout(Context context) {
		super(context);
	}
	
	public ButtomLineRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ButtomLineRelativeLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs,defStyle);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
