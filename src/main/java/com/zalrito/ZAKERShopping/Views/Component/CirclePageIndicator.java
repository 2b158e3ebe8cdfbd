/*
 * Draws one dot per page along a horizontal or vertical axis, plus a highlighted dot for the
 * current page. An owner sets pageCount and reports positions through onPositionChanged, which
 * wraps a changed position modulo pageCount so an ever-growing position maps back onto the dots.
 * Paints, radius, orientation and snap come from styled attributes in the constructor, a step
 * skipped in edit mode. onMeasure sizes the view to fit the dots spaced five radii apart. Saved
 * state keeps the last raw position, so the highlighted dot is recomputed after recreation.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.AttributeIds;
import com.zalrito.ZAKERShopping.R;

/**
 * Draws circles (one for each view). The current view position is filled and
 * others are only stroked.
 */
public class CirclePageIndicator extends View implements ItemIndexListener{

    private static final String TAG = CirclePageIndicator.class.getSimpleName();
    private final Paint pageFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  

    /**
     * Set to true on the non-edit constructor path and not changed anywhere else here; onDraw
     * centers the row only when it is set.
     */
    private boolean centered;

    /**
     * Index of the dot to highlight; onDraw draws nothing while it is at or past pageCount.
     */
    private int currentPage;
    /**
     * Last raw position received, without the modulo; the next position is compared against it and
     * it is what gets saved.
     */
    private int lastPage;

    /**
     * Fraction of the way to the next page, added to the highlight position when snap is false.
     */
    private float positionOffset;

    private boolean snap;
    private float radius;

