/*
 * Draws a DashButton as usual and, once showBadge has been called, paints the icon_news bitmap
 * over its top-right corner.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;

/**
 * <pre>
 * 带新闻更新标签的按钮
 * </pre>
 * @File Name:UpdateButton.java 
 */
public class UpdateButton extends DashButton {

	/**
	 * 画笔
	 */
	private Paint paint = null;
	
	/**
	 * 是否显示新闻标记
	 */
	private boolean badgeVisible = false;
	
	public UpdateButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.paint = new Paint();
	}

	public UpdateButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.paint = new Paint();
	}

	public UpdateButton(Context context) {
		super(context);
		this.paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Log.e("", "updateButton onDraw ===="+badgeVisible);
		
		if(this.badgeVisible){
			Bitmap badge = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_news);
			// Right-aligns the badge at y 0 with a 20-pixel inset: on a 200-px-wide button a 40-px
			// badge lands at x 140.
			canvas.drawBitmap(badge, this.getWidth()-(badge==null?0:badge.getWidth())-20, 0, paint);
		}
	}
	
	/**
	 * 显示头条标记
	 */
	public final void showBadge(){
		// Only sets the flag; the badge appears on the button's next draw, and nothing here clears
		// it again.
		this.badgeVisible = true;
	}
	
}
