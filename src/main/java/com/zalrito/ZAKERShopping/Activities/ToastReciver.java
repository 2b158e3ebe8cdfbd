/*
 * Shows the broadcast's "toast" string extra through the shared ToastManager, logging it in debug
 * mode.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Views.Component.SendResult;
import com.zalrito.ZAKERShopping.Views.Component.ToastManager;

/**
 * 广播接收器，收到广播后弹出toast消息
 * */
public class ToastReciver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {		
		String toastMsg = intent.getStringExtra("toast");
		// The flag defaults to 1 (success); -1 maps to fail, and any other value leaves sendResult
		// unassigned. Only the message reaches ToastManager.
		int flag = intent.getIntExtra("flag", 1);
		SendResult sendResult;
		if(flag == 1){
			sendResult = SendResult.SEND_SUCCESS;
		}else if(flag == -1){
			sendResult = SendResult.SEND_FAIL;
		}
		ToastManager.getInstance(context).show(toastMsg);
		
		if(AppConstants.debugMode){
			Log.e("reciver", "  onReceive :" + toastMsg);
		}
	}
	
}
