/*
 * Draws a loading spinner from two bitmap resources: a circle drawn still, and an indicator drawn
 * over it rotated by rotationAngle degrees. The constructors and reset() load themed copies of
 * both bitmaps through ThemeUtils.themeBitmap, while reloadDrawables() replaces them with copies
 * passed through ThemeUtils.grayscaleBitmap. startRotation() attaches a CompassAnimation to this
 * view only when no animation is attached yet. onMeasure sizes the view from the circle bitmap's
 * intrinsic size unless the parent gives an exact size.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class CompassLoadingView
  extends View
{
  private static final String TAG = CompassLoadingView.class.getSimpleName();
  private int extraHeightBottom;
  private int extraHeightTop;
  private int extraWidthLeft;
  private int extraWidthRight;
  private Drawable indicatorDrawable;
  private int intrinsicHeight;
  private int intrinsicWidth;
  private Drawable circleDrawable;
  /**
   * Package-private and only ever zeroed by this class; onDraw passes it to canvas.rotate, so it
   * is read as degrees on every redraw.
   */
  float rotationAngle;
  
  public CompassLoadingView(Context context)
  {
    super(context);
    this.indicatorDrawable = null;
    this.circleDrawable = null;
    this.rotationAngle = 0.0F;
    initDrawables();
  }
  
  public CompassLoadingView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.indicatorDrawable = null;
    this.circleDrawable = null;
    this.rotationAngle = 0.0F;
    initDrawables();
  }
  
  public CompassLoadingView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.indicatorDrawable = null;
    this.circleDrawable = null;
    this.rotationAngle = 0.0F;
    initDrawables();
  }
  
  /**
   * Both bitmaps are decoded fresh on each call. Only the circle's intrinsic size is recorded, so
   * it alone drives onMeasure, and the indicator is sized by the bounds set in onDraw.
   */
  private void initDrawables()
  {
    Bitmap indicator = BitmapFactory.decodeResource(getResources(), R.drawable.compass_loading_indicator);
    indicator = ThemeUtils.themeBitmap(indicator);
    this.indicatorDrawable = new BitmapDrawable(getResources(), indicator);
    Bitmap circle = BitmapFactory.decodeResource(getResources(), R.drawable.compass_loading_circle);
    circle = ThemeUtils.themeBitmap(circle);
    this.circleDrawable = new BitmapDrawable(getResources(), circle);
    this.intrinsicWidth = this.circleDrawable.getIntrinsicWidth();
    this.intrinsicHeight = this.circleDrawable.getIntrinsicHeight();
  }
  
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (this.circleDrawable != null)
    {
      canvas.save();
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int right = getWidth() - getPaddingRight();
      int bottom = getHeight() - getPaddingBottom();
      // The circle is stretched to fill the padded content rectangle, whatever its intrinsic size.
      this.circleDrawable.setBounds(paddingLeft, paddingTop, right, bottom);
      this.circleDrawable.draw(canvas);
      canvas.restore();
    }
    if (this.indicatorDrawable != null)
    {
      int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
      int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
      // The pivot is half the content size, measured from the view's origin. For example, a
      // 100x100 view with no padding rotates about (50,50), the middle of the indicator's bounds.
      int paddingLeft = contentWidth / 2;
      int paddingTop = contentHeight / 2;
      canvas.save();
      canvas.rotate(this.rotationAngle, paddingLeft, paddingTop);
      int w = getPaddingLeft();
      int h = getPaddingTop();
      int right = getWidth() - getPaddingRight();
      int bottom = getHeight() - getPaddingBottom();
      this.indicatorDrawable.setBounds(w, h, right, bottom);
      this.indicatorDrawable.draw(canvas);
      canvas.restore();
    }
  }
  
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
   super.onLayout(changed, l, t, r, b);
  }
  
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
  }
  
  /**
   * Reloads the themed bitmaps and then starts the rotation. If an animation is already attached,
   * that animation keeps running unchanged.
   */
  public final void reset()
  {
    this.indicatorDrawable = null;
    this.circleDrawable = null;
    initDrawables();
    startRotation();
  }
  
  /**
   * Uses the same two resources as initDrawables but with the grayscale transform, and it updates
   * the intrinsic size the same way. It neither starts nor stops the rotation.
   */
  public final void reloadDrawables()
  {
    this.indicatorDrawable = null;
    this.circleDrawable = null;
    Bitmap indicator = BitmapFactory.decodeResource(getResources(), R.drawable.compass_loading_indicator);
    indicator = ThemeUtils.grayscaleBitmap(indicator);
    this.indicatorDrawable = new BitmapDrawable(getResources(), indicator);
    
    Bitmap circle = BitmapFactory.decodeResource(getResources(), R.drawable.compass_loading_circle);
    circle = ThemeUtils.grayscaleBitmap(circle);
    this.circleDrawable = new BitmapDrawable(getResources(), circle);
    this.intrinsicWidth = this.circleDrawable.getIntrinsicWidth();
    this.intrinsicHeight = this.circleDrawable.getIntrinsicHeight();
  }
  
  public final void startRotation()
  {
    // The null check means repeated calls, including the one from reset(), never stack a second
    // animation on the view.
    if (getAnimation() == null)
    {
      CompassAnimation animation = new CompassAnimation(this);
      animation.setInterpolator(new AccelerateDecelerateInterpolator());
      animation.setDuration(1000L);
      // With an infinite repeat count and REVERSE mode, each 1000 ms pass runs backwards after a
      // forward one, easing in and out at both ends.
      animation.setRepeatCount(Animation.INFINITE);
      animation.setRepeatMode(Animation.REVERSE);
      startAnimation(animation);
    }
  }
  
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    
    int drawableWidth = 0;
    int drawableHeight = 0;
    // With no circle, -1 is stored and the content size stays 0, so only the extra margins and the
    // suggested minimum size count.
    if (this.circleDrawable == null)
    {
      this.intrinsicWidth = -1;
      this.intrinsicHeight = -1;
    }
    else
    {
      drawableWidth = this.intrinsicWidth;
      drawableHeight = this.intrinsicHeight;
      
      // Non-positive intrinsic sizes, which a drawable reports when it has none, are clamped to 1
      // pixel.
      drawableWidth = drawableWidth > 0 ? drawableWidth : 1;
      drawableHeight = drawableHeight > 0 ? drawableHeight : 1;
    }
    int extraWidth = this.extraWidthLeft + this.extraWidthRight;
    int extraHeight = this.extraHeightTop + this.extraHeightBottom;
    drawableWidth += extraWidth;
    drawableHeight += extraHeight;
    // With an exact size the spec wins; the remaining content size is stored instead.
    if (widthMode == 1073741824) {
      this.intrinsicWidth = widthSize - this.extraWidthLeft - this.extraWidthRight;
    } else {
      // Outside EXACTLY mode the spec size is dropped. For example, a 48x48 circle under AT_MOST
      // 200 measures max(48, suggested minimum), and never 200.
      widthSize = Math.max(drawableWidth, getSuggestedMinimumWidth());
    }
    if (heightMode == 1073741824) {
      this.intrinsicHeight = heightSize - this.extraHeightTop - this.extraHeightBottom;
    } else {
      heightSize = Math.max(drawableHeight, getSuggestedMinimumHeight());
    }
    setMeasuredDimension(widthSize, heightSize);
  }
}