    private int pageCount = 0;
    // 0 为水平方向，其他为竖直方向
    private int orientation;
    private int touchSlop;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vpiCirclePageIndicatorStyle);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (this.isInEditMode() == false) {

            //Load defaults from resources
            final Resources res = getResources();
            final int defaultPageColor = res.getColor(R.color.default_circle_indicator_page_color);
            final int defaultFillColor = res.getColor(R.color.default_circle_indicator_fill_color);
            final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
            final int defaultStrokeColor = res.getColor(R.color.default_circle_indicator_stroke_color);
            final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
            final float defaultRadius = res.getDimension(R.dimen.default_circle_indicator_radius);
            final boolean defaultSnap = false;

            //Retrieve styles attributes
            TypedArray array = context.obtainStyledAttributes(attrs, AttributeIds.attrsPrimary, defStyle, 0);

            centered = true;
            orientation = array.getInt(0, defaultOrientation);
            pageFillPaint.setStyle(Paint.Style.FILL);
            pageFillPaint.setColor(array.getColor(4, defaultPageColor));
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(array.getColor(7, defaultStrokeColor));
            strokePaint.setStrokeWidth(array.getDimension(8, defaultStrokeWidth));

            highlightPaint.setStyle(Paint.Style.FILL);
            highlightPaint.setColor(array.getColor(3, defaultFillColor));
            radius = array.getDimension(5, defaultRadius);
            snap = array.getBoolean(6, defaultSnap);

            Drawable background =  array.getDrawable(1);
            if(background != null){
                setBackgroundDrawable(background);
            }


            // The TypedArray is recycled only after every read above, since its values cannot be
            // read once it is recycled.
            array.recycle();
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
        }
    }

    public final void setPageColor(int pageColor){
        pageFillPaint.setColor(pageColor);
        invalidate();
    }

    public final void setFillColor(int fillColor){
        highlightPaint.setColor(fillColor);
        invalidate();
    }

    public final void setStrokeColor(int strokeColor){
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * Sets a 1 px stroke, so onDraw shrinks the fill radius by half a pixel.
     */
    public final void resetStrokeWidth(){
        strokePaint.setStrokeWidth(1);
        invalidate();
    }

    public final void setRadius(float newRadius){
        radius = newRadius;
        invalidate();
    }

    /**
     * Requests layout and invalidates, since both the drawing and the measured size
     * depend on pageCount.
     */
    public final void setPageCount(int pageCount){
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    	// Nothing is drawn when there are no pages or currentPage is out of range, for example
    	// after setPageCount lowers the count.
    	if (pageCount == 0 || currentPage >= pageCount) {
    		return;
    	}

        final int longSize;
        final int longPaddingBefore;
        final int longPaddingAfter;
        final int shortPaddingBefore;
        if (orientation == LinearLayout.HORIZONTAL) {
            longSize = getWidth();
            longPaddingBefore = getPaddingLeft();
            longPaddingAfter = getPaddingRight();
            shortPaddingBefore = getPaddingTop();
        } else {
            longSize = getHeight();
            longPaddingBefore = getPaddingTop();
            longPaddingAfter = getPaddingBottom();
            shortPaddingBefore = getPaddingLeft();

        }

        // Despite its name, this is the step between dot centers, five radii: a radius of 4 places
        // dots 20 px apart.
        final float threeRadius = radius * 5;
        // Cross-axis position, the middle of the cross-axis size below the leading padding: height 20
        // and padding 2 give 2 + 9 = 11.
        final float yOffset = shortPaddingBefore + ((orientation == LinearLayout.HORIZONTAL ? getHeight() : getWidth()) - shortPaddingBefore) / 2f;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            final float acturalViewWidth = longSize - longPaddingBefore - longPaddingAfter;
            final float pageFillRadius = threeRadius;
            final float iconsWidth = pageFillRadius * pageCount;
            // Example of centering: width 200, no padding, radius 4 and 5 pages give iconsWidth
            // 100 and a first center at 4 + 100 - 50 = 54, then 74, 94, 114 and 134.
            longOffset += acturalViewWidth / 2 - iconsWidth / 2;
        }

        float dX;
        float dY;

        // Shrink the fill radius so the stroke is drawn around it
        float tempPageRadius = radius;
        // With stroke width 2 and radius 4, the fill is drawn at radius 3 and the stroke at 4, so
        // the outline surrounds the fill.
        if (strokePaint.getStrokeWidth() > 0) {
            tempPageRadius -= strokePaint.getStrokeWidth() / 2.0f;
        }

        //Draw the page circles
        for (int iLoop = 0; iLoop < pageCount; iLoop++) {
            final float drawLong = longOffset + (iLoop * threeRadius);
            if (orientation == LinearLayout.HORIZONTAL) {
                dX = drawLong;
                dY = yOffset;
            } else {
                dX = yOffset;
                dY = drawLong;
            }
            //Only paint fill if not completely transparent
            if (pageFillPaint.getAlpha() > 0) {
                canvas.drawCircle(dX, dY, tempPageRadius, pageFillPaint);
            }

            //Only paint stroke if a stroke width was non-zero
            if (tempPageRadius != radius) {
                canvas.drawCircle(dX, dY, radius, strokePaint);
            }
        }

        //Draw the filled circle according to the current scroll
        float cx = currentPage * threeRadius;
        if (!snap) {
            cx += positionOffset * threeRadius;
        }
        if (orientation == LinearLayout.HORIZONTAL) {
            dX = longOffset + cx;
            dY = yOffset;
        } else {
            dX = yOffset;
            dY = longOffset + cx;
        }
        canvas.drawCircle(dX, dY, radius, highlightPaint);

    }

    @Override
    public final void onPositionChanged(int position) {
    	// A changed position is reduced modulo pageCount, so pageCount must be non-zero before one
    	// arrives or % throws ArithmeticException; pageCount 4 and position 6 give page 2. A
    	// repeated position is stored as it is.
    	if (position > lastPage) {
    		currentPage = position % pageCount;
		} else if(position < lastPage){
			currentPage = position%pageCount; 
		} else if(position == lastPage) {
			currentPage = position;
		}
        lastPage = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        } else {
            // In vertical orientation the roles swap: the width spec gets the dot thickness and
            // the height spec gets the length of the dot row.
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec));
        }
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {

            result = specSize;
        } else {
            // Content length is five radii per dot, matching the draw spacing, plus 1 to offset
            // truncation. Five dots of radius 4 give 100 + 1 = 101 plus padding.
            result = (int) (getPaddingLeft() + getPaddingRight() + (pageCount * 5 * radius) + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {

            result = specSize;
        } else {
            // The thickness is one dot diameter plus padding plus 1: radius 4 and padding 2 on
            // each side give 13.
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {

                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        CirclePageIndicatorSavedState savedState = (CirclePageIndicatorSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // currentPage is reduced only when pageCount is already set, so the count should be set
        // before state is restored. lastPage keeps the raw value so later positions are compared
        // against it.
        currentPage = pageCount > 0 ? savedState.currentPage % pageCount : savedState.currentPage;
        lastPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        CirclePageIndicatorSavedState savedState = new CirclePageIndicatorSavedState(superState);
        // The raw last position is saved rather than the reduced page, so a restore with a
        // different pageCount recomputes the dot.
        savedState.currentPage = lastPage;
        return savedState;
    }
}
