/*
 * DashButton subclass that draws nothing extra. Each constructor creates a Paint, and onDraw
 * defers to DashButton.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class RecommondButton extends DashButton {
	
	private Paint paint = null;

	public RecommondButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
	}

	public RecommondButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	public RecommondButton(Context context) {
		super(context);
		paint = new Paint();
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    }
}
