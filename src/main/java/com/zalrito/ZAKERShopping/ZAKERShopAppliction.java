package com.zalrito.ZAKERShopping;

import android.app.Application;

import com.google.analytics.tracking.android.aj;
import com.google.analytics.tracking.android.bf;
import com.zalrito.ZAKERShopping.Service.Local.PushService;
import com.zalrito.ZAKERShopping.Service.Local.ShakeListener;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

/**
 * The application: app and device info, screen scale, analytics tracker and the push schedule are
 * set up once at start. The shake sensor (shake to change theme) runs while an activity is
 * resumed, when the theme toggle of the settings screen enables it.
 */
public class ZAKERShopAppliction extends Application {

	private ShakeListener shakeListener = null;

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.appContext = this;
		AppUtils.initAppInfo(this);
		AppUtils.initDeviceInfo(this);
		DimensionScaler.applyScale(AppConstants.screenWidth, AppConstants.screenHeight, AppConstants.screenDensity);
		AnalyticsHelper.tracker = new bf();
		AnalyticsHelper.dispatcher = new aj();
		shakeListener = new ShakeListener(this);
		PushService.reschedule(this);
	}

	/** called by each activity's onResume; listens only when shaking is enabled */
	public void startShakeSensor() {
		shakeListener.startListening();
	}

	/** called by each activity's onPause */
	public void stopShakeSensor() {
		shakeListener.stopListening();
	}

	/** the settings screen turned the theme toggle on */
	public void onNightModeOn() {
		startShakeSensor();
	}

	/** the settings screen turned the theme toggle off */
	public void onNightModeOff() {
		stopShakeSensor();
	}
}
