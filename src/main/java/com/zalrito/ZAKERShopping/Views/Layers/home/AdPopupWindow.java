/*
 * Shows a full-screen ad popup centred over an anchor view, using the first banner of a home page
 * response as the image. showAd stores the response, shows a fallback in the content view, starts
 * loading the banner picture, shows the window and posts a HomeDialogDelayTask 3000 ms later. It
 * also reports an event with the banner's pk. The content view calls back through
 * HomeVisibilityListener: onHide starts the slide animation and sets adShown. onShow forwards the
 * banner's product to the listener only when adShown is set, then tears down the content view and
 * dismisses.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.StatReporter;
import com.zalrito.ZAKERShopping.model.Banner;
import com.zalrito.ZAKERShopping.model.ProductItem;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;

/**
 * 首页 Popupwindow 显示 
 * 
 */
public final class AdPopupWindow extends PopupWindow implements HomeVisibilityListener
{
    private View anchorView = null;
    DropADContentView contentView = null;
    private FirstPageResponse adapter = null;
    private HomeDialogListener listener = null;
    /**
     * True only between onHide and the next onShow. It decides whether onShow reports the banner's
     * product as selected.
     */
    boolean adShown = false;
    
    public AdPopupWindow(View anchor, Context context)
    {
        super(anchor);
        this.anchorView = anchor;
        LinearLayout lyout = new LinearLayout(context);
        this.contentView = new DropADContentView(context);
        this.contentView.setListener(this);
        lyout.addView(this.contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.setContentView(lyout);
        this.setWidth(AppConstants.screenWidth);
        this.setHeight(AppConstants.screenHeight);
        this.setFocusable(true);
        // A background drawable is set, which PopupWindow needs on older platform versions before
        // outside touches and the back key can dismiss it.
        BitmapDrawable dw = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popuwindow_style);
    }
    
    public final void showAd(View anchor, FirstPageResponse homePage)
    {
        this.adapter = homePage;
        this.contentView.showFallback();
        // Both this call and the event report below read item 0 of getFirstPageItems as a Banner.
        // The response must hold at least one item, and that item must be a Banner.
        ImageLoader.getInstance().loadImage(this.contentView, ((Banner)adapter.getFirstPageItems().get(0)).getInfo().getPic());
        this.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        // The delayed task gets this window. Its timing is counted from the moment the popup is
        // shown.
        this.contentView.postDelayed(new HomeDialogDelayTask(this), 3000);
        StatReporter.reportEvent(((Banner)homePage.getFirstPageItems().get(0)).getInfo().getPk());
    }
    
    @Override
    public final void onShow()
    {
        // If onShow runs without a preceding onHide, adShown is false and no product is forwarded.
        // The window is still dismissed.
        if (this.adShown && this.listener != null && this.adapter != null)
        {
        	ProductItem item= ((Banner)adapter.getFirstPageItems().get(0)).getInfo();
            this.listener.onProductSelected(item);
        }

        this.contentView.clearAnimation();
        this.contentView.setImageBitmap(null);
        // After this, showAd and onHide both dereference a null contentView, so the instance is
        // not reusable once onShow has run.
        this.contentView = null;
        this.dismiss();
        this.adShown = false;
    }
        
    public final void setListener(HomeDialogListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void onHide()
    {
        this.contentView.startSlideAnimation();
        this.adShown = true;
    }
}
