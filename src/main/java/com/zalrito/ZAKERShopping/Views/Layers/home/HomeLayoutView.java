/*
 * Hosts the home screen: it inflates home_layout into itself, sizes and themes the bottom bar,
 * setting button and logo, and can overlay a CoverView. startLoadChannelData asks the
 * ShoppingConfigModel to load, and its callbacks return here. onLocalLoadingFinished and
 * onServiceLoadingFinished build the pager, tab bar and category view, schedule the cover fade,
 * and decide whether channels or the app version need refreshing. Small Runnable helpers in this
 * package read its package-private fields to fade the cover, prompt about crash logs and reload
 * channels. Detaching from the window runs release, which tears all of this down.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Activities.SettingActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.Activities.ZKListActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.CacheClearListener;
import com.zalrito.ZAKERShopping.Service.Local.CheckVersionTask;
import com.zalrito.ZAKERShopping.Service.Local.ClearCacheAndNotifyTask;
import com.zalrito.ZAKERShopping.Service.Local.SubscriptionNoticeTask;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.StatReporter;
import com.zalrito.ZAKERShopping.Utils.TaskExecutor;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.CoverView;
import com.zalrito.ZAKERShopping.Views.Component.OnTabClickListener;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;
import com.zalrito.ZAKERShopping.Views.Component.ShopProgressDialog;
import com.zalrito.ZAKERShopping.Views.Component.TabContainerView;
import com.zalrito.ZAKERShopping.Views.Layers.CategoryView;
import com.zalrito.ZAKERShopping.Views.Layers.LayerCallback;
import com.zalrito.ZAKERShopping.Views.adapter.HomeFragmentPagerAdapter;
import com.zalrito.ZAKERShopping.adapter.ShoppingConfigModel;
import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.interfaces.HomeStateProvider;
import com.zalrito.ZAKERShopping.interfaces.HomeTabCallback;
import com.zalrito.ZAKERShopping.interfaces.LayerLifecycle;
import com.zalrito.ZAKERShopping.interfaces.ShoppingListener;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.PageBlock;
import com.zalrito.ZAKERShopping.model.ProductItem;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;

import java.util.ArrayList;

/**
 * Home page view composed of a ViewPager of channel pages
 */
