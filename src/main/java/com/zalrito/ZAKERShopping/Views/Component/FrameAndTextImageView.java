/*
 * ImageView with a faint one-pixel frame that shows centred text in place of the image until a
 * usable bitmap is set. setImageBitmap ignores null or recycled bitmaps and otherwise switches to
 * CENTER_CROP and sets hasBitmap; setImageDrawable(null) clears the flag so the text shows again.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;

public class FrameAndTextImageView extends ImageView {

	private final String tag = FrameAndTextImageView.class.getSimpleName();
	private String text = null;
	private float textSize = 25.0f;
	private boolean hasBitmap = false;

	public FrameAndTextImageView(Context context) {
		super(context);
		setDefaultPadding();
	}

	public FrameAndTextImageView(Context context, AttributeSet attrset) {
		super(context, attrset);
		setDefaultPadding();
	}

	/**
	 * One pixel of padding keeps the image inside the frame drawn in dispatchDraw.
	 */
	private void setDefaultPadding() {
		setPadding(1, 1, 1, 1);
	}

	/**
	 * The text and size are only stored; they appear on the next draw.
	 */
	public final void setText(String text) {
		this.text = text;
	}

	public final void setTextSize(float size) {
		this.textSize = size;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (drawable == null)
			hasBitmap = false;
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
		// The -1 keeps the right and bottom strokes inside the view's bounds.
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);

		if (text != null && !hasBitmap) {
			int width = getWidth();
			int height = getHeight();
			paint.setColor(getContext().getResources().getColor(R.color.brand_name_text_color));
			paint.setTextSize(this.textSize);
			paint.setStyle(Paint.Style.FILL);
			paint.setAlpha(255);
			paint.setTypeface(Typeface.DEFAULT);
			float wordwidth = paint.measureText(text, 0, text.length());
			int wordheight = (int) (paint.descent() - paint.ascent());
			// Integer arithmetic puts the baseline three quarters of the way down a text-height
			// box centred vertically: height 100 and text height 30 give 35 + 22 = 57.
			float offsetHeight = (height - wordheight) / 2 + wordheight * 3 / 4;
			float offsetWidth = (width - wordwidth) / 2;
			canvas.drawText(text, 0, text.length(), offsetWidth, offsetHeight, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap)
    {
        if (bitmap != null && !bitmap.isRecycled())
        {
            hasBitmap = true;
            setScaleType(ScaleType.CENTER_CROP);
            super.setImageBitmap(bitmap);
        }
    }

}
