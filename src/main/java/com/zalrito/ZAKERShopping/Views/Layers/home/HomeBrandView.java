/*
 * Builds the brand page of the home screen as a single list. bindData discards existing children
 * and creates a fresh InterceptListView. It optionally adds a carousel header from the group's big
 * block, then attaches a BrandAdapter for the brand rows. refresh rebuilds everything from the
 * stored data and position. setListener pushes the click listener into the current adapter.
 * release stops the carousel, removes the children and drops the listener.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.Component.CirclePageIndicator;
import com.zalrito.ZAKERShopping.Views.Component.InterceptListView;
import com.zalrito.ZAKERShopping.Views.adapter.BrandAdapter;
import com.zalrito.ZAKERShopping.Views.adapter.ProductImageAdapter;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeDataItem;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.Block;
import com.zalrito.ZAKERShopping.model.PageBlock;

/**
 * 首页品牌展示
 * 
 */
public class HomeBrandView extends BaseItemVIew
{
    private ListView listView = null;
    private BrandAdapter adapter = null;
    private int position = 0;
    protected HomeItemClickListener listener = null;
    /**
     * Kept together with position so that refresh can call bindData again.
     */
    private ChannelControl data = null;
    private ProductImageAdapter bannerAdapter = null;
    private AutoSwitchView autoSwitchView = null;
    
    public HomeBrandView(Context ctx)
    {
        super(ctx);
    }
    
    public HomeBrandView(Context ctx, AttributeSet attrs)
    {
        super(ctx, attrs);
    }
    
    /**
     * Replaces all children with a new list, with an optional carousel header and then brand rows.
     * Null data leaves the view unchanged.
     */
    @Override
    public final void bindData(ChannelControl data, int position)
    {
        if (data!=null) {
            this.removeAllViews();
            this.position = position;
            this.data = data;
            this.listView = new InterceptListView(getContext(), null);
            this.listView.setDivider(null);
            this.listView.setSelector(R.color.white);
            this.listView.setScrollingCacheEnabled(true);
            this.listView.setVerticalScrollBarEnabled(false);
            this.listView.setVerticalFadingEdgeEnabled(false);
            int homeContentPadding = getContext().getResources().getDimensionPixelSize(R.dimen.brand_padding_top);
            this.listView.setPadding(homeContentPadding, 0, homeContentPadding, 0);
            
            // The group at this position must be a PageBlock, or the cast throws. The carousel
            // header is added only when its big block has at least one item.
            Block block = ((PageBlock) data.getGroup(position)).getBigBlock();
            if (block != null && block.getItems() != null && block.getItems().size() > 0)
            {
                
                int width = AppConstants.screenWidth;
                // Banner height is derived from the block's size and the full screen width, so the
                // carousel spans the screen at the block's proportions.
                int height = AppUtils.calcSizeRatio(block.getBlockSize(), width);
                RelativeLayout view = new RelativeLayout(this.getContext());
                
                this.autoSwitchView = new AutoSwitchView(getContext(), null);
                int padding = getContext().getResources().getDimensionPixelSize(R.dimen.brand_padding_top);
                view.setPadding(0, padding, 0, padding);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, height);
                view.addView(autoSwitchView, lp1);
                this.bannerAdapter = new ProductImageAdapter(super.getContext(), data, position, height, width);
                // Banner clicks go to the base class's channel, not to this.listener.
                this.bannerAdapter.setOnItemClickListener(super.channel);
                autoSwitchView.setAdapter(this.bannerAdapter);
                // The page indicator is added only when the carousel has more than one page.
                if (this.bannerAdapter.getCount() > 1)
                {
                    CirclePageIndicator indicator = new CirclePageIndicator(getContext());
                    indicator.setFillColor(getContext().getResources().getColor(R.color.indicator_selector_color));
                    autoSwitchView.setPageChangeListener(indicator);
                    // The indicator's page count is taken from updateWidth's return value, not
                    // from the adapter.
                    indicator.setPageCount(autoSwitchView.updateWidth());
                    // Integer division before the cast: a 720 px width gives a radius of 6.0, and
                    // 719 px gives 5.0.
                    indicator.setRadius((float) (width / 120));
                    indicator.setPageColor(getContext().getResources().getColor(R.color.indicator_unselector_color));
                    indicator.setStrokeColor(getContext().getResources().getColor(R.color.indicator_unselector_color));
                    indicator.resetStrokeWidth();
                    // Indicator box is a quarter of the width by a fifth of the height. For
                    // example, 720 by 360 gives 180 by 72.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width / 4, height / 5);
                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    view.addView(indicator, lp);
                }
                
                // The header is added before setAdapter, which older ListView versions require.
                this.listView.addHeaderView(view);
            }

            this.adapter = new BrandAdapter(super.getContext(), (HomeDataItem) data, position);
            // The listener may still be null here. A later setListener call updates this adapter.
            this.adapter.setOnBrandClickListener(this.listener);
            this.listView.setAdapter(this.adapter);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            super.addView(this.listView, params);
        }
    }
    
    public final void refresh()
    {
        // bindData removes views only when data is non-null. Clearing here means a refresh with
        // null data leaves the view empty.
        super.removeAllViews();
        this.bindData(this.data, this.position);
    }
    
    public final void setListener(HomeItemClickListener listener)
    {
        this.listener = listener;
        if (this.adapter != null)
        {
            this.adapter.setOnBrandClickListener(this.listener);
        }
    }
    
    @Override
    public final void release()
    {
        // autoSwitchView is null if no carousel header was ever built.
        if (autoSwitchView != null)
        {
            autoSwitchView.release();
        }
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
        // After release, a new bindData passes a null listener to the adapter until setListener is
        // called again.
        if (this.listener != null)
        {
            this.listener = null;
        }
    }
    
    public static void placeholder()
    {

    }
    
    public final void invalidateList() {
        if (this.listView!=null) {
            this.listView.invalidate();
        }
    }
}
