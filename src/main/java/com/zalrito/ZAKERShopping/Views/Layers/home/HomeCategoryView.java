/*
 * Builds the category page of the home screen. bindData replaces all children with one
 * BaseHomePageView backed by a HomeCategoryAdapter for the given channel data and position.
 * setListener forwards the click listener to the current adapter. refresh only notifies the
 * adapter of changed data and does not rebuild. release runs the base cleanup, then clears the
 * page views and drops the adapter.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.Views.adapter.HomeCategoryAdapter;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;

/**
 * 首页分类展示
 * 
 */
public class HomeCategoryView extends BaseItemVIew
{
    private static final String TAG = HomeCategoryView.class.getSimpleName();
	protected HomeCategoryAdapter adapter = null;

    private int position = 0;
    private ChannelControl data = null;
    private HomeItemClickListener listener = null;
    
    public HomeCategoryView(Context ctx)
    {
        super(ctx);
    }
    
    public HomeCategoryView(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
    }

    @Override
    public final void bindData(ChannelControl data, int position) {
        if (data != null)
        {
            this.removeAllViews();
            super.bindData(data, position);
            BaseHomePageView view = new BaseHomePageView(super.getContext());
            this.adapter = new HomeCategoryAdapter(super.getContext(), data, position);
            // The listener may still be null if setListener has not been called. setListener
            // updates the adapter later.
            this.adapter.setListener(this.listener);
            view.setAdapter(this.adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            super.addView(view, params);
        }
    }

    public final void refresh()
    {
        if (this.adapter != null)
        {
            // Before the first bindData, or after release, the adapter is null and refresh does
            // nothing.
            this.adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Nothing to do when the page is shown, as for the brand page (HomeBrandView.placeholder).
     */
    public final void onPageShown()
    {
    }

    public final void setListener(HomeItemClickListener listener)
    {
        this.listener = listener;
        if (this.adapter != null)
        {
            this.adapter.setListener(this.listener);
        }
        Log.d(TAG,"HomeCategoryView  setListener   listener is null?"+(listener==null));
    }

    @Override
    public final void release()
    {
        // Base class cleanup runs first, then this class clears its own page views and adapter.
        super.release();
        int count = super.getChildCount();

        // A forward loop is fine here because nothing is removed until removeAllViews runs after
        // the loop.
        for (int i = 0; i < count; i++)
        {
            View view = super.getChildAt(i);
            if (view instanceof BaseHomePageView)
            {
                ((BaseHomePageView) view).clearItems();
            }
        }
        super.removeAllViews();
        if (this.adapter != null)
        {
            // After this, refresh and setListener leave the adapter alone until bindData creates a
            // new one.
            this.adapter.clear();
            this.adapter = null;
        }
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
        Log.d("", "finalize...........");
    }
}
