/*
 * Draws a brand grid cell: one image centred with side margins, plus dashed divider lines painted
 * over its children. The parent sets position and count, and dispatchDraw treats the cells as a
 * three-column grid. It draws a right divider except in the third column and a bottom divider
 * except in the last row.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

public class HomeBrandItemView extends LinearLayout
{
    private Paint dividerPaint = null;
    private ZAKERImage imageView = null;
    private Context context = null;
    /**
     * Zero-based index of this cell in the grid. It is read only while drawing, so it must be set
     * before the next draw.
     */
    private int position;
    private int count;
    
    public HomeBrandItemView(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
        this.dividerPaint = new Paint();
        this.imageView = new ZAKERImage(super.getContext());
        this.imageView.setBitmapScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int homeBrandItemPadding = getResources().getDimensionPixelSize(R.dimen.home_brand_item_padding);
        this.imageView.setPlaceholderResource(R.drawable.content_loading);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = homeBrandItemPadding;
        params.rightMargin = homeBrandItemPadding;
        super.addView(this.imageView, params);
        super.setGravity(Gravity.CENTER);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        this.dividerPaint.setStyle(Paint.Style.STROKE);
        this.dividerPaint.setColor(getContext().getResources().getColor(R.color.home_grid_divider_color));
        this.dividerPaint.setAlpha(75);
        this.dividerPaint.setStrokeWidth(1);
        // Dash pattern is 2 px drawn and 4 px skipped, with phase 1. The paint is reconfigured on
        // every draw.
        DashPathEffect outEffect = new DashPathEffect(new float[] { 2, 4 }, 1);
        this.dividerPaint.setPathEffect(outEffect);
        // Positions 2, 5, 8 and so on form the third column, which gets no right divider.
        if (this.position % 3 != 2)
        {
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, this.dividerPaint);
        }
        // Size of the last row. Count 7 gives remain 1, so only position 6 is in the last row.
        // Count 6 gives remain 3, so positions 3 to 5 are.
        int remain = this.count % 3;
        remain = (remain == 0) ? 3 : remain;
        // Every cell outside the last row gets a bottom divider.
        if (!(this.count - remain <= this.position && this.position < this.count))
        {
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, this.dividerPaint);
        }
    }

    public final void setPosition(int position)
    {
        this.position = position;
    }

    public final void setCount(int count)
    {
        this.count = count;
    }
}
