/*
 * One page of the list pager: a gesture tab layout holding the header and image tiles that
 * ListPagerAdapter positions. The adapter sets the page index and may call showAnimation for the
 * first page. release walks the children and releases every ListItemView among them. It then
 * empties the layout and drops its layout animation and data source.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.Component.BaseGestureTabLayout;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ListItemView;

public final class ListPageView extends BaseGestureTabLayout {
	
	int pageIndex;
	boolean initialized = false;
	Layer dataSource;

	public ListPageView(Context context, Layer dataSource) {
		super(context);
		
		this.dataSource = dataSource;
	}
	
	
	public final void showAnimation() {
		
        // Children scale in with layout_scale_large in child order (ORDER_NORMAL); a layout
        // animation takes effect on the next layout pass of this group.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.layout_scale_large);        
        LayoutAnimationController controller = new LayoutAnimationController(animation);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
    	setLayoutAnimation(controller);

		
	}
	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
	}
	
	@Override
	public final void setPageIndex(int index) {
		pageIndex = index;
	}
	
	@Override
	public final void onHide() {
	}
	@Override
	public final void onShow() {
	}
	
	@Override
	public final void release() {
		
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = this.getChildAt(i);
			if (child instanceof ListItemView) {
				((ListItemView)child).release();
			}
		}
		// Children are released before removeAllViews, because afterwards getChildAt can no longer
		// reach them.
		removeAllViews();
		setLayoutAnimation(null);
		dataSource = null;
	}
}