public final class HomeLayoutView extends RelativeLayout implements
        View.OnClickListener, CacheClearListener, OnTabClickListener,
        HomeDialogListener, HomeRefreshable, LayerCallback,
        HomeItemClickListener, Channel, HomeTabCallback,
        HomeStateProvider, ShoppingListener {
    LayerLifecycle listener;
    /**
     * Hosting activity, used for dialogs, intents, receiver registration and the fragment manager;
     * the helper Runnables in this package also read it.
     */
    FragmentActivity activity = null;
    private ViewPager viewPager = null;
    /**
     * Holds the ShoppingConfigModel built in initPresenter; it supplies the groups for the tabs
     * and pages, and ShowChannelsTask calls reload on it.
     */
    ChannelControl channelProvider = null;
    ImageView settingButton = null;
    /**
     * Added only by the one-argument constructor; CoverFadeListener removes it and sets this field
     * to null after the fade.
     */
    CoverView coverView = null;
    private TabContainerView tabBar = null;
    private RelativeLayout homeLayout = null;
    private RelativeLayout bottomBar = null;
    private ImageView topLogo = null;
    private CategoryView categoryView = null;
    /**
     * Page and tab index used when initCategoryView builds the pager; set by the two-argument
     * constructor or by restoreState, and saved under "position".
     */
    int position = 0;

    /**
     * Registered for the theme-change action in registerThemeReceiver and unregistered in release.
     */
    HomeThemeReciver themeReceiver = null;
    /**
     * Posted by CrashLogCheckTask when a non-empty crash log is found; release sets it to null.
     */
    Runnable logPromptTask = new LogPromptTask(this);
    int mode = 0;

    /**
     * Stays null until initCategoryView runs; onServiceLoadingFinished uses that to choose between
     * building the pages and resuming them.
     */
    HomeFragmentPagerAdapter pagerAdapter = null;

    /**
     * Set by release; after that, show() no longer re-shows the layout while this view itself is
     * visible.
     */
    private boolean hidden = false;

    /**
     * Latest ad payload from onAdUpdated, kept so onFullStretch can show it later.
     */
    FirstPageResponse adData = null;
    Runnable fadeOutTask = new CoverFadeTask(this);
    /**
     * While this is non-null and showing, handleBackPressed consumes the back press.
     */
    AdPopupWindow popupDialog = null;
    /**
     * Created in clearCache and dismissed in onFinished.
     */
    ShopProgressDialog clearCacheDialog = null;

    // Shows a progress dialog and clears the cache in the background
    void clearCache() {
        clearCacheDialog = new ShopProgressDialog(activity);
        clearCacheDialog.show();
        // The dialog cannot be cancelled, so it stays up until ClearCacheAndNotifyTask reports
        // back through onFinished.
        clearCacheDialog.setCancelable(false);
        clearCacheDialog.setMessage(getResources().getString(
                R.string.clear_cache_start));
        ClearCacheAndNotifyTask clearTask = new ClearCacheAndNotifyTask(
                null, activity);
        clearTask.setListener(this);
        clearTask.execute();
    }

    /**
     * Builds the first home screen: it shows the cover overlay and starts at page 0.
     */
    public HomeLayoutView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        initLayout(true);
        initPresenter();

        registerThemeReceiver();
    }

    /**
     * Builds the same view without the cover overlay, using position as the initial page and tab.
     */
    public HomeLayoutView(FragmentActivity activity,final int position) {
        super(activity);
        this.position = position;
        this.activity = activity;
        initLayout(false);
        initPresenter();

        registerThemeReceiver();
    }

    private void registerThemeReceiver() {
        themeReceiver = new HomeThemeReciver(this);
        IntentFilter intentFilter = new IntentFilter("com.zalrito"
                + ".ZAKERShop.themeChangeAction");
        // Registered on the activity, so release must unregister it through the same activity.
        activity.registerReceiver(themeReceiver, intentFilter);
    }

    /**
     * Sets up only the static parts: the layout, sizes, theme, optional cover, the crash-log check
     * and the low-storage warning. The pager and tabs are built later by initCategoryView.
     */
    private void initLayout(boolean showCover) {
        AnalyticsHelper.sendScreenView("screen_home");

        homeLayout = (RelativeLayout) inflate(activity,
                R.layout.home_layout, null);
        addView(homeLayout, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Initialize UI resources
        settingButton = (ImageView) homeLayout
                .findViewById(R.id.home_layout_bottombar_setting);
        LayoutParams imgParams = (LayoutParams) settingButton
                .getLayoutParams();
        // initCategoryView subtracts this same width from the screen width for the tab bar, so the
        // two must stay in step.
        imgParams.width = DimensionScaler.homeSettingButtonWidth;
        settingButton.setLayoutParams(imgParams);
        settingButton.setOnClickListener(this);
        settingButton.setBackgroundResource(ThemeUtils.getSquareButtonBg());
        bottomBar = ((RelativeLayout) homeLayout
                .findViewById(R.id.home_layout_bottombar));
        ViewGroup.LayoutParams barParams = bottomBar.getLayoutParams();
        barParams.height = DimensionScaler.homeBottomBarHeight;
        bottomBar.setLayoutParams(barParams);
        this.viewPager = (ViewPager) homeLayout
                .findViewById(R.id.home_viewpager);
        homeLayout.findViewById(R.id.home_layout_bottombar)
                .setBackgroundResource(ThemeUtils.getTabbarBgColor());
        topLogo = (ImageView) homeLayout.findViewById(
                R.id.home_layout_topbar_logo);
        LayoutParams iconParams = (LayoutParams) topLogo
                .getLayoutParams();
        iconParams.height = DimensionScaler.topBarHeight;
        topLogo.setLayoutParams(iconParams);
        // This cast requires the logo drawable from the layout to be a BitmapDrawable.
        topLogo.setImageBitmap(ThemeUtils.themeBitmap(((BitmapDrawable) topLogo
                .getDrawable()).getBitmap()));

        if (showCover) {
            coverView = new CoverView(activity);
            addView(coverView, new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
        }
        // Reads the crash log on the TaskExecutor; a non-empty log leads to logPromptTask being
        // posted back to this view.
        TaskExecutor.getInstance().execute(new CrashLogCheckTask(this));

        // Monitor the SD card
        String path = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        // Space is measured only when external storage is mounted and writable; otherwise path
        // stays null and the check is skipped.
        if (sdCardExist) {
            if (Environment.getExternalStorageDirectory().canWrite()) {
                path = Environment.getExternalStorageDirectory().getPath();
            }
        }
        if (path != null) {
            StatFs statfs = new StatFs(path);
            // Block size and block count
            long blockSize = statfs.getBlockSize();
            long blockCount = statfs.getBlockCount();
            // Available space
            long availableCount = statfs.getAvailableBlocks();
            // Both factors are long, so sizes above 2 GB do not overflow.
            long totalSize = blockSize * blockCount;
            long availableSize = availableCount * blockSize;
            if (AppConstants.debugMode) {
                Log.e("home", "total:" + totalSize / 1024 / 1024
                        + "     free size :" + availableSize / 1024 / 1024);
            }
            // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes. For example, 2,000 free blocks
            // of 4,096 bytes give 8,192,000 bytes, which brings up the clear-cache dialog.
            boolean needCleanSpace = availableSize <= 10 * 1024 * 1024;
            if (needCleanSpace) {
                ShopDialog dialog = new ShopDialog(activity);
                dialog.showAtOrigin();
                dialog.setMessageRes(R.string.clear_msg);
                dialog.setYesTextRes(R.string.clear_cache);
                dialog.setListener(new HomePageListener(this));
            }
        }
    }

    /**
     * Creates the channel model and registers this view as its listener, so the model's loading
     * callbacks arrive here.
     */
    private void initPresenter() {
        channelProvider = new ShoppingConfigModel(AppUtils.appContext);
        ((ShoppingConfigModel) channelProvider).setListener(this);
    }

    /**
     * Loading is asynchronous from this view's side; results come back later through the listener
     * callbacks set in initPresenter.
     */
    public final void startLoadChannelData() {
        Log.d("home","startLoadChannelData  data = null?" + (channelProvider == null));
        if (channelProvider != null) {
            channelProvider.loadData();
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("home","HomeView   onDetachedFromWindow=======");
        // release removes every child view, so after detachment this instance has no content left.
        release();
    }

    /**
     * Builds the category panel, the fragment pager and the tab bar from the channel model. It
     * runs after local data loads, and again after service data loads if the pager is still
     * missing.
     */
    @SuppressLint("NewApi")
    private void initCategoryView() {
        this.categoryView = new CategoryView(activity,
                null, this);
        // The category view gets the full screen size stored in AppConstants.
        int categoryWidth = AppConstants.screenWidth;
        int categoryHeight = AppConstants.screenHeight;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                categoryWidth, categoryHeight);
        homeLayout.addView(this.categoryView, layoutParams);
        this.categoryView.setListener(this);
        ChannelControl control = this.channelProvider;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        pagerAdapter = new HomeFragmentPagerAdapter(
                fragmentManager, control, this, this);
        this.viewPager.setAdapter(pagerAdapter);
        this.pagerAdapter.notifyDataSetChanged();

        this.viewPager.setOnPageChangeListener(new HomePageChangeListener(
                this));
        // Opens on the stored position; the tab bar is set to the same index further down so both
        // start in step.
        this.viewPager.setCurrentItem(this.position);
        Log.d("home", "mViewPager  getChildCount is = "
                + this.viewPager.getChildCount());
        // The tabs take the screen width minus the setting button, whose width initLayout sets to
        // homeSettingButtonWidth.
        int tabWidth = AppConstants.screenWidth
                - DimensionScaler.homeSettingButtonWidth;
        int tabHeight = DimensionScaler.homeBottomBarHeight;
        tabBar = new TabContainerView(activity, tabWidth,
                tabHeight);
        // Tab items come straight from the model's groups, which are cast to a raw ArrayList.
        tabBar.setItems((ArrayList) channelProvider.getGroups());
        tabBar.setListener(this);
        tabBar.refreshTheme();
        LayoutParams tabLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        tabLayoutParams.addRule(RelativeLayout.LEFT_OF,
                R.id.home_layout_bottombar_setting);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bottomBar.addView(tabBar, tabLayoutParams);

        tabBar.setSelectedIndex(this.position); // 设置初始position
        if (AppConstants.debugMode) {
            Log.e("home", "positiion is :" + position);
        }
    }

    /**
     * Undoes the setup: unregisters the theme receiver, releases the category view, the channel
     * model, the tab items and each pager child, then removes all children. It also sets hidden so
     * show() behaves differently afterwards.
     */
    @Override
    public final void release() {
        if (this.themeReceiver != null) {
            activity.unregisterReceiver(this.themeReceiver);
        }
        if (this.categoryView != null) {
            this.homeLayout.removeView(this.categoryView);
            this.categoryView.release();
            this.categoryView = null;
        }
        if (AppConstants.debugMode) {
            Log.e("home", "homeView close   ");
        }
        this.hidden = true;
        if (channelProvider != null) {
            channelProvider.release();
        }
        if (tabBar != null) {
            tabBar.clearItems();
            tabBar = null;
        }
        int count = viewPager.getChildCount();

        for (int i = 0; i < count; i++) {
            // Each direct child of the pager is cast to HomeFragmentActions, so the pages must
            // provide views of that type.
            HomeFragmentActions view = (HomeFragmentActions) this.viewPager
                    .getChildAt(i);
            if (view != null) {
                view.releaseView();
            }
        }
        if (logPromptTask != null) {
            logPromptTask = null;
        }
        this.removeAllViews();
    }

    /**
     * Replays the stored ad through HomeDialogCreator if ads are allowed; posting defers the
     * dialog to the view's message queue.
     */
    @Override
    public final void onFullStretch() {
        if (AppConstants.debugMode) {
            Log.d("home", "onFullStretch---------------" + (adData == null));
        }
        if (adData != null) {
            FirstPageResponse data = adData;
            if (!AppUtils.shouldShowAd()) {
                return;
            }
            post(new HomeDialogCreator(this, data));
        }
    }

    @Override
    public final void showPage(int page) {
        if (AppConstants.debugMode) {
            Log.d("home", "showPage---------------");
        }
    }

    /**
     * Items whose data type is "photo" open ZKListActivity in stage mode; every other item goes
     * through openChannel.
     */
    @Override
    public final void onChannelClick(BaseItem model) {
        if (model != null) {
            if (model.getDataType().equals("photo")) {
                Intent showStageIntent = new Intent(
                        activity, ZKListActivity.class);
                showStageIntent.putExtra("isShowStage", true);
                showStageIntent.putExtra("channelModel", model);
                activity.startActivity(showStageIntent);
                activity.overridePendingTransition(R.anim.slide_up_in,
                        R.anim.slide_normal_out);
            } else {
                openChannel(model);
            }
        }
    }

    /**
     * Fetches the full channel list without the five-minute throttle that onLocalLoadingFinished
     * applies.
     */
    @Override
    public final void loadChannels() {
        channelProvider.loadAllChannels(getContext());
    }

    /**
     * Returns true when the back press was consumed. An open category panel is handled through
     * show(), and a showing popup absorbs the press. Otherwise a stale popup reference is dropped
     * and false lets the caller handle back.
     */
    @Override
    public final boolean handleBackPressed() {
        boolean handled = true;
        if (categoryView != null && categoryView.isPanelShown()) {
            categoryView.show();
        } else if (popupDialog == null || !popupDialog.isShowing()) {
            if (popupDialog != null) {
                popupDialog = null;
            }
            handled = false;
        }
        return handled;
    }

    @Override
    public final void hide() {
        homeLayout.setVisibility(View.GONE);
        if (AppConstants.debugMode) {
            Log.d("home", "onHide---------------");
        }
    }

    @Override
    public final void setListener(LayerLifecycle listener) {
        this.listener = listener;
    }

    /**
     * Runs once local data is ready. It starts the subscription notice, builds the pager and
     * category view, and schedules the cover fade 1200 ms later if the cover is still attached. It
     * also reloads all channels when the last fetch is stale.
     */
    @Override
    public final void onLocalLoadingFinished() {
        SubscriptionNoticeTask subscriptionNoticeTask = new SubscriptionNoticeTask(activity);
        subscriptionNoticeTask.execute();

        if (AppConstants.debugMode) {
            Log.e("home", "onFinishLocalLoading");
        }
        initCategoryView();

        // indexOfChild returns -1 when coverView is null or already removed, which is the case for
        // the two-argument constructor or after a fade.
        if (indexOfChild(coverView) != -1) {
            postDelayed(fadeOutTask, 1200);
        }

        long now = System.currentTimeMillis();
        long lastGetTime = SettingsStore.getInstance(activity).getLong(
                R.string.get_allchannel_time_key);

        final long interval = 300000;// 5 * 60 * 1000;
        // -1 means no fetch time is stored. The interval of 300,000 ms is five minutes: a fetch
        // 299,999 ms ago is skipped, while one 300,000 ms ago triggers a reload.
        boolean shouldReloadChannels = (lastGetTime == -1)
                || (now - lastGetTime >= interval);

        if (shouldReloadChannels) {
            channelProvider.loadAllChannels(getContext());
        }
    }

    /**
     * Runs after server data arrives. It may start a version check, then either builds the pages
     * if they do not exist yet or resumes the existing ones.
     */
    @Override
    public final void onServiceLoadingFinished() {
        if (AppConstants.debugMode) {
            Log.e("home", "onFinishServiceLoading  isNew :");
        }
        long now = System.currentTimeMillis();
        long lastCheckTime = SettingsStore.getInstance(activity).getLong(
                R.string.check_version_time_key);
        // Check for a new version at most once a day
        final boolean shouldReloadData = (lastCheckTime == -1)
                || (now - lastCheckTime >= 86400000);
        if (shouldReloadData) {
            if (AppConstants.debugMode) {
                Log.e("home", "startCheckVersion------------");
            }
            CheckVersionTask versionTask = new CheckVersionTask(
                    activity);
            versionTask.execute();
        }
        // pagerAdapter is set only by initCategoryView, so null means the pages were never built.
        if (pagerAdapter == null) {
            if (categoryView != null) {
                removeView(categoryView);
            }
            initCategoryView();
        } else {
            pagerAdapter.dispatchResume();
        }
    }

    /**
     * Stores the ad for onFullStretch, and shows it right away only while this view is visible and
     * ads are allowed.
     */
    @Override
    public final void onAdUpdated(FirstPageResponse data) {
        adData = data;
        if (getVisibility() == View.VISIBLE && AppUtils.shouldShowAd()) {
            post(new HomeDialogCreator(this, data));
        }
        if (AppConstants.debugMode) {
            Log.e("home", "onUpdateAD   AD DATA haved download finish");
        }
    }

    /**
     * Makes the inner layout visible in every case except when release has run and this view
     * itself is still visible.
     */
    @Override
    public final void show() {
        if (AppConstants.debugMode) {
            Log.e("home", "onVisible ==============");
        }
        if (!hidden
                || getVisibility() != View.VISIBLE) {
            if (AppConstants.debugMode) {
                Log.e("home", "onVisibible");
            }
            homeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles only the setting button. It opens SettingActivity with the channel info's "visable"
     * value and logs a click event.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.home_layout_bottombar_setting) {
            // 跳转到设置页面
            String visable2 = channelProvider.getChannelInfo()
                    .getVisable();
            final Intent intent = new Intent(getContext(),
                    SettingActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.putExtra("visable", visable2);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in,
                    R.anim.slide_normal_out);

            AnalyticsHelper.sendEvent("screen_home",
                    "one_click", "setting", System.currentTimeMillis());
        }
    }

    /**
     * A fixed count, independent of how many groups the tab bar shows.
     */
    @Override
    public final int getTabCount() {
        return 3;
    }

    @Override
    public final int getDefaultTab() {
        return 0;
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onStretchEnd() {

    }

    /**
     * Completion callback from ClearCacheAndNotifyTask, wired up in clearCache; it dismisses the
     * progress dialog if it is still showing.
     */
    @Override
    public final void onFinished() {
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
        }
    }

    /**
     * Calls show() when isPanelShown() is true and hide() otherwise; it does nothing before
     * initCategoryView has run.
     */
    @Override
    public final void toggleCategory() {
        if (categoryView != null) {
            if (categoryView.isPanelShown()) {
                categoryView.show();
            } else {
                categoryView.hide();
            }
        }
    }

    @Override
    public final void onTabClick(View view) {
        // The clicked tab view's id is used as the page index for both the tab bar and the pager.
        int position = view.getId();
        tabBar.setSelectedIndex(position);

        // Smooth scrolling is requested only on API 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            this.viewPager.setCurrentItem(position, true);
        } else {
            this.viewPager.setCurrentItem(position, false);
        }

        // Indices 0 to 3 map to fixed labels, with the group title appended when a group exists.
        // For example, index 1 with group title "Shoes" gives "brandShoes".
        String analyticsLabel = null;
        if (position == 0) {
            analyticsLabel = "home";
        } else if (position == 1) {
            analyticsLabel = "brand";
        } else if (position == 2) {
            analyticsLabel = "special";
        } else if (position == 3) {
            analyticsLabel = "street_snap";
        }
        if (channelProvider != null) {
            PageBlock group = (PageBlock) channelProvider.getGroup(position);
            if (group != null) {
                analyticsLabel += group.getTitle();
            }
        }
        AnalyticsHelper.sendEvent("screen_home",
                "one_click", analyticsLabel, System.currentTimeMillis());
    }

    /**
     * Opens the product like a channel, then reports its pk as an ad click.
     */
    @Override
    public final void onProductClick(ProductItem model) {
        openChannel(model);
        String pk = model == null ? null : model.getPk();
        StatReporter.reportAdClick(pk);
    }

    @Override
    public final void onItemSelected(BaseItem data) {
        openChannel(data);
    }

    /**
     * Picks a target in order. A web URL opens the in-app WebBrowseActivity; otherwise a Safari
     * URL opens an external VIEW intent; otherwise the item opens in ZKListActivity. A click event
     * with the title is logged afterwards.
     */
    private void openChannel(final BaseItem channel) {
        if (channel.getWebUrl() != null) {
            String webUrl;
            // Items that need user info get a web code appended to the URL; all others get the
            // standard postfix.
            if (channel.isNeedUserInfo()) {
                webUrl = AppUtils
                        .appendWebCode(channel.getWebUrl());
            } else {
                webUrl = AppUtils
                        .appendPostfix(channel.getWebUrl());
            }

            final Intent intent = new Intent(activity,
                    WebBrowseActivity.class);
            intent.putExtra("origin", channel.getOriginUrl());
            intent.putExtra("url", webUrl);
            intent.putExtra("title", channel.getTitle());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in,
                    R.anim.slide_normal_out);
        } else if (channel.getSafariUrl() != null) {
            // If no activity handles the VIEW intent, startActivity throws
            // ActivityNotFoundException; here it is only printed.
            try {
                String wUrl;
                if (channel.isNeedUserInfo()) {
                    wUrl = AppUtils.appendWebCode(channel.getSafariUrl());
                } else {
                    wUrl = AppUtils.appendPostfix(channel.getSafariUrl());
                }

                final Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(wUrl);
                intent.setData(content_url);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in,
                        R.anim.slide_normal_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            final Intent intent = new Intent(activity,
                    ZKListActivity.class);
            intent.putExtra("channelModel", channel);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in,
                    R.anim.slide_normal_out);
        }
        if (channel != null) {

            AnalyticsHelper.sendEvent("screen_home",
                    "one_click", channel.getTitle(),
                    System.currentTimeMillis());
        }
    }

    @Override
    public final void onProductSelected(ProductItem model) {
        openChannel(model);
        String pk = model == null ? null : model.getPk();
        StatReporter.reportAdClick(pk);
    }

    /**
     * Reads the value saveState wrote. Called before initCategoryView, it sets the initial page;
     * called afterwards, it moves only the tab selection, not the pager.
     */
    public final void restoreState(final Bundle savedInstanceState) {
        position = savedInstanceState.getInt("position");
        if (tabBar != null) {
            tabBar.setSelectedIndex(position);
        }
    }

    /**
     * Stores position under the same key that restoreState reads.
     */
    public final void saveState(final Bundle outState) {
        outState.putInt("position", position);
    }

    /**
     * Reapplies the current theme after a theme change. It pauses the pages and refreshes the
     * category view, bar background, logo, tabs and setting button, skipping any that are not
     * built yet.
     */
    @Override
    public final void refresh() {
        if (AppConstants.debugMode) {
            Log.e("theme", "HomeView onThemeChange :");
        }
        if (this.pagerAdapter != null) {
            this.pagerAdapter.dispatchPause();
        }
        if (this.categoryView != null) {
            this.categoryView.refresh();
        }
        if (this.homeLayout != null) {
            homeLayout.findViewById(R.id.home_layout_bottombar)
                    .setBackgroundResource(ThemeUtils.getTabbarBgColor());
        }
        if (this.topLogo != null) {
            Resources res = getResources();
            // The logo is decoded fresh from icon_logo, so the tint is applied to the resource
            // image rather than to the bitmap currently shown.
            Bitmap bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.icon_logo);
            this.topLogo
                    .setImageBitmap(ThemeUtils.themeBitmap(bitmap));
        }
        if (tabBar != null) {
            tabBar.refreshTheme();
        }
        if (settingButton != null) {
            settingButton.setBackgroundResource(ThemeUtils
                    .getSquareButtonBg());
        }
    }

    @Override
    public final void setInvisible() {
        this.setVisibility(INVISIBLE);
    }

    @Override
    public final View asView() {
        return this;
    }

    /**
     * These state queries return constants: no category, ad or refresh state is ever reported as
     * active, and getBanner returns null.
     */
    @Override
    public final boolean isCategoryOpen() {
        return false;
    }

    @Override
    public final boolean isAdVisible() {
        return false;
    }

    @Override
    public final boolean isRefreshing() {
        return false;
    }

    @Override
    public final ChannelView getBanner() {
        return null;
    }
}
