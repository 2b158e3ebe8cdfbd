/*
 * BroadcastReceiver for update-download broadcasts whose actions are the package name with a
 * suffix. On the cancel-download action, it opens CancelUpdateDialogActivity. The update-failed
 * action and any other action are ignored.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrito.ZAKERShopping.Activities.CancelUpdateDialogActivity;

/**
 * 接收更新下载相关广播的BroadcastReceiver
 */
public class ShopReceiver extends BroadcastReceiver {
    final String appPackage = "com.zalrito.ZAKERShopping";
    public ShopReceiver() {
    }
    /**
     * 收到取消下载广播时显示取消更新对话框
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals(appPackage +".cancel_down")){
	        //用户选择取消下载，此时显示一个对话框
	        Intent dialogIntent = new Intent();
			dialogIntent.setClass(context, CancelUpdateDialogActivity.class);
			// A receiver's Context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required to
			// start one. CLEAR_TOP reuses a dialog already on the stack instead of stacking a
			// second one.
			dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(dialogIntent);
        } else if (action.equals(appPackage + ".update_failed")) {
        	//更新失败时不做处理
        }
     
      }
}
