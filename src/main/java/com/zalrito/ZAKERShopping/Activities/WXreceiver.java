/*
 * Re-registers the app ID with WeChat when WeChat broadcasts its refresh action, logging the
 * boolean result in debug mode. A null action returns at once, and connectivity-change and
 * package-added broadcasts are accepted without doing anything.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXreceiver extends BroadcastReceiver{

	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		String action = intent.getAction();
		if(null==action){
			return;
		}
		if(action.equals("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")){
			//注册app
			//刷新微信
			 boolean registerResult = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false).registerApp("YOUR_WECHAT_APP_ID");
			 if(AppConstants.debugMode){
			     Log.e("receiver", "receiver weixin broadcast" + registerResult);
			 }
		}else if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
 
		}else if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
			
		}
		
		
	}
	
	

}
