/*
 * The list layer: a BaseLayer hosting the page pager, a bottom toolbar, an optional full-screen
 * category panel and a loading overlay. The constructor builds the toolbar, registers a receiver
 * for theme-change broadcasts and resumes the image cache. release must run to unregister that
 * receiver and to release the panel, toolbar and ListPagerAdapter. Page changes keep the toolbar's
 * one-based page index in step and pause or resume image loading. The toolbar's back and refresh
 * buttons call back here through OnBackListener and onRefreshRequested. markLoading defers a
 * reload, with a loading overlay, to the next onActivated.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Activities.ThemeListener;
import com.zalrito.ZAKERShopping.Activities.ThemeReciver;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ImageCache;
import com.zalrito.ZAKERShopping.Views.Layers.BaseLayer;
import com.zalrito.ZAKERShopping.Views.Layers.CategoryView;
import com.zalrito.ZAKERShopping.Views.Layers.LayerCallback;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.Views.Layers.LayerViewFactory;
import com.zalrito.ZAKERShopping.Views.Layers.LoadingView;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.model.BaseItem;

/**列表层
 */
public class ListSlidingView extends BaseLayer implements ThemeListener
, OnBackListener
, LayerCallback
{

	private final String TAG = ListSlidingView.class.getSimpleName();

	private Context context = null;
	protected ToolbarLayer toolbar;
	ThemeReciver themeReceiver = null;
	protected CategoryView categoryView = null;
	LoadingView loadingView = null;
	
	/**
	 * Set by markLoading and cleared by onActivated once it has started a reload.
	 */
	boolean needsLoading = false;
	
	@SuppressWarnings("deprecation")
	public ListSlidingView(Context context, ChannelView source){
		super(context, source);

		this.context = context;
		
		AnalyticsHelper.sendScreenView("screen_list");

		createToolbar();
		    
		themeReceiver = new ThemeReciver(this);
		IntentFilter filter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		// With no context no receiver is registered; release checks the same context before
		// unregistering.
		if (this.context != null){
			this.context.registerReceiver(themeReceiver , filter);
		}
		
		
		
		ImageCache.getInstance().resume();
	
	}

	@Override
	protected final void onPageSelected(int page) {
		
		super.onPageSelected(page);
		// Page 1 resumes image loading and page 0 pauses it; any other page leaves the cache as it
		// is.
		if (page == 1) {
			ImageCache.getInstance().resume();
		} else if (page == 0) {
			ImageCache.getInstance().pause();
		}
	}

	public final void setCategoryView(CategoryView view) {
		categoryView = view;
		// The category panel is sized to the full screen dimensions held in AppConstants.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.screenWidth,AppConstants.screenHeight);
		addView(categoryView , layoutParams); 
		categoryView.setListener(this);
	}
	
	
	public final void resetContent() {
		
		// Re-applying the current adapter resets the toolbar's page count and puts it back on page
		// 1; the loading overlay is removed whether or not a pager exists.
		if (pager != null) {
			setPageSource(this.pageSource);
			toolbar.setPageIndex(1);	
		} 
		
		if (loadingView != null) {
			removeView(loadingView);
			loadingView = null;
		}
	}
	
	public final void startLoading() {
		if (loadingView != null) {
			loadingView.startLoading();
		}
	}
	
	public final void stopLoading() {
		if (loadingView != null) {
			loadingView.stopLoading();
		}
	}
	
	protected void createToolbar() {
		
		Context context = getContext();
		com.zalrito.ZAKERShopping.Views.Layers.LayerType type = com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST;
		int id =  getId();  
		this.toolbar = (ToolbarLayer) LayerViewFactory.create(context,
				type, this);
		this.toolbar.setBackListener(this);
		
		// The toolbar is toolbarHeight high, anchored to the bottom and lifted by buttonLRMargin.
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, DimensionScaler.toolbarHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.bottomMargin = (int)this.getResources().getDimension(R.dimen.buttonLRMargin);
		addView(this.toolbar, params);
		
	}

	@Override
	protected final void onPageReady() {
		// Asks the LayerManager's controller for the next page of data, when a controller is
		// registered.
		DataProvider controller = LayerManager.getInstance().getController();

		if (controller != null) {
			controller.loadNextPage();
		}
	}


	@Override
	protected void onPageChanged(int page) {
		super.onPageChanged(page);
		// Pager pages count from zero but the toolbar counts from one, so pager page 0 shows as 1.
		toolbar.setPageIndex(page+1);
	}

	
	@Override
	public final void setPageSource(AbstractItemAdapter adapter) {
		super.setPageSource(adapter);
		toolbar.setPageCount(adapter.getItemCount());
		
		// Every adapter passed in gets a new ListCallback, so its later data changes update both
		// the pager and the toolbar count.
		adapter.setListener(new ListCallback(this));
	}
	
	@Override
	public final void onCollapse() {
		super.onCollapse();
	}
	
	@Override
	public final void onActivated(){
		super.onActivated();
	     
		Log.d(TAG, " SlidingViewForList --- onFullStretch========");
		
		ImageCache.getInstance().pause();	
		
		if (needsLoading) {
			
			if (loadingView == null) {
				loadingView = new LoadingView(context);
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppConstants.screenWidth,AppConstants.screenHeight);
				
				// Inserted at child index 1, so the overlay draws above child 0 and beneath every
				// child that was at index 1 or later.
				addView(loadingView, 1, layoutParams);		
			}
			
			getContent().reload();
			// The flag is cleared only after the reload starts, so one markLoading yields one
			// reload.
			needsLoading = false;
			
		}
		
	}
	
	@Override
	public boolean canGoBack() {
		

		// When the panel reports it is shown, back calls show on it and is consumed by returning
		// true, with no preload.
		if (categoryView != null && categoryView.isPanelShown()) {
			categoryView.show();
			return true; 
		} 
		
		// preload data 
		Thread preload = new Thread(new PreloadTask(this));
		// Each back press that reaches this point starts a new thread; the return value comes from
		// BaseLayer.
		preload.start();
	
		
		return super.canGoBack();
	}
	
	
	/**
	 * 页面滚动结束
	 */
	@Override
	public void onPageDelay(int page) {
		
		
		// Settling on page 0 snaps the pager there without animation before the base handling and
		// the toolbar update.
		if (page == 0) {
			pager.setCurrentItem(0, false);
		}
		
		super.onPageDelay(page);
		
		onPageScrolled(page);
		
		ImageCache.getInstance().pause();
	}
	
	
	
	
	@Override
	public final void onPageScrolled(int scrollX) {
		super.onPageScrolled(scrollX);
		
		// The toolbar follows getCurrentPage, not the scrollX value passed in.
		toolbar.setPageIndex(getCurrentPage());
	}
	
	
	
	@Override
	public final void onItemSelected(BaseItem item) 	{
		
		
		if (item!=null) {
				
			// A picked category calls show on the panel, replaces this layer with a LIST layer for
			// the item and logs the click; a null item does nothing.
			categoryView.show();
			
			getContent().replaceLayer(
				item ,
				com.zalrito.ZAKERShopping.Views.Layers.LayerType.LIST 
				
			);
			
			AnalyticsHelper.sendEvent("screen_list" , "one_click",item.getTitle() , System.currentTimeMillis());
		}
		
	}
	
	/**
	 * 菜单
	 */
	@Override 
	public final void onMenu() {
		
		super.onMenu();
		
		if (categoryView != null) {
			// The choice goes by isPanelShown as it stands: shown leads to show, not shown leads
			// to hide, and no panel means no change.
			if (categoryView.isPanelShown()) {
				categoryView.show();
			} else {
				categoryView.hide();
			}
		}
	}
	
	public final void markLoading() {
		needsLoading = true;
	}
	

	/**
	 * Theme Change
	 */
	@Override
	public final void applyTheme() {
		
		if(AppConstants.debugMode)	{
			Log.e("theme","SlidingViewForList onThemeChange :");			
		}
		
		if (toolbar != null) {
			toolbar.refreshLayout();
		}
		
		if (categoryView != null) {
			categoryView.updateTheme();
		}
		
		if (loadingView != null) {
			loadingView.reset();
		}
	}
	
	
	@Override
	public boolean isEmpty() {
		// Always reports empty, whatever the pager holds.
		return true;
	}
	
	@Override
	public final void hidePager() {
		super.hidePager();
		
		toolbar.setVisibility(GONE);
		// Requires setCategoryView to have run first, because categoryView is used here without a
		// null check.
		categoryView.setVisibility(GONE);
		
		if (loadingView != null) {
			loadingView.setVisibility(GONE);
		}
		
		
	}
	
	@Override
	public void show() {
		super.show();
		toolbar.setVisibility(VISIBLE);
		// Like hidePager, this uses categoryView without a null check, so setCategoryView must
		// come first.
		categoryView.setVisibility(VISIBLE);
	}
	
	public final void onRefreshRequested() {
		
		getContent().reload();
		if (loadingView != null) {
			loadingView.stopLoading();
		}
		AppUtils.showToast(R.string.refresh_content , getContext());
		
	}
	
	@Override
	public final void onBackClicked() {
		
		getContent().handleBack();
		
	}

	@Override
	public void release() {
		
		super.release();
		// Unregisters only when both the receiver and the context exist, matching the guard used
		// at registration.
		if (themeReceiver != null && context != null) {
			context.unregisterReceiver(themeReceiver);
		}
		if (categoryView != null) {
			// The panel is removed only if it is still a child; it is then released and dropped.
			if (this.indexOfChild(categoryView) != -1) {
				this.removeView(categoryView);
				
				
			}			
			categoryView.release();
			categoryView = null;
			
		}
		
		Log.e("list", "SlidingViewForList   close=============" + (categoryView == null));
		if (toolbar != null) {
			toolbar.release();
			toolbar = null;
		}
		
		// Only a ListPagerAdapter source is released and cleared here; any other adapter type is
		// left untouched.
		if (pageSource!=null && pageSource instanceof ListPagerAdapter) {
			((ListPagerAdapter)pageSource).release();
			pageSource = null;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		Log.e("list", "SlidingViewForList   finalize=============");
	}
}
