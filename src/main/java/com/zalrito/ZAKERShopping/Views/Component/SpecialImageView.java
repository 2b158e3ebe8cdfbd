/*
 * ZAKERImage subclass that detects its own clicks and draws a dashed divider along its bottom
 * edge. onTouchEvent consumes every event and never calls the superclass, so a click comes only
 * from the test below. setOnClickListener keeps a copy of the listener for that test.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

public class SpecialImageView extends ZAKERImage {

	/**
	 * Longest down-to-up time, in milliseconds, that still counts as a click.
	 */
	private int clickTimeout = 300;
	private int touchSlop;
    
	private View.OnClickListener clickListener = null;

	public SpecialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		clickListener = l;
	}

	float downY = 0;
	float downX = 0;
	long downTime;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (AppConstants.debugMode)
				Log.e("", "MotionEvent.ACTION_DOWN");
			downY = ev.getY();
			downX = ev.getX();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			if (AppConstants.debugMode)
				Log.e("", "MotionEvent.ACTION_UP");
			float upY = ev.getY();
			float upX = ev.getX();
			float movedY = upY - downY;
			float movedX = upX - downX;
			long upTime = System.currentTimeMillis();
			// A click needs both axes moved less than the touch slop and the press to last at most
			// 300 ms. With a slop of 8, moving 3 px in 250 ms fires it, while moving 10 px or
			// holding 400 ms does not.
			if (Math.abs(movedX) < touchSlop && Math.abs(movedY) < touchSlop
					&& upTime - downTime <= clickTimeout && 
					clickListener != null) {
				clickListener.onClick(this);
			}
			downY = 0;
			downX = 0;
			downTime = 0;
			break;
		}
		// Returning true on ACTION_DOWN is what makes the view receive the later UP.
		return true;
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);	
		//底部的虚线分割线
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setColor(getContext().getResources().getColor(R.color.home_grid_divider_color));
		p.setStrokeWidth(1);// 设置线宽
		// Dashes 2 px long with 4 px gaps, with the pattern starting 1 px in.
		p.setPathEffect(new DashPathEffect((new float[] {2, 4}), 1));
		canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, p);
	}
}
