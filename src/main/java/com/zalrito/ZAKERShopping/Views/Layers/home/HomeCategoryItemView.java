/*
 * A grid cell with an image above a centered title, drawing its own faint dashed dividers for a
 * three-column grid. position and itemCount decide which edges get lines: a right edge unless the
 * cell is in the third column, and a bottom edge unless it is in the last row.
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
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

public class HomeCategoryItemView extends LinearLayout {

	private int position;
	private int itemCount;

	private ZAKERImage imageView = null;
	private TextView titleView = null;
	private Context context = null;

	public HomeCategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		imageView = new ZAKERImage(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageResource(R.drawable.content_loading);
		addView(imageView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// The params are read back after addView so the image can be centered inside the vertical
		// layout.
		LayoutParams params = (LayoutParams) imageView.getLayoutParams();
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);

		titleView = new TextView(getContext());
		titleView.setTextColor(getContext().getResources().getColor(R.color.home_category_title_color));
		titleView.setTextSize(getContext().getResources().getDimension(R.dimen.home_category_title_size));
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);// 居中

		addView(titleView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setGravity(Gravity.CENTER);

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(R.color.home_grid_divider_color));
		paint.setAlpha(75);
		paint.setStrokeWidth(1);
		// The dash pattern is 2 px drawn and 4 px gap, starting 1 px into the pattern. Alpha 75
		// out of 255 keeps the line faint.
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 4 }, 1));

		// Columns 0 and 1 (position % 3) get a right divider; column 2 is the grid's outer edge.
		if (position % 3 != 2) {
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
		}

		// Example: itemCount 7 gives lastRowNum 1, so only position 6 is in the last row.
		// itemCount 6 gives 0, which counts as a full row of 3, so positions 3 to 5 draw no bottom
		// line.
		int lastRowNum = itemCount % 3;		
		int lastRowTotal = lastRowNum == 0 ? 3 : lastRowNum;

		boolean lastRow = itemCount - lastRowTotal <= position && position < itemCount;
		if (!lastRow) {
			canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
		}
	}
}
