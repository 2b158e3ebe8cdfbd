/*
 * Draws a grid cell showing one image centred with margins on all four sides, plus dashed divider
 * lines painted over its children. The parent sets position and count, and dispatchDraw treats the
 * cells as a three-column grid. It draws a right divider except in the third column and a bottom
 * divider except in the last row.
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
import com.zalrito.ZAKERShopping.Views.Component.ItemView;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

/**
 * 分类列表   图片
 * 
 */
public class HomeImageView extends ItemView
{

	private ZAKERImage imageView = null;
    private int position;
    private int count;
    
    public HomeImageView(Context ctx,AttributeSet attrs)
    {
        super(ctx,attrs);
        this.imageView = new ZAKERImage(super.getContext()); 
        this.imageView.setBitmapScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int homeBrandItemPadding = getResources().getDimensionPixelSize(R.dimen.home_brand_item_padding);
        this.imageView.setPlaceholderResource(R.drawable.content_loading);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = homeBrandItemPadding; 
        params.rightMargin = homeBrandItemPadding;
        // Unlike the brand cell, the image also gets top and bottom margins, so it is inset on all
        // sides.
        params.topMargin=homeBrandItemPadding;
        params.bottomMargin=homeBrandItemPadding;
        super.addView(this.imageView, params);
        super.setGravity(Gravity.CENTER);
    }
    
    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // A new paint is configured on every draw, using the same 2 px on, 4 px off dash as the
        // brand cell.
        Paint dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setColor(getContext().getResources().getColor(R.color.home_grid_divider_color));
        dividerPaint.setAlpha(75);
        dividerPaint.setStrokeWidth(1);
        DashPathEffect outEffect2 = new DashPathEffect(new float[] { 2, 4 }, 1);//虚线效果
        dividerPaint.setPathEffect(outEffect2);
        // Positions 2, 5, 8 and so on form the third column, which gets no right divider.
        if (this.position % 3 != 2)
        {
            canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, dividerPaint);
        }
        // Count 9 gives remain 3, so positions 6 to 8 are the last row. Count 10 gives remain 1,
        // so only position 9 is.
        int remain = this.count % 3;
        remain = (remain == 0) ? 3 : remain;
        if (!(this.count - remain <= this.position && this.position < this.count))
        {
            canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, dividerPaint);
        }
    }
    
    public final void release(){

		// The image is reset before removal. Afterwards imageView is null, so release must run at
		// most once.
		imageView.resetImage();
		removeView(imageView);
		imageView = null;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
