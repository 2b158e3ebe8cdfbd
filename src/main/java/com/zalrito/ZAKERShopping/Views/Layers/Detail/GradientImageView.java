/*
 * Lays a vertical gradient over the loaded image so that its lower part darkens slightly.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

public final class GradientImageView extends ZAKERImage
{
	Paint paint = new Paint();
	/**
	 * With no positions given, the four stops sit at 0, 1/3, 2/3 and 1 of the height. The first
	 * three are fully transparent, so shading shows only in the bottom third and reaches alpha 50
	 * of 255.
	 */
	private int[] gradientColors = { Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(0, 233, 233, 233), Color.argb(50, 61, 61, 61) };

	public GradientImageView(Context context) 
	{
		super(context);
	}

	@Override
	protected final void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if (isLoaded())
		{
			LinearGradient lg = new LinearGradient(0, 0, 0, getHeight(), this.gradientColors, null, Shader.TileMode.CLAMP);
			this.paint.setShader(lg);
			canvas.drawPaint(this.paint);
		}
		
	}
}
