/*
 * ViewGroup that hosts one TabBarView built from page blocks, forwards its tab clicks to an
 * outside listener, and keeps left and right flags set by the bar. setItems must run before
 * setSelectedIndex or refreshTheme have a bar to act on; refreshTheme does not check for one.
 * clearItems removes the bar and empties it so that setItems can add a fresh one. onLayout is
 * empty, so the bar keeps the bounds it was given when it was added.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.model.PageBlock;

import java.util.ArrayList;

/**
 * 显示分栏列表
 */

public final class TabContainerView extends ViewGroup implements OnTabClickListener, ScrollArrowListener {
    private Paint  paint             = null;                                                            // 画笔对象
    private Context context           = null;
    private int    selectedTextSize  = 12;
    private int    normalTextSize    = 11;
    private TabBarView tabList       = null;                                                      // 分栏显示列表
    /**
     * Last value passed to setLeftVisible.
     */
    private boolean  highlighted     = false;
    /**
     * Last value passed to setRightVisible; setItems also turns it on when there are more than
     * five items.
     */
    private boolean  enabled         = false;
    private int    tabWidth;                                                    // tab宽度
    private int    tabHeight;                                                    // tab高度
    /**
     * Column count handed to each new TabBarView; the constructor fixes it at 2.
     */
    private int    columns;
    private int    tabColor;                                                    // tab选中颜色
    OnTabClickListener listener;

    public TabContainerView(Context context, int itemWidth, int itemHeight) {
        super(context);
        
        this.context = context;
        this.tabWidth = itemWidth;
        this.tabHeight = itemHeight;
        this.columns = 2;
        paint = new Paint();
        // Initial selection color; refreshTheme replaces it with the current theme's color.
        this.tabColor = context.getResources().getColor(R.color.tabbar_selection); 
    }


    public final void setListener(OnTabClickListener listener) {
    	this.listener=listener;
    }
    
    public final void setItems(ArrayList< PageBlock > items) {     
    	
    	// Six or more items turn the right flag on, and setItems never turns it off.
    	if (items != null && items.size() > 5) {
    		enabled = true;
    	}
    	
    	// Each call adds another TabBarView child; clearItems is what removes the current one.
    	tabList = new TabBarView(context, items, tabWidth, tabHeight, columns, tabColor);
    	tabList.setOnTabClickListener(this);
    	tabList.setScrollStateListener(this);
    	// The bar is laid out here at tabWidth × tabHeight because onLayout positions nothing.
    	tabList.layout(0, 0, tabWidth, tabHeight);
    	this.addView(tabList);

    }
    
    /**
     * Children are not repositioned here; the tab bar keeps the bounds set in setItems.
     */
    @Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
    	
	}
    
    @Override
	protected final void dispatchDraw(final Canvas canvas) {
		super.dispatchDraw(canvas);
	}
    
    public final void setSelectedIndex(int index) {
    	if (tabList != null) {
    		tabList.selectTab(index);
    	}
    }

    @Override
	public final void onTabClick(View v) {
    	if (listener != null) {
    		listener.onTabClick(v);
    	}
    }
    
    public final void clearItems() {
    	if (tabList != null) {
    		this.removeView(tabList);
    		// The bar is detached from this view before its tabs are removed and the reference is
    		// dropped.
    		tabList.removeAllTabs();
    		tabList = null;
    	}
    }
    
    @Override
	public final void setLeftVisible(boolean visible) {
    	// Redraws only when the flag actually changes.
    	if (visible != this.highlighted) {
    		this.highlighted = visible;
    		this.invalidate();
    	}
    }
    
    @Override
	public final void setRightVisible(boolean visible) {
    	if (visible != this.enabled) {
    		this.enabled = visible;
    		this.invalidate();
    	}
    }
    
    public final void refreshTheme() {
    	// Rereads the selection color from the current theme and reapplies it to the bar's
    	// indicator and selection, then asks for a new layout.
    	tabColor = context.getResources().getColor(ThemeUtils.getTabbarSelectionColor());
    	tabList.setIndicatorColor(tabColor);
    	tabList.refreshSelection();
        this.requestLayout();
    }
}
