/*
 * Draws a grid cell with a single-line marquee title. The text turns to the selected colour on
 * touch down and back to black on up or cancel. dispatchDraw paints dashed dividers for a
 * three-column grid, using position and count set by the parent. Vertical dividers leave 10 px
 * open at the top in the first row and at the bottom in the last row. Bottom dividers, drawn on
 * all rows but the last, leave a gap of width/5.5 at the grid's outer left and right edges.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Component.ItemView;

/**
 * 分类  文本列表
 * 
 */
public class HomeTextView extends ItemView {

	private TextView textView = null;
	private Context context = null;
	private int position;
	private int count;

	public HomeTextView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public HomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		textView = new TextView(getContext());
		textView.setTextColor(getContext().getResources().getColor(
				R.color.home_category_title_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.homeCategoryTitleTextSize);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		int paddingSize = (int) getContext().getResources().getDimension(
				R.dimen.home_brand_text_padding);
		textView.setPadding(0, paddingSize, 0, paddingSize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		this.addView(textView, params);
		super.setGravity(Gravity.CENTER);

	}

	public final void setText(CharSequence text) {
		textView.setText(text);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the colour changes here. The event is always passed on to the normal dispatch,
		// whose result is returned.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			textView.setTextColor(this.getContext().getResources()
					.getColor(R.color.category_child_select));
			break;
		case MotionEvent.ACTION_UP:
			textView.setTextColor(this.getContext().getResources()
					.getColor(R.color.black));
			break;
		case MotionEvent.ACTION_CANCEL:
			textView.setTextColor(this.getContext().getResources()
					.getColor(R.color.black));
			break;
		default:
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Paint dividerPaint = new Paint();
		dividerPaint.setStyle(Paint.Style.STROKE);
		dividerPaint.setColor(getContext().getResources().getColor(
				R.color.home_grid_divider_color));
		dividerPaint.setAlpha(75);
		dividerPaint.setStrokeWidth(1);
		DashPathEffect outEffect2 = new DashPathEffect(new float[] { 2, 4 }, 1);//虚线效果
		dividerPaint.setPathEffect(outEffect2);
		if (this.position % 3 != 2) {
			// Integer division by 3 gives the row, so row 0 is the first row, where the line
			// starts 10 px down.
			if (position / 3 == 0) {
				canvas.drawLine(getWidth() - 1, 10, getWidth() - 1,
						getHeight() - 1, dividerPaint);
			} else if(isLastRow()) {
				canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
						getHeight() - 10, dividerPaint);
			}else{
				canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
						getHeight() - 1, dividerPaint);
			}
		}
		// A 110 px wide cell gives a 20 px gap at the outer end of the bottom line.
		float loc = (getWidth() / 5.5f);// 行首和行尾底线留出的空白
		if (!isLastRow()) {
			// First-column cells start the line at loc, and third-column cells end it at width
			// minus loc. Middle cells draw the full width.
			if (position % 3 == 0) {
				canvas.drawLine(loc, getHeight() - 1, getWidth() - 1,
						getHeight() - 1, dividerPaint);
			} else if (position % 3 == 2) {
				canvas.drawLine(0, getHeight() - 1, getWidth() - loc,
						getHeight() - 1, dividerPaint);
			} else {
				canvas.drawLine(0, getHeight() - 1, getWidth() - 1,//全长 划线
						getHeight() - 1, dividerPaint);
			}
		}
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	/**
	 * Count 7 gives remain 1, so only position 6 is last. Count 6 gives remain 3, so positions 3
	 * to 5 are last.
	 */
	private boolean isLastRow() {
		int remain = this.count % 3;
		remain = (remain == 0) ? 3 : remain;
		if (this.count - remain <= this.position
				&& this.position < this.count) {
			return true;
		}
		return false;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

}
