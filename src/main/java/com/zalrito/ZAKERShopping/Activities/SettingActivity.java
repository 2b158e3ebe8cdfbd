/*
 * Builds and drives the settings screen: onCreate sizes every row from DimensionScaler pixel
 * values, then refreshAccountStates paints the four account rows, the theme toggle and the test
 * toggle from what SettingsStore holds. A click on a signed-out account row opens
 * WebBrowseActivity for a result with a request code from 1 to 4. onActivityResult stores the
 * returned name and flips that row to signed in. A click on a signed-in row opens a ShopDialog
 * carrying the same code, and onResult clears the stored state when it gets code 1. A
 * FetchStringTask started at the end of onCreate is handed this activity, setCachePath keeps the
 * path it is given for the clear-cache task, and one loadingDialog field is shared by the
 * cache-clearing and version-check flows.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.ZAKERShopAppliction;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Service.Local.CacheClearListener;
import com.zalrito.ZAKERShopping.Service.Local.CheckVersionTask;
import com.zalrito.ZAKERShopping.Service.Local.ClearCacheAndNotifyTask;
import com.zalrito.ZAKERShopping.Service.Local.FetchStringTask;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Service.Local.LogoutCallback;
import com.zalrito.ZAKERShopping.Service.Local.VersionCheckCallback;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppHelper;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.OnCloseListener;
import com.zalrito.ZAKERShopping.Views.Component.PullDownCloseView;
import com.zalrito.ZAKERShopping.Views.Component.RecommondButton;
import com.zalrito.ZAKERShopping.Views.Component.ShopDialog;
import com.zalrito.ZAKERShopping.Views.Component.ShopProgressDialog;
import com.zalrito.ZAKERShopping.Views.Component.UpdateButton;
import com.zalrito.ZAKERShopping.interfaces.CacheDirCallback;

import java.io.File;

/**
 * Implements six callback interfaces so the activity itself is passed to views, dialogs and tasks
 * as their listener. Each account row's state lives in three fields (button, name view, signed-in
 * flag) that refreshAccountStates, onActivityResult and onResult must keep in step.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener,
		LogoutCallback, VersionCheckCallback, CacheClearListener, OnCloseListener,
		CacheDirCallback {

	/** 关闭设置视图. */
	private ImageView closeButton = null;

	/***************************************************************************************************************/
	// 所有微博账号的Tips
	/***************************************************************************************************************/
	/** 新浪微博账号Tips. */
	private TextView sinaNameView = null;

	/** 腾讯微博账号Tips. */
	private TextView tencentNameView = null;

	/** 淘宝账号Tips. */
	private TextView taobaoNameView = null;
	
	/**
	 * Shows the stored account name for the qq zone row: the stored name when signed in, an empty
	 * string otherwise, like the other three name views.
	 */
	private TextView qqZoneNameView = null;
	
	/** 新浪微博登录按钮. */
	private Button sinaButton = null;

	/** 腾讯微博登录按钮. */
	private Button tencentButton = null;

	/** 淘宝登录按钮. */
	private Button taobaoButton = null;
	
	/**
	 * Toggle for the qq zone row. A click either starts the login page with request code 4 or
	 * opens the logout dialog with type 4, depending on qqZoneSignedIn.
	 */
	private Button qqZoneButton = null;
	/***************************************************************************************************************/
	// 所有微博账号的Tips
	/***************************************************************************************************************/
	
	/** 切换主题按钮. */
	private Button themeToggleButton = null;

	/** 清空缓存按钮. */
	private Button clearCacheButton = null;

	/** 关于按钮. */
	private Button aboutUsButton = null;
	
	/** 应用推荐. */
	private RecommondButton recommendButton = null;
	
	/** 测试版. */
	private Button testButton = null;

	/** 意见反馈. */
	private Button feedbackButton = null;

	/** 检查更新. */
	private UpdateButton updateButton = null;

	/** 所有设置的视图. */
	private PullDownCloseView contentView = null;


	
	/** 加载进度提示框. */
	private ShopProgressDialog loadingDialog = null;

	/** 腾讯微博是否链接. */
	private boolean qqWeiboSignedIn = false;

	/** 新浪微博是否登录. */
	private boolean sinaSignedIn = false;

	/** 淘宝是否链接. */
	private boolean taobaoSignedIn = false;
	
	/** 检查版本是否可见. */
	private boolean versionCheckPending = false;
	
	/** qq空间是否登陆. */
	private boolean qqZoneSignedIn = false;
	


	/**
	 * Background task started once at the end of onCreate with one or two candidate cache
	 * directories; the activity is passed to it as its callback object.
	 */
	FetchStringTask cacheScanTask = null;

	/** 缓存路径. */
	String cachePath = null;
	
	/**
	 * Receiver for the theme-change broadcast, created and registered at the end of onCreate. The
	 * null check and reset in onDestroy keep it from being unregistered twice.
	 */
	SettingThemeReceiver themeReceiver = null;

	/**
	 * Order matters here: the layout must be set before any findViewById, and every view field
	 * must be assigned before refreshAccountStates runs, because it writes to all of them. The
	 * cache scan and receiver registration come last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);

		// 是否需要显示推荐应用
		Intent intent = getIntent();
		// The recommend row is shown only when this extra equals "Y", ignoring case. A missing
		// extra gives null, which equalsIgnoreCase treats as unequal, so the row is hidden.
		String canRecommond = intent.getStringExtra("visable");
		// 标题栏背景资源
		View titleBarLayout = findViewById(R.id.setting_title_layout);
		// Every row below follows the same pattern: read the view's existing layout params,
		// overwrite size and margins with pixel values from DimensionScaler, then set them back so
		// the view uses the new values.
		ViewGroup.LayoutParams layoutParams = titleBarLayout.getLayoutParams();
		layoutParams.height = DimensionScaler.topBarHeight;
		titleBarLayout.setLayoutParams(layoutParams);
		titleBarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		// logo背景
		RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) findViewById(
				R.id.setting_logo_imageviews).getLayoutParams();
		// The cast just before this relies on the logo's parent in setting_layout being a
		// RelativeLayout; any other parent type would throw ClassCastException.
		logoParams.leftMargin = DimensionScaler.settingLogoLeftMargin;
		logoParams.height = DimensionScaler.topBarHeight;
		findViewById(R.id.setting_logo_imageviews).setLayoutParams(logoParams);
		// 关闭按钮
		closeButton = (ImageView) findViewById(R.id.setting_close);
		layoutParams = closeButton.getLayoutParams();
		layoutParams.width = DimensionScaler.topBarHeight;
		layoutParams.height = DimensionScaler.topBarHeight;
		closeButton.setLayoutParams(layoutParams);
		closeButton.setOnClickListener(this);
		closeButton.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		// 三个主要部分的总内容
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.setting_content_parent_layout);
		mainLayout.setPadding(DimensionScaler.settingContentPadding,
				DimensionScaler.settingContentPadding, DimensionScaler.settingContentPadding,
				DimensionScaler.settingContentPadding);

		/*************************************************************************************************************/
		// 账号管理部分
		/** *********************************************************************************************************** */
		TextView accountManager = (TextView) findViewById(R.id.setting_account_manager_title_textview);
		// Sizes use COMPLEX_UNIT_PX because DimensionScaler values are already pixels; the
		// one-argument setTextSize would read them as sp and scale them again by the font scale.
		accountManager.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.settingSectionTitleTextSize);
		// 新浪微博登录区域
		LinearLayout.LayoutParams signInLayoutParams = (LinearLayout.LayoutParams) findViewById(
				R.id.setting_account_sina_layout).getLayoutParams();
		// Each account row and the theme row get the same height and equal top and bottom margins,
		// so all of them line up.
		signInLayoutParams.height = DimensionScaler.settingRowHeight;
		signInLayoutParams.bottomMargin = DimensionScaler.settingRowVerticalMargin;
		signInLayoutParams.topMargin = DimensionScaler.settingRowVerticalMargin;
		findViewById(R.id.setting_account_sina_layout).setLayoutParams(
				signInLayoutParams);

		/*************************************************************************************************************/
		// 切换风格部分
		/** *********************************************************************************************************** */
		TextView themeSwitch = (TextView) findViewById(R.id.setting_theme_title_textview);
		themeSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.settingSectionTitleTextSize);
		// 主题切换区域
		LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) findViewById(
				R.id.setting_theme_layout).getLayoutParams();
		layoutParams4.height = DimensionScaler.settingRowHeight;
		layoutParams4.bottomMargin = DimensionScaler.settingRowVerticalMargin;
		layoutParams4.topMargin = DimensionScaler.settingRowVerticalMargin;
		findViewById(R.id.setting_theme_layout)
				.setLayoutParams(layoutParams4);

		// 腾讯微博登录区域
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) findViewById(
				R.id.setting_account_qq_layout).getLayoutParams();
		layoutParams2.height = DimensionScaler.settingRowHeight;
		layoutParams2.bottomMargin = DimensionScaler.settingRowVerticalMargin;
		layoutParams2.topMargin = DimensionScaler.settingRowVerticalMargin;
		findViewById(R.id.setting_account_qq_layout)
				.setLayoutParams(layoutParams2);
		
		
		
		LinearLayout.LayoutParams layoutParamsQQzone = (LinearLayout.LayoutParams) findViewById(
				R.id.setting_account_qqzone_layout).getLayoutParams();
		layoutParamsQQzone.height = DimensionScaler.settingRowHeight;
		layoutParamsQQzone.bottomMargin = DimensionScaler.settingRowVerticalMargin;
		layoutParamsQQzone.topMargin = DimensionScaler.settingRowVerticalMargin;
		findViewById(R.id.setting_account_qqzone_layout)
				.setLayoutParams(layoutParamsQQzone);

		// 淘宝授权登陆区域

		LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) findViewById(
				R.id.setting_account_taobao_layout).getLayoutParams();
		layoutParams3.height = DimensionScaler.settingRowHeight;
		layoutParams3.bottomMargin = DimensionScaler.settingRowVerticalMargin;
		layoutParams3.topMargin = DimensionScaler.settingRowVerticalMargin;
		findViewById(R.id.setting_account_taobao_layout)
				.setLayoutParams(layoutParams3);

		TextView sinaTextView = (TextView) findViewById(R.id.setting_account_manage_sina);
		sinaTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		// Only left padding is set; top, right and bottom become zero and replace any padding from
		// the layout file.
		sinaTextView.setPadding(DimensionScaler.settingLeftPadding, 0, 0, 0);
		// 腾讯微博管理部分
		TextView tencentTextView = (TextView) findViewById(R.id.setting_account_manage_tencent);
		tencentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		tencentTextView.setPadding(DimensionScaler.settingLeftPadding, 0, 0, 0);
		// 淘宝管理部分
		TextView taobaoTextView = (TextView) findViewById(R.id.setting_account_manage_taobao);
		taobaoTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		taobaoTextView.setPadding(DimensionScaler.settingLeftPadding, 0, 0, 0);
		
		TextView qqZoneTextView = (TextView)findViewById(R.id.setting_account_manage_qqzone);
		qqZoneTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		qqZoneTextView.setPadding(DimensionScaler.settingLeftPadding, 0, 0, 0);
		
		// 夜间模式
		TextView nightSwitch = (TextView) findViewById(R.id.setting_theme_switch_textview);
		nightSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		nightSwitch.setPadding(DimensionScaler.settingLeftPadding, 0, 0, 0);
		/*************************************************************************************************************/
		// 所有微博账号的Tips
		/***************************************************************************************************************/
		// 新浪微博账号Tips.
		sinaNameView = (TextView) findViewById(R.id.setting_account_manage_sina_name);
		// 腾讯微博账号Tips.
		tencentNameView = (TextView) findViewById(R.id.setting_account_manage_tencent_name);
		// 淘宝账号Tips
		taobaoNameView = (TextView) findViewById(R.id.setting_account_manage_taobao_name);
		// qq空间
		qqZoneNameView = (TextView) findViewById(R.id.setting_account_manage_qqzone_name);
		
		sinaNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		
		tencentNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);
		
		taobaoNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DimensionScaler.bodyTextSize);

		qqZoneNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		
		// Name views use settingNameLeftPadding rather than settingLeftPadding, so the name starts
		// at its own offset from the row label.
		sinaNameView.setPadding(DimensionScaler.settingNameLeftPadding, 0, 0, 0);
		
		tencentNameView.setPadding(DimensionScaler.settingNameLeftPadding, 0, 0, 0);
		
		taobaoNameView.setPadding(DimensionScaler.settingNameLeftPadding, 0, 0, 0);
		
		qqZoneNameView.setPadding(DimensionScaler.settingNameLeftPadding, 0, 0, 0);
		
		
		
		/*************************************************************************************************************/
		// 所有微博账号的Button
		/***************************************************************************************************************/
		// 登录新浪微博.
		sinaButton = (Button) findViewById(R.id.setting_account_manage_sina_button);
		// Reuses the ViewGroup.LayoutParams variable from the title bar and changes only the
		// width, so the button keeps its height from the layout.
		layoutParams = sinaButton.getLayoutParams();
		layoutParams.width = DimensionScaler.settingButtonWidth;
		sinaButton.setLayoutParams(layoutParams);
		sinaButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		// Button padding is asymmetric: settingLeftPadding on the left and
		// settingButtonRightPadding on the right.
		sinaButton.setPadding(DimensionScaler.settingLeftPadding, 0,
				DimensionScaler.settingButtonRightPadding, 0);
		sinaButton.setOnClickListener(this);
		// 登录腾讯微博.
		tencentButton = (Button) findViewById(R.id.setting_account_manage_tencent_button);
		ViewGroup.LayoutParams tencentButtonParams = tencentButton.getLayoutParams();
		tencentButtonParams.width = DimensionScaler.settingButtonWidth;
		tencentButton.setLayoutParams(tencentButtonParams);
		tencentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		tencentButton.setPadding(DimensionScaler.settingLeftPadding, 0, DimensionScaler.settingButtonRightPadding, 0);
		tencentButton.setOnClickListener(this);
		// 淘宝授权登陆
		taobaoButton = (Button) findViewById(R.id.setting_account_manage_taobao_button);
		ViewGroup.LayoutParams taobaoButtonParams = taobaoButton.getLayoutParams();
		taobaoButtonParams.width = DimensionScaler.settingButtonWidth;
		taobaoButton.setLayoutParams(taobaoButtonParams);
		taobaoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		taobaoButton.setPadding(DimensionScaler.settingLeftPadding, 0, DimensionScaler.settingButtonRightPadding, 0);
		taobaoButton.setOnClickListener(this);
		//qq
		qqZoneButton = (Button) findViewById(R.id.setting_account_manage_qqzone_button);
		ViewGroup.LayoutParams layoutParams5 = qqZoneButton.getLayoutParams();
		layoutParams5.width = DimensionScaler.settingButtonWidth;
		qqZoneButton.setLayoutParams(layoutParams5);
		qqZoneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		qqZoneButton.setPadding(DimensionScaler.settingLeftPadding, 0, DimensionScaler.settingButtonRightPadding, 0);
		qqZoneButton.setOnClickListener(this);
		
		/*************************************************************************************************************/
		// 所有微博账号的Button
		/***************************************************************************************************************/
		themeToggleButton = (Button) findViewById(R.id.setting_theme_toggle_button);
		ViewGroup.LayoutParams layoutParams6 = themeToggleButton.getLayoutParams();
		layoutParams6.width = DimensionScaler.settingButtonWidth;
		themeToggleButton.setLayoutParams(layoutParams6);
		themeToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		themeToggleButton.setPadding(DimensionScaler.settingLeftPadding, 0, DimensionScaler.settingButtonRightPadding, 0);
		themeToggleButton.setOnClickListener(this);
		/*************************************************************************************************************/
		// 清除缓存
		/** *********************************************************************************************************** */
		// 清除缓存按钮.
		clearCacheButton = (Button) findViewById(R.id.setting_clear_cache_button);
		clearCacheButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		// These buttons sit in TableRows, so their params are cast to TableRow.LayoutParams;
		// moving a button to another container type would make the cast fail.
		TableRow.LayoutParams layoutParams7 = (TableRow.LayoutParams) clearCacheButton.getLayoutParams();
		layoutParams7.height = DimensionScaler.settingRowHeight;
		layoutParams7.rightMargin = DimensionScaler.settingButtonRightMargin;
		clearCacheButton.setLayoutParams(layoutParams7);
		clearCacheButton.setOnClickListener(this);
		// 关于我们按钮
		aboutUsButton = (Button) findViewById(R.id.setting_about_us_button);
		aboutUsButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		TableRow.LayoutParams layoutParams8 = (TableRow.LayoutParams) aboutUsButton.getLayoutParams();
		layoutParams8.height = DimensionScaler.settingRowHeight;
		layoutParams8.rightMargin = DimensionScaler.settingButtonRightMargin;
		aboutUsButton.setLayoutParams(layoutParams8);
		aboutUsButton.setOnClickListener(this);
		
		// 应用推荐
		recommendButton = (RecommondButton) findViewById(R.id.setting_app_recommend_button);
		recommendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		recommendButton.setOnClickListener(this);
		// 显示推荐应用
		if("Y".equalsIgnoreCase(canRecommond)){
			// Height and top margin are applied only on the visible path; with GONE the button
			// takes no space, so its size does not matter.
			LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) recommendButton.getLayoutParams();
			layoutParams9.height = DimensionScaler.settingRowHeight;
			recommendButton.setLayoutParams(layoutParams9);
			recommendButton.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) findViewById(R.id.setting_app_recommend_layout).getLayoutParams();
			layoutParams10.topMargin = DimensionScaler.settingExtraButtonTopMargin;
			findViewById(R.id.setting_app_recommend_layout).setLayoutParams(layoutParams10);
		}else{
			recommendButton.setVisibility(View.GONE);
		}
		// 测试
		testButton = (Button) findViewById(R.id.setting_app_test_button);
		testButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		testButton.setOnClickListener(this);
		// Shown only when AppConstants.debugMode is true. The click listener is attached either
		// way, but a GONE view receives no clicks.
		if(AppConstants.debugMode) {
			LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) testButton.getLayoutParams();
			layoutParams10.height = DimensionScaler.settingRowHeight;
			layoutParams10.topMargin = DimensionScaler.settingExtraButtonTopMargin;
			testButton.setLayoutParams(layoutParams10);
			testButton.setVisibility(View.VISIBLE);
		} else{
			testButton.setVisibility(View.GONE);
		}
		// 意见反馈按钮
		feedbackButton = (Button) findViewById(R.id.setting_feedback_button);
		feedbackButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		TableRow.LayoutParams layoutParams9 = (TableRow.LayoutParams) feedbackButton.getLayoutParams();
		layoutParams9.height = DimensionScaler.settingRowHeight;
		layoutParams9.rightMargin = DimensionScaler.settingButtonRightMargin;
		feedbackButton.setLayoutParams(layoutParams9);
		feedbackButton.setOnClickListener(this);
		// 检查更新按钮
		updateButton = (UpdateButton) findViewById(R.id.setting_update_button);
		updateButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.bodyTextSize);
		TableRow.LayoutParams layoutParams10 = (TableRow.LayoutParams) updateButton.getLayoutParams();
		layoutParams10.height = DimensionScaler.settingRowHeight;
		layoutParams10.rightMargin = DimensionScaler.settingButtonRightMargin;
		updateButton.setLayoutParams(layoutParams10);
		updateButton.setOnClickListener(this);
		// 滚动试图
		contentView = (PullDownCloseView) findViewById(R.id.setting_content);
		// This activity is the view's OnCloseListener; onClose closes the screen the same way as
		// the close button and the back key.
		contentView.setPullDownListener(this);
		//检查更新的可点击样式和显示字符
		String versionText = getResources().getString(R.string.setting_update_text);
		// append adds the label after any text the UpdateButton already holds from the layout
		// instead of replacing it.
		updateButton.append(versionText);
		
		//根据用户状态设置，设置界面显示
		refreshAccountStates();
		
		// Two slots. With external storage mounted, slot 0 is the external path and slot 1 the
		// path under the app's files directory. Without it only slot 0 is filled and slot 1 stays
		// null.
		String[] paths = new String[2];
		// The fragment starts with File.separator so each build method can append it directly to a
		// base directory.
		String cachePathFragment = File.separator 
		+ AppConstants.cacheMediaDirPath;
		
		if(LocalFileCache.isExternalStorageMounted()){
			
			paths[0] = LocalFileCache.getInstance().buildExternalPath(cachePathFragment);
			paths[1] = LocalFileCache.getInstance().buildFilesDirPath(cachePathFragment,this);
			
		}else{
			paths[0] = LocalFileCache.getInstance().buildFilesDirPath(cachePathFragment, this);
		}
		
		// AppHelper.prepare runs before the task is built. The task gets its paths through the
		// constructor, which is why execute receives an empty argument array.
		AppHelper.prepare();
		this.cacheScanTask = new FetchStringTask(paths,this);
		this.cacheScanTask.reset();
		this.cacheScanTask.execute(new String[0]);
		// Records a screen view under "screen_setting", the same category every click event in
		// onClick uses.
		AnalyticsHelper.sendScreenView("screen_setting");
		
		themeReceiver = new SettingThemeReceiver(this);
		// Only broadcasts with exactly this action string reach themeReceiver, so it must match
		// whatever sends the theme change.
		IntentFilter filter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		registerReceiver(themeReceiver, filter);
	}
	
	
	/**
	 * Reads each flag and name from SettingsStore and rewrites the matching button colour, label
	 * and name view, so the same call serves both creation and a theme change. Signed in gives the
	 * sign-in colour, the sign-out label and the stored name; signed out gives the theme's top-bar
	 * colour, the sign-in label and an empty name.
	 */
	private void refreshAccountStates(){
		SettingsStore sp = SettingsStore.getInstance(this);
		qqWeiboSignedIn = sp.getBoolean(R.string.qq_weibo_state_key);
		if (qqWeiboSignedIn) {
			String name = sp.getString(R.string.qq_weibo_name);
			tencentButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			tencentButton.setText(R.string.setting_account_manager_unsigin);
			tencentNameView.setText(name);
		} else {
			// getTopbarBgColor returns a resource id chosen by the current theme, and getColor
			// resolves it. Re-running this method after a theme change therefore recolours the
			// signed-out buttons.
			tencentButton.setBackgroundColor(getResources().getColor(ThemeUtils.getTopbarBgColor()));
			tencentButton.setText(R.string.setting_account_manager_sigin);
			tencentNameView.setText("");
		}
		// 新浪微博登录
		sinaSignedIn = sp.getBoolean(R.string.sina_weibo_state_key);
		if (sinaSignedIn) {
			String name = sp.getString(R.string.sina_weibo_name);
			sinaButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			sinaButton.setText(R.string.setting_account_manager_unsigin);
			sinaNameView.setText(name);
		} else {
			sinaButton.setBackgroundColor(getResources().getColor(ThemeUtils.getTopbarBgColor()));
			sinaButton.setText(R.string.setting_account_manager_sigin);
			sinaNameView.setText("");
		}
		// 淘宝账号是否登录
		taobaoSignedIn = sp.getBoolean(R.string.taobao_state_key);
		if (taobaoSignedIn) {
			String name = sp.getString(R.string.taobao_name);
			taobaoButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			taobaoButton.setText(R.string.setting_account_manager_unsigin);
			taobaoNameView.setText(name);
		} else {
			taobaoButton.setBackgroundColor(getResources().getColor(ThemeUtils.getTopbarBgColor()));
			taobaoButton.setText(R.string.setting_account_manager_sigin);
			taobaoNameView.setText("");
		}
		
		qqZoneSignedIn = sp.getBoolean(R.string.qq_zone_state_key);
		if(qqZoneSignedIn){
			  String name = sp.getString(R.string.qqzone_name);
			  qqZoneButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			  qqZoneButton.setText(R.string.setting_account_manager_unsigin);
			  qqZoneNameView.setText(name);
		}else{
			qqZoneButton.setBackgroundResource(ThemeUtils.getTopbarBgColor());
			qqZoneButton.setText(R.string.setting_account_manager_sigin);
			qqZoneNameView.setText("");
		}
		
		//检查更新的可点击样式和点显示字符
		versionCheckPending = sp.getBoolean(R.string.check_version_has_key);
		// Only turns the badge on; a false flag leaves the button as it is.
		if(versionCheckPending){
			updateButton.showBadge();
		}
		//主题状态设置
		boolean isNight = sp.isNightMode();
		// Passes false so that repainting the toggle does not also call the application's
		// night-mode switch; only a click in onClick passes true.
		applyThemeToggle(isNight, false);
		// 测试版
		boolean isTest = sp.getBoolean(R.string.test_toggle_key);
		// applyTestToggle also copies the flag into AppConstants.testMode, so opening this screen
		// restores that global value from storage.
		applyTestToggle(isTest);
	}
	
	/**
	 * Paints the theme toggle. Day uses the top-bar colour and the setting_theme_toggle_on text;
	 * night uses the sign-in colour and the setting_theme_toggle_off text. Only when
	 * needToggleSensor is true does it also call onNightModeOn or onNightModeOff on the
	 * application.
	 */
	private void applyThemeToggle(boolean isNight, boolean needToggleSensor) {
		ZAKERShopAppliction ShopApp = (ZAKERShopAppliction)this.getApplication();
		if (!isNight) {
			themeToggleButton.setBackgroundColor(getResources().getColor(ThemeUtils.getTopbarBgColor()));
			themeToggleButton.setText(R.string.setting_theme_toggle_on);
			if(needToggleSensor) {
				ShopApp.onNightModeOff();
			}
		} else {
			themeToggleButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			themeToggleButton.setText(R.string.setting_theme_toggle_off);
			if(needToggleSensor) {
				ShopApp.onNightModeOn();
			}
		}
	}
	
	/**
	 * Writes isTest into the global AppConstants.testMode, then rebuilds the label as the fixed
	 * test text plus an off or on suffix. setText comes before append so that repeated calls
	 * replace the suffix instead of adding another.
	 */
	private void applyTestToggle(boolean isTest) {
		AppConstants.testMode = isTest;
		if (!isTest) {
			testButton.setBackgroundColor(getResources().getColor(ThemeUtils.getTopbarBgColor()));
			testButton.setText(R.string.setting_app_test_text);
			testButton.append(getString(R.string.setting_theme_toggle_off));
		} else {
			testButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
			testButton.setText(R.string.setting_app_test_text);
			testButton.append(getString(R.string.setting_theme_toggle_on));
		}
	}

	/* 重写onActivityResult方法，处理又请求与返回的时候的逻辑
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a resultCode of 6 with non-null data counts as a completed login. Any other code,
		// including a cancelled browser, leaves all state untouched.
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == 6 && null != intent) {
			String str = intent.getStringExtra("name");
			// The returned name is URL-decoded before it is stored and shown, so SettingsStore
			// always holds the decoded form.
			str = AppUtils.urlDecode(str);
			SettingsStore sp = SettingsStore.getInstance(this);
			// Request codes match those passed to startActivityForResult in onClick: 1 tencent, 2
			// sina, 3 taobao, 4 qq zone. For example, returning from the sina page with resultCode
			// 6 stores the name under sina_weibo_name, switches the button to the sign-out label
			// and sets sinaSignedIn, so the next click offers logout.
			switch (requestCode) {
			// 腾讯微博
			case 1:
				sp.putBoolean(R.string.qq_weibo_state_key,true);
				sp.putString(R.string.qq_weibo_name, str);
				tencentButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
				tencentButton.setText(R.string.setting_account_manager_unsigin);
				tencentNameView.setText(str);
				qqWeiboSignedIn = true;
				break;
			// 新浪微博
			case 2:
				sp.putBoolean(R.string.sina_weibo_state_key,true);
				sp.putString(R.string.sina_weibo_name,str);
				sinaButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
				sinaButton.setText(R.string.setting_account_manager_unsigin);
				sinaNameView.setText(str);
				sinaSignedIn = true;
				break;
			case 3:
				sp.putBoolean(R.string.taobao_state_key,true);
				sp.putString(R.string.taobao_name,str);
				taobaoButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
				taobaoButton.setText(R.string.setting_account_manager_unsigin);
				taobaoNameView.setText(str);
				taobaoSignedIn = true;
				break;
			case 4:
				sp.putBoolean(R.string.qq_zone_state_key, true);
				sp.putString(R.string.qqzone_name, str);
				qqZoneButton.setBackgroundColor(getResources().getColor(R.color.setting_button_sigin));
				qqZoneButton.setText(R.string.setting_account_manager_unsigin);
				qqZoneNameView.setText(str);
				qqZoneSignedIn = true;
				break;
			}
		} 
	}
	
	/*
	  * (non-Javadoc) 重写点击事件实现
	  * 
	  * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Each account case branches on its in-memory signed-in flag. Signed in opens the logout
		// dialog with the row's type code; signed out opens WebBrowseActivity with the login url,
		// a title and the request code that onActivityResult switches on. The analytics event is
		// sent on both branches.
		switch (v.getId()) {
			case R.id.setting_close:
				// 关闭设置
				closeSelf();
				break;
			case R.id.setting_account_manage_sina_button:
				if (sinaSignedIn) {
					// 先要移除新浪微博的验证信息
					showLogoutDialog(2);
				} else {
					Intent i = new Intent(this,WebBrowseActivity.class);
					String webUrl = "http://portal.example/phone/sina_weibo/api.php?act=login";
					// appendPostfix is applied to every url before it goes to the browser.
					webUrl = AppUtils.appendPostfix(webUrl);
					i.putExtra("url", webUrl);
					// Only the two weibo rows set the fromComment and type extras; the qq zone and
					// taobao rows send just url and title. The type extra is separate from the
					// request code: here it is 1 while the request code is 2.
					i.putExtra("fromComment", false);
					i.putExtra("type", 1);
					i.putExtra("title", getResources().getString(R.string.setting_account_manager_sina));
					// Request code 2 routes the returned name into case 2 of onActivityResult.
					startActivityForResult(i, 2);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				}
				
				// The currentTimeMillis timestamp is passed as the event value.
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "sina_login", System.currentTimeMillis());
				break;

			case R.id.setting_account_manage_tencent_button:
				if (qqWeiboSignedIn) {// 先要移除腾讯的验证信息
					showLogoutDialog(1);
				} else{
					Intent intent = new Intent(this,WebBrowseActivity.class);
					String webUrl = "http://portal.example/phone/qq_weibo/api.php?act=login";
					webUrl = AppUtils.appendPostfix(webUrl);
					intent.putExtra("url",webUrl);
					intent.putExtra("fromComment", false);
					intent.putExtra("type", 2);
					intent.putExtra("title",getResources().getString(R.string.setting_account_manager_tencent));
					startActivityForResult(intent, 1);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				}
				
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "qq_login", System.currentTimeMillis());
				break;
			case R.id.setting_account_manage_qqzone_button:
				if(qqZoneSignedIn){
					showLogoutDialog(4);
				}else{
					Intent intent = new Intent(this,WebBrowseActivity.class);
					String webUrl = "http://portal.example/phone/qqzone/api.php?act=login";
					webUrl = AppUtils.appendPostfix(webUrl);
					intent.putExtra("url",webUrl);
					intent.putExtra("title",getResources().getString(R.string.setting_account_manager_qqzone));
					startActivityForResult(intent, 4);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				}
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "qqzone_login", System.currentTimeMillis());			
				break;
			// 淘宝登陆
			case R.id.setting_account_manage_taobao_button:
				if (taobaoSignedIn) {// 先要移除淘宝的验证信息
					showLogoutDialog(3);
				} else {
					Intent intent = new Intent(this,WebBrowseActivity.class);
					String webUrl = "http://portal.example/phone/auth.php?act=login";
					webUrl = AppUtils.appendPostfix(webUrl);
					intent.putExtra("url", webUrl);
					intent.putExtra("title",getResources().getString(R.string.setting_account_manager_taobao));
					startActivityForResult(intent, 3);
					overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				}
				
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "taobao_login", System.currentTimeMillis());
				break;
			// 主题切换
			case R.id.setting_theme_toggle_button:
				// Reads theme_toggle_key, stores the opposite value, then applies it with
				// needToggleSensor true so the application switches mode as well.
				SettingsStore sp = SettingsStore.getInstance(this);
				boolean isNight = sp.getBoolean(R.string.theme_toggle_key);
				if (isNight) {
					sp.putBoolean(R.string.theme_toggle_key,false);
					applyThemeToggle(false, true);
				} else {
					sp.putBoolean(R.string.theme_toggle_key,true);
					applyThemeToggle(true, true);
				}
				break;
			//清除缓存
			case R.id.setting_clear_cache_button:
				// loadingDialog doubles as a guard: while it is non-null, further clicks start no
				// second clearing task. onFinished sets it back to null.
				if(loadingDialog == null){
					loadingDialog = new ShopProgressDialog(this);
					loadingDialog.show();
					// Not cancelable, so the dialog stays up until onFinished dismisses it.
					loadingDialog.setCancelable(false);
					String message = getResources().getString(R.string.clear_cache_start);
					loadingDialog.setMessage(message);
					// Uses whatever path setCachePath last stored; if none has arrived yet, null
					// is passed.
					ClearCacheAndNotifyTask clearCacheTask = new ClearCacheAndNotifyTask(this.cachePath, this);
					clearCacheTask.setListener(this);
					clearCacheTask.execute();
				}
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "clear_cache", System.currentTimeMillis());
				break;
			// 检查版本更新 
			case  R.id.setting_update_button:
				// A new task is built on every click. This activity is its callback:
				// onVersionCheckStart shows the progress dialog and onProgress closes it.
				CheckVersionTask checkTask = new CheckVersionTask(this);
				checkTask.setCallback(this);
				checkTask.execute(new String[0]);
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "check_version", System.currentTimeMillis());
				break;
			//关于我们
			case R.id.setting_about_us_button:
				// The about page opens with plain startActivity; no result is expected.
				Intent intent = new Intent(this,AboutActivity.class);	
				startActivity(intent);
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "about_us", System.currentTimeMillis());
				break;
			case R.id.setting_feedback_button:// 反馈意见区域
				Intent intent1 = new Intent(this,WebBrowseActivity.class);
				String feedbackUrl = "http://portal.example/phone/feedback.php";
				feedbackUrl = AppUtils.appendPostfix(feedbackUrl);
				intent1.putExtra("url", feedbackUrl);
				intent1.putExtra("title",getResources().getString(R.string.setting_feedback_text));
				startActivity(intent1);
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				break;
			//应用推荐区域
			case R.id.setting_app_recommend_button:
				Intent intent2 = new Intent(this,WebBrowseActivity.class);
				String recommondUrl = "http://portal.example/phone/appstore.php?target=_new";
				recommondUrl = AppUtils.appendPostfix(recommondUrl);
				intent2.putExtra("url", recommondUrl);
				intent2.putExtra("title",getResources().getString(R.string.setting_app_recommend_text));
				startActivity(intent2);
				overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				AnalyticsHelper.sendEvent("screen_setting", "one_click", "app_recommend", System.currentTimeMillis());
				break;
			// Mirrors the theme toggle: flip test_toggle_key in storage, then applyTestToggle
			// updates the label and AppConstants.testMode.
			case R.id.setting_app_test_button:
				SettingsStore sp1 = SettingsStore.getInstance(this);
				boolean isTest = sp1.getBoolean(R.string.test_toggle_key);
				if (isTest) {
					sp1.putBoolean(R.string.test_toggle_key,false);
					applyTestToggle(false);
				} else {
					sp1.putBoolean(R.string.test_toggle_key,true);
					applyTestToggle(true);
				}
				break;	
		} 
	}

	/* 
	 * (non-Javadoc) 回退按钮，直接关闭
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// The back key closes the screen with the same exit animation as the close button and
		// returns true, so default back handling does not run. All other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 关闭设置页面
			closeSelf();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * 添加一个私有方法，关闭本身
	 */
	private void closeSelf() {
		// overridePendingTransition is called right after finish so the given animations replace
		// the default exit transition of this activity.
		SettingActivity.this.finish();
		SettingActivity.this.overridePendingTransition(
				R.anim.slide_scale_in, R.anim.slide_down_out);
	}
	
	/** 显示登出确认窗口. */
	private void showLogoutDialog(int type) {
		// The type code (1 to 4) is stored in SettingItemCallback so a confirmation can be tied to
		// the right account row.
		ShopDialog logoutDialog = new ShopDialog(this);
		logoutDialog.showAtOrigin();
		logoutDialog.setMessageRes(R.string.logout_msg);
		logoutDialog.setCancelable(false);
		SettingItemCallback settingCallback = new SettingItemCallback(this,	type);
		logoutDialog.setListener(settingCallback);
	}

	/**
	 * Stores the path handed over through CacheDirCallback; a later call overwrites an earlier
	 * one.
	 */
	@Override
	public final void setCachePath(String path) {
		// 设置缓存路径信息
		this.cachePath = path;
	}

	/**
	 * Dismisses only a dialog that is still showing. Setting the field to null lets the
	 * clear-cache button start a new task.
	 */
	@Override
	public final void onFinished() {
		//清除缓存
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	/**
	 * 链接状态改变的处理
	 * type: 1 腾讯微博, 2 新浪微博, 3 淘宝, 4 qq空间
	 */
	@Override
	public final void onResult(int code, int type) {
		// 解除腾讯微博链接
		if (type == 1) {
			// Only code 1 counts as a successful logout; any other code leaves the row and the
			// stored state unchanged.
			if (code == 1) {
				AppUtils.showToast(R.string.logout_success, this);
				tencentButton.setBackgroundColor(getResources().getColor(R.color.setting_button_unsigin));
				tencentButton.setText(R.string.setting_account_manager_sigin);
				tencentNameView.setText("");
				qqWeiboSignedIn = false;
				// Storage is updated after the UI: flag false and name null, so a later
				// refreshAccountStates also shows the row signed out.
				SettingsStore sp = SettingsStore.getInstance(this);
				sp.putBoolean(R.string.qq_weibo_state_key,false);
				sp.putString(R.string.qq_weibo_name,null);
			}
		} else if (type == 2) {
			// 解除新浪微博链接
			if (code == 1) {
				// This branch shows a literal message through showSuccessToast; the other three
				// use the logout_success string through showToast.
				AppUtils.showSuccessToast("解绑成功", this);
				sinaButton.setBackgroundColor(getResources().getColor(R.color.setting_button_unsigin));
				sinaButton.setText(R.string.setting_account_manager_sigin);
				sinaNameView.setText("");
				sinaSignedIn = false;
				SettingsStore sp = SettingsStore.getInstance(this);
				sp.putBoolean(R.string.sina_weibo_state_key,false);
				sp.putString(R.string.sina_weibo_name,null);
			}
		} else if (type == 3) {
			// 解除淘宝链接
			if (code == 1) {
				AppUtils.showToast(R.string.logout_success, this);
				taobaoButton.setBackgroundColor(getResources().getColor(R.color.setting_button_unsigin));
				taobaoButton.setText(R.string.setting_account_manager_sigin);
				taobaoNameView.setText("");
				taobaoSignedIn = false;
				SettingsStore sp = SettingsStore.getInstance(this);
				sp.putBoolean(R.string.taobao_state_key,false);
				sp.putString(R.string.taobao_name,null);
			}
		} else if (type == 4){
			if(code == 1){
				AppUtils.showToast(R.string.logout_success, this);
				qqZoneButton.setBackgroundColor(getResources().getColor(R.color.setting_button_unsigin));
				qqZoneButton.setText(R.string.setting_account_manager_sigin);
				qqZoneNameView.setText("");
				qqZoneSignedIn = false;
				SettingsStore sp = SettingsStore.getInstance(this);
				sp.putBoolean(R.string.qq_zone_state_key,false);
				sp.putString(R.string.qqzone_name,null);
			}
		}
	}

	/**
	 * Creates a fresh dialog on each check and assigns it to the shared loadingDialog field. It is
	 * cancelable, so the user can back out of the check.
	 */
	@Override
	public final void onVersionCheckStart() {
		//显示进度信息框
		this.loadingDialog = new ShopProgressDialog(this);
		loadingDialog.show();
		loadingDialog.setCancelable(true);
		String msg = getResources().getString(R.string.check_version_checking);
		loadingDialog.setMessage(msg);
	}
	/**
	 * Closes the progress dialog whatever i is. Only i == 0 shows the current_is_new toast; any
	 * other value shows nothing here.
	 */
	@Override
	public final void onProgress(int i) {
		
		//隐藏进度条
		if(this.loadingDialog != null){
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
		//显示信息告知用户已经最新版本了
		if(i == 0){
			AppUtils.showToast(R.string.current_is_new, this);
		}
	}
	/**
	 * Closes the screen exactly as the close button does.
	 */
	@Override
	public final void onClose() {
		// 关闭设置页面
		closeSelf();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sets AppUtils.appContext from the application only while it is null, so an existing
		// value is never replaced.
		if(AppUtils.appContext == null){
			AppUtils.appContext = this.getApplication();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering here pairs with registerReceiver in onCreate; a receiver left registered
		// would keep this activity referenced after it is destroyed.
		super.onDestroy();
		if (themeReceiver != null) {
			this.unregisterReceiver(themeReceiver);
			themeReceiver = null;
		}
		
	}

	/**
	 * Repaints everything that depends on the theme: the title bar background, a redraw of the
	 * recommend button, then refreshAccountStates for the buttons coloured through
	 * getTopbarBgColor. The log line is written only in debug mode.
	 */
	public final void onThemeChange() {
		if(AppConstants.debugMode){
			Log.e("theme", "SettingActivity onThemeChange :");
		}
		this.findViewById(R.id.setting_title_layout).setBackgroundResource(ThemeUtils.getTopbarBgColor());
		// invalidate only schedules a redraw of the button; it sets no new resource on it.
		recommendButton.invalidate();
		refreshAccountStates();
	}
}
