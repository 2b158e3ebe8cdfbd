/*
 * Grid container that places adapter-supplied cells in rows of columns, while children tagged 1
 * span the full width. setAdapter registers an observer and adds one child per item, tagged 2.
 * onMeasure sizes every child as a square whose side is the content width divided by columns, and
 * stores that side in cellSize for onLayout to reuse, so layout depends on a prior measure.
 * onLayout walks the children in order and moves the row offset down after each full-width child
 * and after each completed row. clearItems releases image children and removes everything.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractRowAdapter;
import com.zalrito.ZAKERShopping.interfaces.Channel;

public class BaseHomePageView extends ViewGroup {
    protected AbstractRowAdapter adapter = null;
    protected BaseHomePageDataObserver observer = null;
    /**
     * Side and vertical insets from DimensionScaler, used by onLayout and, when the height is
     * unspecified, by onMeasure. The View's own padding is used only for the cell width in
     * onMeasure.
     */
    private Rect padding = null;
    /**
     * Cells per row: 3 until setAdapter takes the adapter's getRowCount. It is a divisor in
     * measure and layout, so it must be positive.
     */
    private int columns = 3;
    private int itemCount = 0;
    private Channel channel = null;
    /**
     * Square cell side set in onMeasure; onLayout uses it for cell heights and for the height of
     * full-width rows.
     */
    private int cellSize = 0;

    // lets every image-text child refresh itself
    void refreshItems() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof HomeImageTextView) {
                ((HomeImageTextView) view).refreshTheme();
            }
        }
    }

    public BaseHomePageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public BaseHomePageView(Context context) {
        super(context);
        initPadding();
    }

    private void initPadding() {
        padding = new Rect();
        padding.left = DimensionScaler.homePageSidePadding;
        padding.top = DimensionScaler.homePageVerticalPadding;
        padding.right = DimensionScaler.homePageSidePadding;
        padding.bottom = DimensionScaler.homePageVerticalPadding;
    }

    /**
     * Unregisters the previous observer, then registers a new one and appends a child per item.
     * Existing children are not removed here, so replacing the grid needs clearItems first.
     */
    public final void setAdapter(AbstractRowAdapter adapter) {
        if (this.adapter != null && observer != null) {
            this.adapter.unregisterDataSetObserver(observer);
            observer = null;
        }
        if (adapter != null) {
            this.adapter = adapter;
            observer = new BaseHomePageDataObserver(this);
            this.adapter.registerDataSetObserver(observer);
            itemCount = this.adapter.getCount();
            columns = this.adapter.getRowCount();
            for (int i = 0; i < itemCount; i++) {
                View view = this.adapter.getView(i, null, null);
                // tag 2 marks a grid item
                view.setTag(2);
                addView(view);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int wScreen = r - l;
        final int count = getChildCount();
        int mCurrentRow = padding.top;
        int real = 0;
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }
            // Every visible child needs an Integer tag; a missing tag throws a
            // NullPointerException when it is unboxed.
            int type = (Integer) view.getTag();
            int cellHeightTmp = cellSize;
            int cellWidthTmp = cellSize;

            // tag 1 marks a full-width header, anything else is a grid cell
            if (type == 1) {
                // real counts the full-width children seen so far, so i - real is the index among
                // grid cells only.
                real++;
                cellWidthTmp = wScreen;
                view.measure(MeasureSpec.makeMeasureSpec(cellWidthTmp, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeightTmp, MeasureSpec.EXACTLY));
                view.layout(0, 0, cellWidthTmp, cellHeightTmp);
                mCurrentRow += cellHeightTmp;
            } else {
                // Example: width 1080, padding.left 30 and 3 columns give cells (1080 - 60) / 3 =
                // 340 wide, and the third cell of a row starts at 2 * 340 + 30 = 710.
                cellWidthTmp = (wScreen - padding.left * 2) / columns;
                int left = (i - real) % columns * cellWidthTmp + padding.left;
                view.measure(MeasureSpec.makeMeasureSpec(cellWidthTmp, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(cellHeightTmp, MeasureSpec.EXACTLY));
                view.layout(
                        left,
                        mCurrentRow,
                        cellWidthTmp + left,
                        mCurrentRow + cellHeightTmp);
                // Only the last column advances the row, so a partly filled last row leaves
                // mCurrentRow at its top.
                if ((i - real) % columns == columns - 1) {
                    mCurrentRow += cellHeightTmp;
                    continue;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Holds the height mode, not a size.
        int mMeasuredHeight = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        itemCount = getChildCount();

        int widthValidSize = width - getPaddingLeft() - getPaddingRight();
        // Example: width 1080, no view padding and 3 columns give 360 px square cells.
        int cellWidth = widthValidSize / columns;
        int cellHeight = cellWidth;
        cellSize = cellHeight;
        for (int i = 0; i < itemCount; i++) {
            View childView = getChildAt(i);
            childView.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        // Rows round up: 7 children in 3 columns make 3 rows, which is 1080 px with 360 px cells.
        // Full-width children count as cells here.
        height = itemCount % columns != 0 ? (itemCount / columns + 1)
                * cellHeight : itemCount / columns * cellHeight;
        // Only when the parent leaves the height open, as a ScrollView does, are the vertical
        // insets and twice the fading-edge length added.
        if (mMeasuredHeight == MeasureSpec.UNSPECIFIED) {
            height += padding.bottom + padding.top
                    + getVerticalFadingEdgeLength() * 2;
        }
        setMeasuredDimension(width, height);
    }

    public final void clearItems() {
        int count = getChildCount();
        // walk backwards so removing a child does not shift the ones still to visit
        for (int i = count - 1; i >= 0; i--) {
            // Image children are released before removal; other children are just removed.
            View view = getChildAt(i);
            if (view instanceof HomeImageTextView) {
                ((HomeImageTextView) view).release();
            } else if (view instanceof HomeImageView) {
                ((HomeImageView) view).release();
            }
            removeView(view);
        }
    }
}
