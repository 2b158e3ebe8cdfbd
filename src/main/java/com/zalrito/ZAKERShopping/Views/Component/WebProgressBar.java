/*
 * Draws a flat progress strip over a transparent background. setProgress stores a percentage and
 * invalidates, then onDraw fills a rectangle from the left edge in proportion to it, using the
 * theme's progress color.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

/**
 * <pre>
 * 显示Web进度条
 * </pre>
 * @File Name:WebProgressBar.java 
 */
public class WebProgressBar extends View {

	/**
	 * 进度值
	 */
	private int progress = 0;
	
	/**
	 * 画笔
	 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * 进度区域
	 */
	private Rect progressRect = new Rect();

	public WebProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public WebProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public WebProgressBar(Context context) {
		super(context);
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The color is read from the theme on every draw, so a theme change takes effect at the
		// next redraw.
		this.paint.setColor(getContext().getResources().getColor(ThemeUtils.getProgressColor()));
				
		// Progress is read as a percentage of the width: 25 on a 480-px view gives w = 120. The
		// value is used as given, with no bounds applied.
		int w = (int) (this.progress * (1.0f * this.getWidth() / 100.0f));
		this.progressRect.left = 0;
		this.progressRect.top = 0;
		this.progressRect.right = w; 
		this.progressRect.bottom = this.getHeight();
		
		canvas.drawRect(this.progressRect, paint);
	}

	/**
	 * 设置进度值
	 * @param progress 进度值
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
		this.invalidate();
	}
	
}
