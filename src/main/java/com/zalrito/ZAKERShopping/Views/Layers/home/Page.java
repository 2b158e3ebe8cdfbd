/*
 * Abstract LinearLayout base for home pages. Both constructors turn off the vertical scroll bar
 * and the fading edge. Subclasses fill the page through the bind methods, redraw it with refresh
 * and release it with recycle.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.HomeData;

/**
 * 首页页面
 */
public abstract class Page extends LinearLayout {

    public Page(Context context) {
        super(context);
        initView();
    }

    public Page(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {

        // This runs inside the Page constructor, before any subclass constructor body. Subclasses
        // therefore already have these settings when they add their own children.
        setVerticalScrollBarEnabled(false);
        setFadingEdgeLength(0);
    }


    /**
     * 回收
     */
    public abstract void recycle();

    /**
     * 绑定广告栏
     */
    public abstract void bindAd(AdData adData);

    /**
     * 绑定列表
     */
    public abstract void bindItems(HomeData items, int position);

    /**
     * 绑定品牌栏
     */
    public abstract void bindBrands(BrandData brands);

    /**
     * 刷新页面
     */
    public abstract void refresh();
}
