/*
 * Builds the text page of the home screen. bindData adds a BaseHomePageView backed by a
 * HomeTextAdapter for the given channel data and position. release clears and removes every page
 * view and drops the listener.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.Views.adapter.HomeTextAdapter;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;

/**
 * 首页文本展示
 * 
 */
public class HomeText extends BaseItemVIew
{
    private int position = 0;
    /**
     * This class has no setter for it, so the adapter receives whatever value the field holds at
     * bind time.
     */
    protected HomeItemClickListener listener = null;
    
    public HomeText(Context ctx,AttributeSet attrs)
    {
        super(ctx,attrs);
    }
    
    @Override
    public final void bindData(ChannelControl data, int position)
    {
        // No views are removed first, so each call adds another page view. Call release before
        // binding again to keep a single page.
        super.bindData(data, position);
        BaseHomePageView view = new BaseHomePageView(super.getContext());

        HomeTextAdapter adapter = new HomeTextAdapter(super.getContext(), data, position);
        adapter.setListener(this.listener);
        view.setAdapter(adapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        super.addView(view, params);
    }

    @Override
    public final void release()
    {
        int count = super.getChildCount();

        // Iterating from the end keeps the indices of children not yet visited valid while views
        // are removed.
        for (int i = count - 1; i >= 0; i--)
        {
            View view = super.getChildAt(i);
            if (view instanceof BaseHomePageView)
            {
                ((BaseHomePageView) view).clearItems();
            }
            super.removeView(view);
        }
        
        if (this.listener != null)
        {
            this.listener = null;
        }
    }
}
