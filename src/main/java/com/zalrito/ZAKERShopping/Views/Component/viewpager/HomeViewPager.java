/*
 * ViewPager that paints a short dark band across the top edge after its children are drawn. A
 * vertical gradient runs from y = 15 to y = 0, and the four colors are spaced evenly because
 * positions are null. Only the last color is visible, at 50/255 black, so the band darkens from
 * about y = 5 up to y = 0.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

public class HomeViewPager extends ViewPager {

    /**
     * Three transparent whites then translucent black; with even spacing they sit at y = 15, 10, 5
     * and 0.
     */
    private int[] gradientColors = new int[]{Color.argb(0x00, 0xff, 0xff, 0xff), Color.argb(0x00, 0xff, 0xff, 0xff), Color.argb(0x00, 0xff, 0xff, 0xff), Color.argb(50, 0, 0, 0)};
    Paint paint = new Paint();

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The gradient object is rebuilt on every draw pass.
        LinearGradient gradient = new LinearGradient(
                0,                  //仅Y方向有渐变
                15,
                0,
                0,
                gradientColors,
                null,
                Shader.TileMode.CLAMP);

        paint.setShader(gradient);

        // Fills the whole canvas, but CLAMP keeps every point below y = 15 fully transparent, so
        // only the top strip shows.
        canvas.drawPaint(paint);
    }
}
