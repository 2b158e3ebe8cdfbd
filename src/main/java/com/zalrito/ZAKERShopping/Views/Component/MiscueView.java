/*
 * Custom view that draws the page_slider_track drawable at its top-left corner, passed through
 * ThemeUtils.themeBitmap, using an anti-aliased Paint.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class MiscueView extends View {
	
   Paint paint = null; 
   
	public MiscueView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public MiscueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public MiscueView(Context context) {
		super(context);
		initPaint();
	}
	
	private void initPaint() {
	    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}
	
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	if (paint != null) {
    		// The resource is decoded again on each call, so no bitmap is kept between frames.
    		Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.page_slider_track);
    		canvas.drawBitmap(ThemeUtils.themeBitmap(bitmap), 0, 0, paint);
    	}
    }

}
