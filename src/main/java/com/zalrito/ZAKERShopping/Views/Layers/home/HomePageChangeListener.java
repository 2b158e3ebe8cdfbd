/*
 * Keeps HomeLayoutView's position field in step with the page selected in the ViewPager. Scroll
 * callbacks are ignored.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.support.v4.view.ViewPager;

/**
 * 首页 切换 监听
 * 
 */
final class HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    final HomeLayoutView owner;
    
    HomePageChangeListener(HomeLayoutView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }
    
    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels)
    {
    }
    
    @Override
    public final void onPageSelected(int position)
    {
        // Writes the owner's field directly through package access. No other callback here touches
        // it.
        this.owner.position = position;
    }
}
