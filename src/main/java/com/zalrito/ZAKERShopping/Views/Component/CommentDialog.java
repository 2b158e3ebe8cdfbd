/*
 * Shows a comment web page in a bottom sheet that fills three quarters of the screen height, with
 * a themed top bar, a close button and a post bar. show() loads the page and registers a
 * RefreshReceiver, and dismiss() unregisters it along with any pending login receiver, so each
 * show() should be matched by one dismiss(). Tapping the post bar opens CommentActivity at once
 * when the stored login flag is set. Otherwise it opens a login page and waits for a
 * LoginStateReceiver broadcast. A tap in the transparent area above the content, or a long, nearly
 * vertical downward drag, closes the dialog.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Activities.CommentActivity;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;

/**
 * 评论窗口(底部显示)
 * 
 * @Title: CommentDialog
 */
public final class CommentDialog extends Dialog implements View.OnClickListener {
	/**
	 * Each activity launch here casts this to Activity, so the dialog must be built with an
	 * Activity context.
	 */
	Context context;

	String url;
	/**
	 * Passed to CommentActivity as the "friendUrl" and "pk" extras. Either may be null.
	 */
	String friendUrl = null;
	String commentPk = null;

	/**
	 * Transparent container that fills the window. The content sits at its bottom, and the empty
	 * space above it takes the dismissing taps.
	 */
	FrameLayout root;
	ViewGroup contentView;

	ImageView closeButton;
	WebView webView;
	View postBar;

	/**
	 * Each receiver is non-null only while it is registered. Unregistering sets it back to null,
	 * so no receiver is unregistered twice.
	 */
	BroadcastReceiver loginReceiver = null;
	BroadcastReceiver refreshReceiver = null;

	BuyCallback commentInfo;

	public CommentDialog(Context context, String url, String friendUrl, String commentPk) {
		super(context);

		this.context = context;
		this.url = url;
		this.friendUrl = friendUrl;
		this.commentPk = commentPk;

		// This must run before setContentView, because Android rejects window features requested
		// after content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		root = new FrameLayout(this.context);
		root.setBackgroundColor(Color.TRANSPARENT);

		// 自定义评论活动窗口
		contentView = (ViewGroup) View.inflate(context, R.layout.comment_window, null);

		View topbarLayout = contentView.findViewById(R.id.comment_topbar_layout);
		ViewGroup.LayoutParams topbarLp = topbarLayout.getLayoutParams();
		// The close button below is sized to the same top bar height, which makes it square.
		topbarLp.height = DimensionScaler.topBarHeight;
		topbarLayout.setLayoutParams(topbarLp);
		topbarLayout.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		TextView titleText = (TextView) contentView.findViewById(R.id.comment_topbar_title_textview);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.topBarTextSize);

		closeButton = (ImageView) contentView.findViewById(R.id.comment_close_imageview);
		ViewGroup.LayoutParams btnLp = closeButton.getLayoutParams();
		btnLp.width = DimensionScaler.topBarHeight;
		btnLp.height = DimensionScaler.topBarHeight;
		closeButton.setLayoutParams(btnLp);
		closeButton.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		webView = (WebView) contentView.findViewById(R.id.comment);
		webView.setWebViewClient(new ErrorWebViewClient(this));
		postBar = contentView.findViewById(R.id.postBar);

