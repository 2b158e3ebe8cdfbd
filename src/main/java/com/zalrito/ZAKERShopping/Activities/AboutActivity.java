/*
 * Shows an about screen whose title bar, paddings, text sizes and close button are sized at
 * runtime from ScreenDimens values and colored from ThemeUtils, then appends the app name with a
 * smaller version suffix to the name label. The close button, the back key and a pull-down gesture
 * on PullDownCloseView all end in closeActivity, which finishes with a slide-down animation.
 * Tapping the recommend row opens an app store page and falls back to a web page. A ThemeReceiver
 * is registered in onCreate and unregistered in onDestroy, and it calls onThemeChange to recolor
 * the title bar and close button when a theme broadcast arrives.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.ThemeReceiver;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ScreenDimens;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.PullDownCloseView;
import com.zalrito.ZAKERShopping.Views.Component.OnCloseListener;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener, OnCloseListener
{

	private TextView nameTextView = null;
	private LinearLayout recommendLayout = null;
	
	/** 关闭 */
	private ImageView closeImageView = null;
	
	/** 下拉关闭 */
	private PullDownCloseView pullDownView = null;
	
	/** 换肤广播接收器 */
	ThemeReceiver themeReceiver = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
		View view = findViewById(R.id.about_title_layout);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// ScreenDimens values are applied as raw pixels, here and in the setTextSize calls with
		// COMPLEX_UNIT_PX, so they are not scaled again by screen density.
		lp.height = ScreenDimens.titleBarHeight;
		view.setLayoutParams(lp);
		view.setBackgroundResource(ThemeUtils.getTopbarBgColor());
		findViewById(R.id.about_content_layout).setPadding(ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding);
		TextView about_title_textview = (TextView) findViewById(R.id.about_title_textview);
		about_title_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.titleTextSize);
		about_title_textview.setPadding(ScreenDimens.contentPadding, 0, 0, 0);
		
		findViewById(R.id.about_content_layout).setPadding(ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding);
		findViewById(R.id.about_us_recommond_layout).setPadding(ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding, ScreenDimens.contentPadding);
		
		nameTextView = (TextView) findViewById(R.id.about_us_name_textview);
		nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.appNameTextSize);
		
		((TextView) findViewById(R.id.about_us_content_textview)).setPadding(0, ScreenDimens.contentPadding, 0, ScreenDimens.contentPadding);
		((TextView) findViewById(R.id.about_us_content_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		((TextView) findViewById(R.id.about_us_phone_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		((TextView) findViewById(R.id.about_us_cooperation_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		((TextView) findViewById(R.id.about_us_qq_group_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		((TextView) findViewById(R.id.about_us_sina_weibo_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		((TextView) findViewById(R.id.about_us_weixin_textview)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		TextView introduceTextView = (TextView) findViewById(R.id.about_us_zaker_introduce_textview);
		introduceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.contentTextSize);
		LinearLayout.LayoutParams param  = (LinearLayout.LayoutParams) introduceTextView.getLayoutParams();
		param.leftMargin = ScreenDimens.contentPadding;
		introduceTextView.setLayoutParams(param);
		
		recommendLayout = (LinearLayout) findViewById(R.id.about_us_recommond_layout);
		recommendLayout.setOnClickListener(this);
		
		closeImageView = (ImageView) findViewById(R.id.about_us_close);
		// The close icon is made a square as tall as the title bar, matching the bar height set
		// above.
		ViewGroup.LayoutParams params = closeImageView.getLayoutParams();
		params.width = ScreenDimens.titleBarHeight;
		params.height = ScreenDimens.titleBarHeight;
		closeImageView.setLayoutParams(params);
		closeImageView.setOnClickListener(this);
		closeImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
		
		pullDownView = (PullDownCloseView) findViewById(R.id.about_content);
		// Pulling the content down reports through onClose, which closes the screen the same way
		// as the close button.
		pullDownView.setPullDownListener(this);
		
		// The receiver keeps a reference to this activity and calls onThemeChange when the
		// theme-change broadcast arrives; it is unregistered in onDestroy.
		themeReceiver = new ThemeReceiver(this);
		 IntentFilter themeFilter = new IntentFilter("com.zalrito.ZAKERShop.themeChangeAction");
		 registerReceiver(themeReceiver, themeFilter);
		 SpannableStringBuilder ssbMessage = new SpannableStringBuilder();
		 String appName = getResources().getString(R.string.app_name);
		 // The span starts at the app name's length, so only " V" plus the version name is drawn
		 // at 80% size; with a 4-character app name and version "1.2" the text has 9 characters,
		 // and characters 4 to 9 (" V1.2") are shrunk.
		 int length = appName.length();
		 String versionName = " V" + AppUtils.getVersionName(this);
		 SpannableString ssb = new SpannableString(appName + versionName);
		 ssb.setSpan(new RelativeSizeSpan(0.8f), length, (appName + versionName).length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 ssbMessage.append(ssb);
		 // append adds to whatever text the layout already gave the label rather than replacing
		 // it.
		 nameTextView.append(ssbMessage);
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the default back handling never runs and
		// closeActivity's own animation is used instead.
		boolean rv = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		 } else {
	            rv = super.onKeyDown(keyCode, event);
	     }
		 return rv;
	}
	
	private void closeActivity() {
		// Calling overridePendingTransition right after finish sets the animations used for
		// leaving this screen.
		finish();
		overridePendingTransition(R.anim.slide_scale_in, R.anim.slide_down_out);
	}



	@Override
	public void onClick(View v) {
		if(v == closeImageView) {
			closeActivity();
		} else if(v == recommendLayout) {
			  try {
				    Intent i = new Intent(Intent.ACTION_VIEW); 
				    // A market: URI is handled by an installed app store; when nothing can handle
				    // it, startActivity throws and the catch below opens a web page instead.
				    i.setData(Uri.parse("market://details?id=com.zalrito.ZAKER_Phone"));
				    i.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					//统计
					AnalyticsHelper.sendEvent("screen_setting", "one_click", "acme", System.currentTimeMillis());
			   } catch (Exception e) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW"); 
						intent.setData(Uri.parse("http://www.acme.example/androidphone.html"));
						startActivity(intent);
						// Only this fallback path closes the about screen; the store path leaves
						// it open.
						closeActivity();
					} catch(Exception ee) {

					}
			   }
		}
	}



	@Override
	public void onClose() {
		closeActivity();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(themeReceiver != null ) {
			unregisterReceiver(themeReceiver);
			// The field is nulled because unregisterReceiver throws for a receiver that is no
			// longer registered, and the null check above then skips it.
			themeReceiver = null;
		}
	}
	
	   /**
	    * ThemeReceiver calls this after updating ThemeUtils.themeIndex, so the ThemeUtils getters
	    * here return the new theme's resources; only the title bar and the close button are
	    * refreshed.
	    */
	   public final void onThemeChange() {
           if(AppConstants.debugMode) {
               Log.e("theme", "AboutActivity onThemeChange :");
           }
           View view = findViewById(R.id.about_title_layout);
           view.setBackgroundResource(ThemeUtils.getTopbarBgColor());
           closeImageView.setBackgroundResource(ThemeUtils.getSquareButtonBg());
      }

}
