package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.support.v4.view.bo;

/**
 * 首页 切换 监听
 * 
 */
final class HomePageChangeListener implements bo
{
    final HomeLayoutView owner;
    
    HomePageChangeListener(HomeLayoutView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void b(int state)
    {
    }
    
    @Override
    public final void a(int position, float offset)
    {
    }
    
    /**
     * Copies the given position into the owner's position field; the other two callbacks do
     * nothing.
     */
    @Override
    public final void a(int position)
    {
        this.owner.position = position;
    }
}
