/*
 * A RelativeLayout that holds its own full-size ViewPager, whose pages come from an
 * AbstractItemAdapter, and gives subclasses hooks for page events. Pager selections arrive through
 * PagerListener as onPageSelected and then onPageChanged, which activates the current
 * ListContainer page and deactivates its two neighbours. Page numbers exposed through Layer are
 * 1-based, while the pager's items are 0-based. A downward drag seen by onInterceptTouchEvent
 * calls onBack, which hands back navigation to the ChannelView. After release, pager and content
 * are null, so methods that use them can no longer be called.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import android.support.v4.view.ViewPager;
import com.zalrito.ZAKERShopping.Views.LayerView;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.LayerLifecycle;
import com.zalrito.ZAKERShopping.interfaces.ListContainer;

public class BaseLayer extends RelativeLayout implements Layer{
	
	/**
	 * Set when setCurrentPage jumps to a page other than the shown one; onActivated clears it
	 * again.
	 */
	protected boolean pageChanging = false;
	public ViewPager pager;
	/**
	 * One-shot listener: onActivated calls its release and then drops it.
	 */
	LayerLifecycle stateListener;
	protected ChannelView content;
	protected AbstractItemAdapter pageSource;
	
	/**
	 * Private copy of the last ACTION_DOWN, used as the start point for the back-gesture test.
	 */
	MotionEvent lastTouch;
	/**
	 * Set by release; a late back gesture is still consumed but no longer calls onBack.
	 */
	boolean detached = false;
	
	/**
	 * Reached only through the public constructor, so every layer also gets its content set.
	 */
	private BaseLayer(final Context context) {
		super(context);
		// 创建自己独立的pager
		pager = new ViewPager(context);
		// The pager fills the layer on white.
		pager.setBackgroundColor(Color.WHITE);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		pager.setOnPageChangeListener(new PagerListener(this));
	}
	
	protected void onPageSelected(int pageIndex) { }
	
	protected void onPageChanged(final int pageIndex) {
		// Pages are found by a tag equal to their 0-based pager position; the pages on either side
		// are deactivated, so of these three only the shown one stays active.
		View view = pager.findViewWithTag(pageIndex);
		if((view != null) && (view instanceof ListContainer))
		((ListContainer)view).activate();
		view = pager.findViewWithTag(pageIndex - 1);
		if((view != null) && (view instanceof ListContainer))
		((ListContainer)view).deactivate();
		view = pager.findViewWithTag(pageIndex + 1);
		if((view != null) && (view instanceof ListContainer))
		((ListContainer)view).deactivate();
		// Reaching the last page fires onPageReady; e.g. with 5 pages, position 4 gives current
		// page 5, which equals the count.
		if(getCurrentPage() == getPageCount())
			onPageReady();
	}
	
	public BaseLayer(Context context, ChannelView content) {
		this(context);
		this.content = content;
	}
	
	// 设置层的Adapter
	public void setPageSource(final AbstractItemAdapter pageSource) {
		this.pageSource = pageSource;
		// A null source is stored, but the pager keeps whatever adapter it already had.
		if(pageSource != null)
			pager.setAdapter(pageSource);
	}
	
	protected void onPageReady() {}
	
	@Override
	public final void hide() {
		this.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录touch事件
			if (lastTouch != null)
				lastTouch.recycle();
			// The event is copied because the caller's object may be reused; the previous copy is
			// recycled first so it is not leaked.
			lastTouch = MotionEvent.obtain(event);
			break;
			
		case MotionEvent.ACTION_MOVE:
			// 如果是向下的返回手势，返回到上一级
			if(shouldGestureAnimate(lastTouch, event)) {
				if(!detached)
					onBack();
				return true;
			}
			default:
				break;
		}
		return false;
	}
	
	// 是否为向下的返回手势
	private boolean shouldGestureAnimate(final MotionEvent down, final MotionEvent move) {
		final float x = Math.abs(down.getX() - move.getX());
		float y = down.getY() - move.getY();
		
		// y is positive when the finger moved up, so only downward drags of at least an eighth of
		// the height pass; with height 800, a drag of 100 pixels down qualifies and 99 does not.
		if(y > 0 || Math.abs(y) < getHeight() / 8)
			return false;
		
		y = Math.abs(y);
		
		// Math.tan takes radians, so the drag must be steeper than that angle from the horizontal;
		// a purely vertical drag makes x zero, y / x becomes Infinity and the test passes.
		return y / x > Math.tan(1.3089969389957472);
	}
	
	@Override
	public void release() {
		if(pager != null) {
			// The shown page is deactivated before the pages are released.
			View view = pager.findViewWithTag(pager.getCurrentItem());
			if((view != null) && (view instanceof ListContainer))
				((ListContainer)view).deactivate();
			final int childCount = pager.getChildCount();
			// Walking backwards means removeView only shifts children that were already visited.
			for(int i = childCount - 1; i >= 0; i--) {
				view = pager.getChildAt(i);
					if(view != null && view instanceof ListContainer) {
						((ListContainer)view).release();
						pager.removeView(view);
					}
			}
			// A second call finds pager null and does nothing.
			detached  = true;
			removeAllViews();
			pager = null;
			content = null;
			lastTouch = null;
		}
	}
	
	@Override
	public void onActivated() {
		if(stateListener != null) {
			stateListener.release();
			stateListener = null;
		}
		pageChanging = false;
		// Only the page at the pager's current item is activated.
		View view = pager.findViewWithTag(pager.getCurrentItem());
		if((view != null) && (view instanceof ListContainer))
			((ListContainer)view).activate();
	}
	
	// 设置当前页
	@Override
	public void setCurrentPage(int currentPage) {

		// The argument is 1-based: with current item 2 (page 3), setCurrentPage(3) leaves
		// pageChanging as it was, and the jump is made without smooth scrolling.
		if(pager.getCurrentItem() + 1 != currentPage)
			pageChanging = true;
		pager.setCurrentItem(currentPage - 1, false);
		// This check runs even when the pager reports no change, e.g. when the target page is
		// already shown.
		if(getCurrentPage() == getPageCount())
			onPageReady();
	}
	
	@Override
	public void onLayerEnd() {}
	
	public void onShow() {}
	
	public void onCollapse() {}
	
	public void onPageDelay(int page) {}
	
	public void onMenu() {}
	
	// 设置层所在的宿主
	@Override
	public final void setLayerView(LayerView host) {
		this.content = host;
	}
	
	@Override
	public void onPageScrolled(int arg0) {}
	
	@Override
	public final View getView() {
		return this;
	}
	
	@Override
	public final void setStateListener(LayerLifecycle stateListener){
		this.stateListener = stateListener;
	}
	
	protected final View getCurrentPageView() {
		return pager.findViewWithTag(pager.getCurrentItem());
	}
	
	
	
	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hidePager(){
		pager.setVisibility(View.GONE);
	}
	
	@Override
	public boolean canGoBack() {
		return false;
	}
	
	@Override
	public void onBack() {
		// Back navigation is handed to the hosting ChannelView.
		content.handleBack();
	}
	
	@Override
	public final int getPageCount() {
		// With no source there are zero pages.
		return pageSource == null ? 0 : pageSource.getItemCount();
	}
	
	@Override
	public final int getCurrentPage() {
		// Converts the pager's 0-based item into the 1-based page number used by Layer.
		return pager.getCurrentItem() + 1;
	}
	
	@Override
	public boolean isEmpty() {
		return false;
	}
	
	@Override
	public boolean isLoading() {
		return false;
	}
	
	@Override
	public boolean isFlipping() {
		return false;
	}
	@Override
	public final ChannelView getContent() {
		return content;
	}
}
