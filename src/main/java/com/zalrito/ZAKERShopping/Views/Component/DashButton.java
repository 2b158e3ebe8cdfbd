/*
 * A button that, after its normal drawing, strokes a dashed outline around its whole bounds. All
 * paint settings are applied again on every draw, so the colour resource is read afresh each time.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.zalrito.ZAKERShopping.R;

public class DashButton
  extends Button
{
  private Paint paint = null;

  public DashButton(Context context)
  {
    super(context);
    this.paint = new Paint();
  }

  public DashButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.paint = new Paint();
  }

  public DashButton(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    this.paint = new Paint();
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    this.paint.setStyle(Paint.Style.STROKE);
    this.paint.setColor(getContext().getResources().getColor(R.color.button_rect_color));
    // setColor also sets the alpha from the colour value, so setAlpha must come after it. 75 out
    // of 255 leaves the outline at about 29% opacity.
    this.paint.setAlpha(75);
    this.paint.setStrokeWidth(2.0F);
    // The dashes are 3 px on and 2 px off, starting with a 1 px phase offset.
    DashPathEffect effect = new DashPathEffect(new float[] { 3.0F, 2.0F }, 1.0F);
    this.paint.setPathEffect(effect);
    canvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.paint);
  }
}
