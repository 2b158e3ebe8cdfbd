/*
 * A LinearLayout that reveals its children from left to right by widening a clip rectangle, so
 * text is never scaled. onLayout resets the clip to zero width. startSlideAnimation runs a
 * WidthAnimation on a 1x1 anchor child, which grows clipRect to the full width over 800 ms, and
 * TextAnimListener keeps the animating flag current.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

/**
 * 保证文字不变形的不拉伸渐显view
 */
public class TextAnimView extends LinearLayout {

	Rect clipRect = new Rect();
	Rect fullRect = new Rect();
	Paint paint = new Paint();

	public TextAnimView(Context context) {
		super(context);
		init();
	}

	public TextAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	View anchorView;

	private void init() {
		anchorView = new View(getContext());
		anchorView.setBackgroundColor(Color.TRANSPARENT);
		// The invisible 1x1 child only hosts the animation; the clipping itself happens in this
		// view's dispatchDraw.
		addView(anchorView, 1, 1);
	}


	@Override
	protected void dispatchDraw(Canvas canvas) {
		// 裁剪画布
		canvas.clipRect(clipRect);
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Zero width at full height hides all content until the animation widens it; fullRect
		// copies this same rectangle.
		clipRect.set(0, 0, 0, b - t);
		fullRect.set(clipRect);
	}

	boolean animating = false;

	public final void startSlideAnimation() {
		// The flag blocks a restart while a reveal is running.
		if (!animating) {
			animating = true;
			// The width is read at call time, so before layout it is 0 and the reveal stays empty.
			int width = getWidth();
			Animation slideFrom0 = new WidthAnimation(this, width);
			slideFrom0.setDuration(800);
			slideFrom0.setInterpolator(new DecelerateInterpolator());
			slideFrom0.setAnimationListener(new TextAnimListener(this));
			anchorView.startAnimation(slideFrom0);
		}
	}

	public final boolean isAnimating() {
		return animating;
	}

	@Override
	public void clearAnimation() {
		super.clearAnimation();
		anchorView.clearAnimation();
		// Besides stopping the anchor's animation, this hides the view and clears the flag.
		setVisibility(View.INVISIBLE);
		animating = false;
	}

	public final void restoreClip() {
		clipRect.set(fullRect);
		invalidate();
	}


}
