/*
 * The home screen container. It inflates home_layout, optionally overlays a CoverView, and offers
 * to clear the cache when external storage has 10 MB or less free. Data comes from the HomeData
 * given to setDataSource, whose listener callbacks drive setup. onLocalLoaded builds the category
 * panel, pager and bottom tab bar through setupTabs. onServiceLoaded checks the app version at
 * most once a day and rebuilds the tabs on a first-time load. currentPosition is shared by the
 * pager, the tab bar and saved state, and release tears everything down and marks the view closed.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.CacheClearTask;
import com.zalrito.ZAKERShopping.Service.Local.DataLoadListener;
import com.zalrito.ZAKERShopping.Service.Local.LocalDataLoadTask;
import com.zalrito.ZAKERShopping.Service.Local.VersionCheckTask;
import com.zalrito.ZAKERShopping.Views.Component.BottomTabBar;
import com.zalrito.ZAKERShopping.Views.Component.ConfirmDialog;
import com.zalrito.ZAKERShopping.Views.Component.CoverView;
import com.zalrito.ZAKERShopping.Views.Component.TabSelectListener;
import com.zalrito.ZAKERShopping.Views.Component.viewpager.ViewPager;
import com.zalrito.ZAKERShopping.Views.Layers.CategoryView;
import com.zalrito.ZAKERShopping.Views.Layers.LayerCallback;
import com.zalrito.ZAKERShopping.Views.adapter.HomePagerAdapter;
import com.zalrito.ZAKERShopping.core.DataBinder;
import com.zalrito.ZAKERShopping.model.ad.AdItem;
import com.zalrito.ZAKERShopping.model.item.AdEvent;
import com.zalrito.ZAKERShopping.model.item.HomeItem;
import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.DataSource;
import com.zalrito.ZAKERShopping.data.HomeData;
import com.zalrito.ZAKERShopping.data.Navigator;
import com.zalrito.ZAKERShopping.data.PageCallback;
import com.zalrito.ZAKERShopping.data.TabListener;
import com.zalrito.ZAKERShopping.data.ViewStateListener;
import com.zalrito.ZAKERShopping.util.AdTracker;
import com.zalrito.ZAKERShopping.util.AppConfig;
import com.zalrito.ZAKERShopping.util.ConfigManager;
import com.zalrito.ZAKERShopping.util.PrefsManager;
import com.zalrito.ZAKERShopping.util.StatsTracker;

import java.util.ArrayList;

public class HomeView extends RelativeLayout implements View.OnClickListener, DataLoadListener, TabSelectListener,
		PageHost, LayerCallback, AdData, BrandData, TabListener, ViewStateListener {

	PageCallback pageCallback;
	Context context = null;
	private ViewPager viewPager = null; // 主程序最外层
	private LinearLayout tabBar = null; // 主程序nav
	HomeData dataSource = null;
	private HomePagerAdapter pagerAdapter = null;
	ImageView settingButton = null;
	CoverView coverView = null;
	Handler handler = null;
	private BottomTabBar bottomTabs = null;
	private FrameLayout contentContainer = null;
	/**
	 * The page index, saved and restored under the Bundle key "position" and applied to the pager
	 * and tab bar in setupTabs.
	 */
	int currentPosition = 0;
	private boolean initialized = false;
	CategoryView categoryView = null;
	int adCount = 0;
	/**
	 * Set only by release; onVisible reads it.
	 */
	private boolean closed = false;
	/**
	 * The last ad received by onAdLoaded, replayed by onFullStretch.
	 */
	AdItem adData = null;
	/**
	 * Posted 1200 ms after local loading while the cover is still attached.
	 */
	Runnable refreshTask = new HomeRefreshTask(this);
	/**
	 * Only read by onBackPressed; while it is showing, back is consumed.
	 */
	PopupDialog popupDialog = null;
	ProgressDialog clearDialog = null;
	private Navigator navigator;	

	public HomeView(Context context, AttributeSet attrs) {
		// This constructor always shows the cover and leaves navigator null. The ad and item
		// handlers dereference navigator, so they need the three-argument constructor.
		super(context, attrs);
		this.context = context;
		initLayout(true);
		initHandler();
	}

	public HomeView(Context context, Navigator navigator, boolean showCover) {
		super(context);
		this.context = context;
		this.navigator = navigator;
		initLayout(showCover);
		initHandler();
	}

	private void initLayout(boolean showCover) {
		StatsTracker.onScreen("screen_home");
		setBackgroundColor(Color.WHITE);

		// 视图结构：contentContainer(android.widget.FrameLayout)
		LayoutInflater inflater = LayoutInflater.from(getContext());
		contentContainer = (FrameLayout) View.inflate(context, R.layout.home_layout, null);
		addView(contentContainer, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 首页主体视图完成
		// nav:底部导航条
		settingButton = (ImageView) contentContainer.findViewById(R.id.home_layout_bottombar_setting);// 找到“更多”按钮
		settingButton.setOnClickListener(this);
		viewPager = (ViewPager) contentContainer.findViewById(R.id.home_viewpager);
		tabBar = (LinearLayout) contentContainer.findViewById(R.id.tabbar);
		// 首页装饰
		if (showCover) {
			coverView = new CoverView(context);
			addView(coverView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		}

		ConfigManager.getInstance().setListener(new ConfigListener(this));
		/* 检查剩余容量 */
		boolean mSdCardExist = Environment.MEDIA_MOUNTED.equals(
				Environment.getExternalStorageState());
		String SDcardPath = null;
		// Free space is measured only when external storage is mounted and writable; otherwise no
		// check and no dialog happen.
		if (mSdCardExist && Environment.getExternalStorageDirectory().canWrite()) {
			SDcardPath = Environment.getExternalStorageDirectory().getPath();
		}

		if (SDcardPath != null) {
			StatFs fs = new StatFs(SDcardPath);
			// The block count and size are held as long before multiplying. For example, 2,000,000
			// blocks of 4096 bytes is about 8.2 GB, which is past the int range.
			long blockSizeLong = fs.getBlockSize();
			long blockSize = blockSizeLong;
			// 获取所有数据块数
			long allBlocks = fs.getBlockCount();

			// 获取到可用的数据块数
			long availableBlocks = fs.getAvailableBlocks();

			// 计算SDCard总容量与可用容量 单位:byte
			long allSize = allBlocks * blockSize;
			long availableSize = availableBlocks * blockSize;
			if (AppConfig.debug) {
				Log.e("home", "total:" + allSize / 1024 / 1024 + "     free size :"
						+ availableSize / 1024 / 1024);

			}
			/* 可用容量是否小于10M */
			if (availableSize <= 10 * 1024 * 1024) {
				// Shown when 10,485,760 bytes or fewer are free. Confirming runs
				// ClearCacheListener, which holds this view.
				ConfirmDialog dialog = new ConfirmDialog(context);
				dialog.show();
				dialog.setMessage(R.string.clear_msg);
				dialog.setConfirmText(R.string.clear_cache);
				dialog.setOnConfirmListener(new ClearCacheListener(this));
			}

		}
	}

	// 显示清理进度并开始清理缓存
	void startClearCache() {
		// The progress dialog cannot be cancelled and stays up until the task calls back
		// onClearFinished, because this view is registered as the task's listener.
		clearDialog = new ProgressDialog(context);
		clearDialog.setCancelable(false);
		clearDialog.setMessage(getResources().getString(R.string.clear_cache_start));
		clearDialog.setTitle(R.string.alert);
		clearDialog.show();
		CacheClearTask task = new CacheClearTask(null, context);
		task.setListener(this);
		task.execute(new String[0]);
	}

	private void initHandler() {
		handler = new HomeHandler(this);
	}

	private void setupTabs() {
		/* 画栏目及主题样式区域，侧滑出advanceview */
		categoryView = new CategoryView(this.context, null, this);		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				AppConfig.screenWidth,
				AppConfig.screenHeight);
		contentContainer.addView(categoryView, params);
		categoryView.setHost(this);

		// 首次setupTabs的时候就对currentPosition的位置初始化,同时，viewPage跳转到特定位置
		HomeData homeData = dataSource;
		pagerAdapter = new HomePagerAdapter(homeData, getContext(), this, this);

		viewPager.a(pagerAdapter);
		viewPager.a(new PageChangeListener(this));

		viewPager.a(currentPosition);

		// 实现tabbar宽度和高度获取
		int tabbarwidth = tabBar.getWidth();
		int tabbarheight = tabBar.getHeight();
		if (AppConfig.debug) {
			Log.e("home", "tabbar width :" + tabbarwidth + "    height :" + tabbarheight);
		}

		// Before the first layout pass, both sizes read 0. The fallbacks come from resources: the
		// bar height, and the screen width minus home_tabbar_width.
		if (tabbarwidth == 0 || tabbarheight == 0) {
			tabbarheight = context.getResources().getDimensionPixelSize(
					R.dimen.home_bottombar_height);
			tabbarwidth = (AppConfig.screenWidth - context.getResources().getDimensionPixelSize(
					R.dimen.home_tabbar_width));
		}

		bottomTabs = new BottomTabBar(context, tabbarwidth, tabbarheight);
		// The tabs come from dataSource, so setupTabs requires setDataSource to have supplied a
		// HomeData.
		bottomTabs.setTabs((ArrayList) dataSource.getTabs());
		bottomTabs.setOnTabSelectListener(this);
		// Removing old children keeps repeated setupTabs calls from piling up tab bars.
		tabBar.removeAllViews();
		tabBar.addView(bottomTabs, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// This keeps the tab highlight on the same index the pager was moved to above.
		bottomTabs.select(currentPosition);
		if (AppConfig.debug) {
			Log.e("home", "positiion is :" + currentPosition);

		}
	}

	@Override
	public final void onVisible() {
		if (AppConfig.debug) {
			Log.e("home", "onVisible ==============");
		}
		// This is true unless the view is both closed and already visible. Every pager child is
		// cast to Page and refreshed.
		if (!closed || getVisibility() != View.VISIBLE) {
			if (AppConfig.debug) {
				Log.e("home", "onVisibible");

			}
			setVisibility(View.VISIBLE);

			int childCount = viewPager.getChildCount();
			for (int i = 0; i < childCount; i++) {
				Page page = (Page) viewPager.getChildAt(i);
				if (page != null) {
					page.refresh();
				}
			}
		}
	}

	@Override
	public final void refreshData() {
		// Requires a data source set through setDataSource.
		dataSource.load(getContext());
	}

	@Override
	public final void showPage(int index) {
		if (AppConfig.debug) {
			Log.d("home", "showPage---------------");
		}
	}

	@Override
	public final void onPageSelected(int index) {
	}

	@Override
	public final void restoreState(Bundle state) {
		// getInt returns 0 when the key is missing. If the tab bar does not exist yet, setupTabs
		// applies currentPosition later.
		currentPosition = state.getInt("position");
		if (bottomTabs != null) {
			bottomTabs.select(currentPosition);
		}
	}

	@Override
	public final void onTabClick(View selected) {
		// Tab view ids serve as page indexes. Id 3 opens the extra page instead and reselects
		// currentPosition so the highlight does not move.
		int index = selected.getId();
		if (index == 3) {
			this.showPage(dataSource.getExtraPage());
			if (bottomTabs != null) {
				bottomTabs.select(currentPosition);
			}
		} else if (Build.VERSION.SDK_INT >= 14) {
			viewPager.b(index);
		} else {
			viewPager.a(index, false);
		}
	}

	@Override
	public final void saveState(Bundle state) {
		state.putInt("position", currentPosition);
	}

	@Override
	public final void handleAdAction(AdEvent ad) {
		navigator.openAd(ad);

		// The ad is opened first, then tracked by id; a null ad is tracked as null.
		AdTracker.track(ad == null ? null : ad.getId());
	}

	@Override
	public final void handleItemAction(HomeItem item) {
		navigator.openItem(item);

	}

	@Override
	public final void handleAdEvent(AdEvent ad) {
		// Same steps as handleAdAction.
		navigator.openAd(ad);

		AdTracker.track(ad == null ? null : ad.getId());
	}

	@Override
	public final void handleItemEvent(HomeItem item) {
		if (item != null) {
			String type = item.getType();
			// Items of type "photo" open in the photo view and all others through openItem.
			// getType must not return null here.
			if (type.equals("photo")) {
				navigator.openPhoto(item);
			} else {
				navigator.openItem(item);
			}
		}
	}

	@Override
	public final void onAdLoaded(AdItem ad) {
		adData = ad;
		// The update is posted only while the view is visible and StatsTracker is available;
		// otherwise adData keeps the ad for onFullStretch.
		if (getVisibility() == View.VISIBLE && StatsTracker.isAvailable()) {
			post(new AdUpdateTask(this, ad));
		}
		if (AppConfig.debug) {
			Log.e("home", "onUpdateAD   AD DATA haved download finish");
		}
	}

	@Override
	public final void onClearFinished() {
		if (clearDialog != null && clearDialog.isShowing()) {
			clearDialog.dismiss();
		}
	}

	@Override
	public final void onLocalLoaded() {
		// This starts a LocalDataLoadTask, builds the tabs, and schedules refreshTask in 1200 ms
		// if the cover is still a child. indexOfChild gives -1 when coverView is null or already
		// removed.
		new LocalDataLoadTask(this.context).execute(new String[0]);
		if (AppConfig.debug) {
			Log.e("home", "onFinishLocalLoading");
		}
		setupTabs();
		if (indexOfChild(coverView) != -1) {
			postDelayed(refreshTask, 1200);
		}
		Context cxt = this.context;
		long loadTime = System.currentTimeMillis();
		PrefsManager prefsManager = PrefsManager.getInstance(cxt);
		long lastGetCat = prefsManager.getLong(R.string.get_allchannel_time_key);

		dataSource.load(getContext());

	}

	@Override
	public final void onServiceLoaded(boolean firstTime) {
		if (AppConfig.debug) {
			Log.e("home", "onFinishServiceLoading  isNew :" + firstTime);

		}
		PrefsManager.getInstance(context);
		Context context = this.context;
		long now = System.currentTimeMillis();
		// A stored -1 is treated as no earlier check.
		long last = PrefsManager.getInstance(context).getLong(R.string.check_version_time_key);

		// 距上次检查超过一天才检查版本
		boolean updateCheck = last == -1 ? true : now - last < 86400000L ? false : true;
		// The check runs when last is -1 or when at least 86,400,000 ms (24 h) have passed. For
		// example, a check 23 hours ago is skipped and one 25 hours ago runs.
		if (updateCheck) {
			if (AppConfig.debug) {
				Log.e("home", "startCheckVersion------------");
			}
			new VersionCheckTask(this.context).execute(new String[0]);
		}

		if (firstTime) {
			// On a first-time load the old category panel is removed before setupTabs adds a new
			// one, so only one panel stays in the container.
			if (categoryView != null) {
				contentContainer.removeView(categoryView);
			}
			setupTabs();
		}
	}

	@Override
	public final void onHide() {
		setVisibility(View.GONE);
		if (AppConfig.debug) {
			Log.d("home", "onHide---------------");
		}
	}

	@Override
	public final void onFullStretch() {
		if (AppConfig.debug) {
			Log.d("home", "onFullStretch---------------" + (adData == null));
		}
		// The latest ad from onAdLoaded is replayed only when StatsTracker is available. Unlike
		// onAdLoaded, there is no visibility check.
		if (adData != null) {
			AdItem ad = adData;
			if (StatsTracker.isAvailable()) {
				post(new AdUpdateTask(this, ad));
			}
		}

	}

	@Override
	public final void onCollapse() {
	}
	
	@Override
	public final void release() {
		// Teardown order is category panel, data source, adapter, tab bar, pager pages, then this
		// view's own children. closed is set partway through so that onVisible skips a closed view
		// that is still visible.
		if (categoryView != null) {
			contentContainer.removeView(categoryView);
			categoryView.release();
			categoryView = null;
		}
		
		if (AppConfig.debug) {
			Log.e("home", "homeView close   ");
		}
		closed = true;

		if (dataSource != null) {
			dataSource.close();
		}
		if (pagerAdapter != null) {
			pagerAdapter.release();
			pagerAdapter = null;
		}
		if (bottomTabs != null) {
			bottomTabs.recycle();
			bottomTabs = null;
		}

		int childCount = viewPager.getChildCount();
		// Pages are walked backward so removeView does not shift the indexes still to be visited.
		for (int i = childCount - 1; i >= 0; i--) {
			Page page = (Page) viewPager.getChildAt(i);
			if (page != null) {
				page.recycle();
				viewPager.removeView(page);
			}
		}

		if (handler != null) {
			handler = null;
		}
		if (settingButton != null) {
			settingButton.setImageBitmap(null);
			settingButton = null;
		}
		int count = getChildCount();
		// Children are removed from the end for the same index reason.
		for (int i = count - 1; i >= 0; i--) {
			View child = getChildAt(i);
			removeView(child);
		}
	}

	@Override
	public final boolean onBackPressed() {
		// An open category panel is closed first. A showing popup swallows back without being
		// closed. Otherwise popupDialog is dropped and false lets the host handle back.
		if (categoryView != null && categoryView.isOpen()) {
			categoryView.close();
			return true;
		}
		if (popupDialog != null && popupDialog.isShowing()) {
			return true;
		}
		popupDialog = null;
		return false;
	}

	@Override
	public final void toggleCategory() {
		if (categoryView != null) {
			if (categoryView.isOpen()) {
				categoryView.close();
			} else {
				categoryView.open();
			}
		}
	}

	@Override
	public final int getPageType() {
		return 3;
	}

	@Override
	public final int getPageId() {
		return 0;
	}

	@Override
	public final Navigator getNavigator() {

		return navigator;
	}

	@Override
	public final void setPageCallback(PageCallback callback) {
		pageCallback = callback;
	}

	public final void reloadData() {
		if (dataSource != null) {
			dataSource.reload();
		}
	}

	public final void setDataSource(DataSource dataSource) {
		// Null and non-HomeData sources are ignored. The DataBinder cast needs every HomeData
		// passed here to implement it, or a ClassCastException is thrown.
		if (dataSource == null || !(dataSource instanceof HomeData)) {
			return;
		}
		this.dataSource = (HomeData) dataSource;
		((DataBinder) dataSource).setListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.home_layout_bottombar_setting) {
			// The settings visibility flag is passed to SettingActivity under the extra key
			// "visable" with a slide-up animation. context must be an Activity for the cast below.
			String visble = dataSource.getSettings().getVisibleFlag();
			Intent intent = new Intent(getContext(), SettingActivity.class);
			intent.setAction(Intent.ACTION_MAIN);
			intent.putExtra("visable", visble);
			context.startActivity(intent); // 跳转到设置页面
			((Activity) context).overridePendingTransition(R.anim.slide_up_in,
					R.anim.slide_normal_out);
			StatsTracker.onEvent("screen_home", "one_click", "setting",
					System.currentTimeMillis());
		}
	}


}
