/*
 * Dialog listener for the home layout: confirming clears the owner's cache through clearCache, and
 * cancelling does nothing.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.Views.Component.ShopDialogListener;

/**
 * 首页 事件 监听器
 *   
 */
final class HomePageListener implements ShopDialogListener
{
    final HomeLayoutView owner;
    
    HomePageListener(HomeLayoutView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void onConfirm()
    {
        this.owner.clearCache();
    }
    
    @Override
    public final void onCancel()
    {
    }
}
