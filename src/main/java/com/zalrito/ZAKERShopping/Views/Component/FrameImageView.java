/*
 * ImageView that, after its normal drawing, strokes a one-pixel frame in button_rect_color at
 * alpha 75 along its edges; setImageBitmap only passes the bitmap on.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;

public class FrameImageView extends ImageView {

	public FrameImageView(Context context, AttributeSet attrset, int i) {
		super(context, attrset, i);
	}

	public FrameImageView(Context context, AttributeSet attrset) {
		super(context, attrset);
	}

	public FrameImageView(Context context) {
		super(context);
	}

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.button_rect_color));
		paint.setAlpha(75);
		paint.setStrokeWidth(1);
		// Drawing to width - 1 and height - 1 keeps the right and bottom lines inside the view.
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint); 
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap)
    {
        super.setImageBitmap(bitmap);
    }

}
