/*
 * Tab cell built from an icon container above a text label, laid out by hand from the bar's total
 * width, the column count and the padding. The cell width is the total width divided by the column
 * count, minus the padding; the count is capped at five when sizing the label and at four when
 * laying out. The icon takes the right part of the top third of the cell, and the label spans the
 * full cell. The view keeps its own id, and once showBadge is called, dispatchDraw overlays a
 * badge bitmap in the top-right corner.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public final class TabItemView extends LinearLayout {
    Context             context;
    private LinearLayout iconContainer, labelContainer;
    private TextView label = null;
    /**
     * Backs the overridden setId and getId, so this view's id lives only in this field.
     */
    private int viewId;
    private int itemWidth;
    private int totalWidth;
    private int padding;
    private int columnCount;
    private int labelPaddingTop = 0;
    private int labelWidth = 0;
    private int labelHeight = 0;
    private boolean showBadge = false;
    private boolean selectable = true;

    public TabItemView(Context context, int totalWidth, int itemWidth, int padding, int columnCount) {
        super(context);
        
        this.context = context;
        this.itemWidth = itemWidth;
        this.totalWidth = totalWidth;
        this.padding = padding;
        this.columnCount = columnCount;
        
        int labelBaseWidth;
        // Label sizing uses at most five columns: totalWidth 500, padding 10 and six columns give
        // 500/5 - 10 = 90.
        if (this.columnCount >= 5) {
            labelBaseWidth = this.totalWidth/5 - this.padding;
        } else {
            labelBaseWidth = this.totalWidth/this.columnCount - this.padding;
        }
        
        // Integer division: a base of 90 gives 90 - 5 - 45 - 5 = 35.
        labelWidth = labelBaseWidth - labelBaseWidth/16 - labelBaseWidth/2 - labelBaseWidth/17; 
        // With itemWidth 90 this gives 30 - 5 = 25.
        labelHeight = this.itemWidth/3 - this.itemWidth/18;
        
        setGravity(Gravity.CENTER_HORIZONTAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        
        labelContainer = new LinearLayout(context);
        labelContainer.setGravity(Gravity.CENTER);
        
        iconContainer = new LinearLayout(context);
        iconContainer.setGravity(Gravity.CENTER);
        // Id 100 marks the icon container so that onLayout gives it the icon bounds; any other
        // visible child gets the label bounds.
        iconContainer.setId(100);
        iconContainer.setBackgroundResource(R.color.transparent);
        
        label = new TextView(context);
        // The size is given in raw pixels, taken from DimensionScaler.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.tabLabelTextSize);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        
        labelContainer.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        
        addView(iconContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(labelContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void setLabel(String text) {
        label.setText(text);
    }

    /**
     * Stores the id only in viewId instead of passing it to View.
     */
    @Override
    public final void setId(int id) {
        viewId = id;
    }

    @Override
    public final int getId() {
        return viewId;
    }
    
    @Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		int viewWidth = this.getWidth();
		Paint paint = new Paint();
		// The badge resource is decoded again on each draw while showBadge is set.
		if (showBadge) {
			Bitmap bitmap =BitmapFactory.decodeResource(getResources(), R.drawable.tab_new);
			// The badge sits at the top right: x is the view width minus the bitmap width, and y
			// is 0.
			canvas.drawBitmap(bitmap, viewWidth - bitmap.getWidth(), 0, paint);
		}	
	}
    
    @Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		int childCellWidth = 0;
		
		// Layout caps at four columns, not five: totalWidth 400, padding 10 and two columns give a
		// cell of 400/2 - 10 = 190.
		if (columnCount >= 4) {
	        childCellWidth = totalWidth/4 - padding;
		} else {
	        childCellWidth = totalWidth/columnCount - padding;
		}
        
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getId() == 100) {
            	child.measure(r - l, b - t);
            	// With a cell of 190 and itemWidth 90, the icon spans x from 11+95 = 106 to 190-11
            	// = 179 and y from 5 to 30.
            	int nl = childCellWidth/17 + childCellWidth/2;
                int nt = 0 + itemWidth/18;
                int nr = childCellWidth - childCellWidth/16;
                int nb = itemWidth/3;
                child.layout(nl, nt, nr, nb);
            } else if (child.getVisibility() == VISIBLE) {
            	child.measure(r - l, b - t);
                // The label container fills the cell width, inset 3 px at the top and bottom of
                // itemWidth.
                child.layout(0, 3, childCellWidth, itemWidth - 3);
            }
        }
    }

    @Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size computed by super with the two spec values exactly as passed in.
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);   
    }
    
    /**
     * Only turns the badge on; nothing here turns it off or requests a redraw.
     */
    public final void showBadge() {
        this.showBadge = true;
    }

}