		// Example: with screenHeight 1920 the content is 1440 px tall and sits at the bottom,
		// which leaves a 480 px transparent band above it.
		FrameLayout.LayoutParams layoutHeight = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				AppConstants.screenHeight * 3 / 4);
		layoutHeight.gravity = Gravity.BOTTOM;
		root.addView(contentView, layoutHeight);

		// 显示底部
		this.setContentView(root);

		// The empty drawable replaces the default dialog background, so the transparent root shows
		// what lies behind.
		BitmapDrawable bitmap = new BitmapDrawable();
		getWindow().setBackgroundDrawable(bitmap);

		closeButton.setOnClickListener(this);
		postBar.setOnClickListener(this);

		// 设置从底部向上移动显示或者从顶部移动显示
		Window window = this.getWindow();
		WindowManager.LayoutParams layout = window.getAttributes();
		// The window fills the screen. Touches in the transparent band land inside the dialog and
		// reach onTouchEvent instead of counting as outside.
		window.setGravity(Gravity.TOP);
		layout.x = 0; // 设置窗口默认位置的横向坐标
		layout.width = WindowManager.LayoutParams.FILL_PARENT;
		layout.y = 0; // 设置窗口默认位置的纵向坐标
		layout.height = WindowManager.LayoutParams.FILL_PARENT;

		window.setAttributes(layout);

		// 设置窗口的动画
		window.setWindowAnimations(android.R.style.Animation_InputMethod);

		// 设置触摸窗口周围的空白处消失
		setCanceledOnTouchOutside(true);
		setCancelable(true);
	}

	@Override
	public void show() {
		// The page reloads on every show. The receiver registered here is unregistered in
		// dismiss().
		webView.loadUrl(url);
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.zalrito.ZAKERShop.refreshwebview");
		context.registerReceiver(refreshReceiver, intentFilter);
		super.show();
	}

	public void reload() {
		webView.reload();

		if (AppConstants.debugMode) {
			Log.e("comment", "reload-----------");
		}
	}

	public void setCommentInfo(BuyCallback commentInfo) {
		this.commentInfo = commentInfo;
	}

	@Override
	public void onClick(View v) {
		if (v == closeButton) {
			dismiss();
		} else if (v == postBar) {
			// A true login flag skips the login page entirely.
			SettingsStore settingsStore = SettingsStore.getInstance(context);

			if (settingsStore.getBoolean(R.string.sina_weibo_state_key)) {
				openCommentActivity();
			} else {
				// The login page opens in WebBrowseActivity, and the broadcast registered below
				// reports the result back to this dialog.
				Intent intent = new Intent(context, WebBrowseActivity.class);

				intent.putExtra("url",
						AppUtils.appendPostfix("http://showcase.shop.example/phone/sina_weibo/api.php?act=login"));

				intent.putExtra("title", context.getString(R.string.setting_account_manager_sina));

				intent.putExtra("type", 1);

				intent.putExtra("fromSocial", true);

				((Activity) context).startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
				// Any earlier login receiver is dropped first, so repeated taps leave only one
				// registered.
				unregisterLoginReceiver();
				loginReceiver = new LoginStateReceiver(this);

				IntentFilter intentFilter = new IntentFilter("com.zalrito.ZAKERShopping.commentRequestLogin");

				context.registerReceiver(loginReceiver, intentFilter);
			}

			// Logged on every post bar tap, whether the login page opens or not.
			AnalyticsHelper.sendEvent("screen_detail", "one_click", "comment", System.currentTimeMillis());
		}
	}

	// 打开评论活动
	final void openCommentActivity() {
		// Package-private so that LoginStateReceiver can call it after a successful login.
		Intent intent = new Intent();
		intent.setClass(context, CommentActivity.class);
		intent.putExtra("friendUrl", friendUrl);
		intent.putExtra("pk", commentPk);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
	}

	// 注销登录广播接收器
	final void unregisterLoginReceiver() {
		// Called from dismiss(), onClick and LoginStateReceiver. The null check makes repeated
		// calls harmless.
		if (loginReceiver != null) {
			context.unregisterReceiver(loginReceiver);
			loginReceiver = null;
		}
	}

	/**
	 * Copy of the latest ACTION_DOWN, kept to compare against later events. The previous copy is
	 * recycled before it is replaced.
	 */
	MotionEvent lastDownEvent = null;

	private boolean isAboveContent(MotionEvent ev) {
		// Example: if the content top is 480, a touch at y 300 counts as above it.
		return ev.getY() < contentView.getTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (lastDownEvent != null) {
				lastDownEvent.recycle();
			}
			// obtain() makes a copy because the framework may reuse the original event after
			// dispatch.
			lastDownEvent = MotionEvent.obtain(ev);
			break;

		case MotionEvent.ACTION_UP:
			// Both the press and the release must be above the content. A drag that starts inside
			// the content and ends above it does not close the dialog.
			if (isAboveContent(lastDownEvent) && isAboveContent(ev)) {
				dismiss();
				return true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			MotionEvent event1 = lastDownEvent;
			MotionEvent event2 = ev;

			boolean result = false;

			if (event1 != null && event2 != null) {
				// A drag that starts above the close button's top never closes the dialog by
				// swiping.
				if (event1.getY() < closeButton.getTop()) {
					result = false;
				} else {
					float distanceDX = Math.abs(event1.getX() - event2.getX());
					// A positive value means the finger moved up, which never dismisses.
					float distanceDP = event1.getY() - event2.getY();
					float distanceY = Math.abs(distanceDP);

					if (distanceDP > 0) {
						result = false;
					} else if (distanceY < contentView.getHeight() / 6) {
						result = false;
					} else if (distanceY / distanceDX > Math.tan(75.0 / 180.0 * Math.PI)) {
						result = true;
					} else {
						result = false;
					}
				}
			} else {
				result = false;
			}

			if (result) {
				dismiss();
				return true;
			}

			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void dismiss() {
		// Receivers are unregistered before the window closes, so no broadcast reaches a hidden
		// dialog through them.
		unregisterLoginReceiver();

		if (refreshReceiver != null) {
			context.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}

		super.dismiss();
	}

	// 更新主题
	public final void updateTheme() {
		// Reapplies the current theme resources to the views that were themed in the constructor.
		View view = contentView.findViewById(R.id.comment_topbar_layout);
		view.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		closeButton.setBackgroundResource(ThemeUtils.getSquareButtonBg());
	}
}
