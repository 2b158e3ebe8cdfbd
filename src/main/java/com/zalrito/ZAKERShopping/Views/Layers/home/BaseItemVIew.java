/*
 * Base column for home page blocks. bindData takes the page's big block from the channel data and,
 * when that block has items, wraps an AutoSwitchView fed by a ProductImageAdapter in a
 * RelativeLayout. It lays a circle indicator on top when there is more than one item, then appends
 * the whole at the banner's height. setChannel passes the click listener to that adapter whether
 * it is called before or after bindData. pauseSwitch and resumeSwitch stop and restart the
 * banner's timer, and release stops the banner, removes its views and calls the adapter's static
 * init.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Views.Component.CirclePageIndicator;
import com.zalrito.ZAKERShopping.Views.adapter.ProductImageAdapter;
import com.zalrito.ZAKERShopping.model.Block;
import com.zalrito.ZAKERShopping.model.PageBlock;
import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;

/**
 * Vertical column. bindData can put an auto-switching banner with a page indicator at its top.
 */
@SuppressLint("NewApi")
abstract public class BaseItemVIew extends LinearLayout {

    protected Channel channel = null;
    /**
     * Created by bindData and null until then, which is what the pause, resume and release checks
     * rely on.
     */
    AutoSwitchView switchView = null;
    ProductImageAdapter pagerAdapter = null;

    public BaseItemVIew(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public BaseItemVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);


    }

    public BaseItemVIew(Context context, AttributeSet attrs, int width) {
        super(context, attrs, width);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Both pause and resume do nothing until bindData has created the switcher.
     */
    protected final void pauseSwitch() {
        if (switchView != null) {
            switchView.moveFirstToLast();
        }
    }

    protected final void resumeSwitch() {
        if (switchView != null) {
            switchView.moveLastToFirst();
        }
    }

    protected void bindData(ChannelControl data, int page) {
        // The value 1 is the full-width tag that BaseHomePageView's onLayout checks.
        final int SWITCH_VIEW = 1;
        Log.e(TAG, "setData   IChannelControl is null?" + (data == null) + "  page is " + page);
        // Precondition: data is non-null and getGroup(page) returns a PageBlock; otherwise this
        // line throws.
        PageBlock pageBlock = (PageBlock) data.getGroup(page);
        Block bigBlockModel = pageBlock.getBigBlock();
        Log.e(TAG, "setData   mBigBlockModel is null?" + (bigBlockModel == null) + "  page is " + page);
        // Without banner items nothing is added, and switchView stays as it was.
        if (bigBlockModel != null && bigBlockModel.getItems() != null && bigBlockModel.getItems().size() > 0) {
            int width = AppConstants.screenWidth;
            // The banner is as wide as the screen; its height comes from the block size scaled to
            // that width.
            int height = AppUtils.calcSizeRatio(bigBlockModel.getBlockSize(), width);
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            relativeLayout.setTag(SWITCH_VIEW);
            RelativeLayout.LayoutParams relLayoutParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
            switchView = new AutoSwitchView(getContext(), null);
            relativeLayout.addView(switchView, relLayoutParam);
            pagerAdapter = new ProductImageAdapter(getContext(), data, page, height, width);
            // channel may still be null here; setChannel re-applies it later.
            pagerAdapter.setOnItemClickListener(channel);
            // setAdapter rebuilds the switcher's pages, so updateWidth below already returns the
            // item count.
            switchView.setAdapter(pagerAdapter);
            final int itemSize = pagerAdapter.getCount();
            if (itemSize > 1) {
                CirclePageIndicator circleIndicator = new CirclePageIndicator(getContext());
                circleIndicator.setStrokeColor(getContext().getResources().getColor(R.color.indicator_unselector_color));
                circleIndicator.setFillColor(getContext().getResources().getColor(R.color.indicator_selector_color));
                switchView.setPageChangeListener(circleIndicator);
                circleIndicator.setPageCount(switchView.updateWidth());
                // The dot radius is width / 120 in integer math before the cast, so a width of
                // 1080 gives 9.0.
                circleIndicator.setRadius((float) (width / 120));
                circleIndicator.setPageColor(getContext().getResources().getColor(R.color.indicator_unselector_color));
                circleIndicator.resetStrokeWidth();
                // The indicator box is a quarter of the width by a fifth of the banner height:
                // 1080 by 540 gives 270 by 108.
                RelativeLayout.LayoutParams indLayoutParam = new RelativeLayout.LayoutParams(width / 4, height / 5);
                indLayoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                indLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                relativeLayout.addView(circleIndicator, indLayoutParam);
            }
            addView(relativeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * Re-applies the listener when bindData has already built the adapter; otherwise bindData
     * reads the field later.
     */
    public final void setChannel(Channel channel) {
        this.channel = channel;

        if (pagerAdapter != null) {
            pagerAdapter.setOnItemClickListener(channel);
        }
    }

    private static final String TAG = BaseItemVIew.class.getSimpleName();

    public void release() {

        if (switchView != null) {
            switchView.release();
        }
        if (pagerAdapter != null) {
            // Called only when bindData has created an adapter.
            ProductImageAdapter.init();
        }

    }
}
