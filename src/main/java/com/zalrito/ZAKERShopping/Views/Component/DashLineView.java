/*
 * Draws a one-pixel dashed horizontal line across the full width of the view, 1 px below its top.
 * The paint, path and dash effect are created once in init(), and onDraw reapplies the colour from
 * ThemeUtils.getHomeGridDividerColor() on every draw, so a changed colour shows on the next
 * redraw.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class DashLineView
  extends View
{
  private Paint paint = null;
  Path path = null;
  PathEffect pathEffect = null;

  public DashLineView(Context context)
  {
    super(context);
    init();
  }

  public DashLineView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }

  public DashLineView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    init();
  }

  private void init()
  {
    // The flag value 1 is Paint.ANTI_ALIAS_FLAG.
    this.paint = new Paint(1);
    this.path = new Path();
    // The dashes are 2 px on and 6 px off, so the line reads as sparse dots.
    this.pathEffect = new DashPathEffect(new float[] { 2.0F, 6.0F }, 1.0F);
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(getContext().getResources().getColor(ThemeUtils.getHomeGridDividerColor()));
    // The alpha is applied after setColor, because setColor overwrites it.
    this.paint.setAlpha(75);
    this.paint.setStrokeWidth(1.0F);
    this.paint.setPathEffect(this.pathEffect);
    // The shared path is reset before it is reused; otherwise segments from earlier draws would
    // pile up.
    this.path.reset();
    this.path.moveTo(0.0F, 1.0F);
    this.path.lineTo(getWidth(), 1.0F);
    canvas.drawPath(this.path, this.paint);
  }
}
