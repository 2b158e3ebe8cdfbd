/*
 * A TextView for a category child item that picks its own text size whenever text is set and gives
 * color feedback on touch. setText derives the size from the view's current area and character
 * count, then clamps it to a one-pixel band below the maximum. onTouchEvent tints the text on down
 * and restores black on up or cancel, unless setItemClickable(true) was called. Level and index
 * are only stored through their setters.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public class CategoryChildItemView extends TextView {

	private int level;
	
	private int index;

	private boolean clickable = false;
	
	public CategoryChildItemView(Context context) {
		super(context);
		this.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
		// Only this constructor adds vertical padding from resources; the XML constructors keep
		// whatever padding the attributes give.
		int paddingY = this.getContext().getResources().getDimensionPixelSize(R.dimen.category_content_child_padding);
		this.setPadding(0, paddingY, 0, paddingY);
	}
	
	public CategoryChildItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
            
	}

	public CategoryChildItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
        
	}

	@Override
	protected void dispatchDraw(Canvas canvas){
		super.dispatchDraw(canvas);       
	}
	
	public final void setLevel(int level) {
		this.level = level;
	}
	
	public final void setIndex(int index) {
		this.index = index;
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		String data = text.toString();
		int layoutHeight = this.getHeight();
		int layoutWidth = this.getWidth();
		int tempLen = data.length();
		// An empty string is counted as one character, which keeps the divisor below above zero.
		int wordCount = tempLen == 0 ? 1 : tempLen;//防止分母为0
		float minTextSize = DimensionScaler.categoryChildMaxTextSize - 1.0f;//最小值
		float maxTextSize = DimensionScaler.categoryChildMaxTextSize;//最大值
		float scaleTextSizef = AppConstants.screenWidth/320.0f;
		// Takes the square root of half the area per character, using integer division, then
		// scales it against a 320 px wide screen. A 200 by 40 view with 4 characters gives 8000 /
		// 8 = 1000, a root of about 31.6, and 15.8 on a 640 px screen, before clamping. Before
		// layout both sizes are 0, so the result is the minimum.
		float newTextSize = (float)Math.sqrt((layoutHeight * layoutWidth / (wordCount * 2))) / scaleTextSizef;
        if (newTextSize < minTextSize) {
        	newTextSize = minTextSize;
        } else if(newTextSize > maxTextSize) {
        	newTextSize = maxTextSize;
        }
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
		super.setText(text, type);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// In both branches the superclass handles the event and its result is returned; the flag
		// only decides whether the color feedback runs.
		if (clickable) {
			result = super.onTouchEvent(event);	
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.setTextColor(getContext().getResources().getColor(R.color.category_child_select));
				break;
			case MotionEvent.ACTION_UP:
				this.setTextColor(getContext().getResources().getColor(R.color.black));
				break;
			case MotionEvent.ACTION_CANCEL:
				this.setTextColor(getContext().getResources().getColor(R.color.black));
				break;
			default:
				break;
			}	
			result = super.onTouchEvent(event);	
		}
		return result;
	}
	
	final public void setItemClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
