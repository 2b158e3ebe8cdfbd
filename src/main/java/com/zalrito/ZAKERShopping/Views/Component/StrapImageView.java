/*
 * ImageView whose onDraw ignores the image drawable and draws the icon_category_close_state
 * bitmap, passed through ThemeUtils.themeBitmap, centred horizontally at the top. The bitmap and
 * an anti-aliased Paint are prepared once in the constructors, and a fixed background color is set
 * there too. The background still shows because View.draw paints it outside onDraw.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class StrapImageView extends ImageView {
	
	private final String logTag = StrapImageView.class.getSimpleName();
	
	Paint paint = null; 
	Bitmap bitmap = null;
	private boolean isLoaded = false;
	
	public StrapImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupPaintAndBitmap();
	}

	public StrapImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPaintAndBitmap();
		
	}
	
	
	
	@Override
    protected void onDraw(Canvas canvas) {
    	if (bitmap != null) {
    	   // Centres the bitmap: a 100 px view and a 40 px bitmap give left = 30. A bitmap wider
    	   // than the view gets a negative left.
    	   int left = (getWidth()- bitmap.getWidth())/2;
    	   canvas.drawBitmap(ThemeUtils.themeBitmap(bitmap), left, 0, paint);
    	}
     }
	
	private void setupPaintAndBitmap() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setBackgroundColor(0xff0000ff);
		bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_category_close_state);
	}
}
