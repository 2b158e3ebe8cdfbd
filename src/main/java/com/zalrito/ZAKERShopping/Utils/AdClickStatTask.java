/*
 * Runnable that reports one ad click on whatever thread runs it. It calls
 * ShopDataManager.addAppFavorite with a fixed report URL and the ad id, and logs the boolean
 * result only in debug mode.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.util.Log;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;

/**
 * 广告点击上报
 *
 */
final class AdClickStatTask implements Runnable {
	final String adId;
	
	AdClickStatTask(String adId){
		this.adId = adId;
	}
	
	@Override
	public final void run(){
		ShopDataManager manager = ShopDataManager.getInstance();
		boolean isSuccess = manager.addAppFavorite("http://showcase.example/phone/ads_stat.php?act=click_ad", adId);
		if(AppConstants.debugMode) Log.e("ad", "isSuccess  ?" +isSuccess);
	}

}
