/*
 * Forwards event and screen-view reports, and a flush request, to the shared static tracker and
 * dispatcher objects. Both are public fields assigned from outside. While either one is null, the
 * matching call does nothing, so any report made before setup is dropped. sendScreenView also logs
 * the screen name when AppConstants.debugMode is on.
 */
package com.zalrito.ZAKERShopping.Service.analytics;

import android.util.Log;

import com.google.analytics.tracking.android.aj;
import com.google.analytics.tracking.android.bf;
import com.zalrito.ZAKERShopping.Utils.AppConstants;

/**
 * 统计工具辅助类
 *
 */
public final class AnalyticsHelper {
	
	public static aj dispatcher;
	
	public static bf tracker;
	
	/**
	 * 上报事件
	 * @param category 事件分组名称
	 * @param action 事件操作名称
	 * @param label 事件标签
	 * @param value 事件数值
	 */
	public static final void sendEvent(String category, String action, String label, long value)
	{
		if(tracker != null)
		{
			tracker.a(category, action, label, value);
		}
	}
	
	/**
	 * 上报页面
	 * @param screenName
	 */
	public static final void sendScreenView(String screenName)
	{
		if(AppConstants.debugMode)
		{
			Log.e("","Utils sendScreenView" +screenName);
		}
		if(tracker != null)
		{
			tracker.c(screenName);
		}
		
	}
	
	public static final void dispatch()
	{
		if(dispatcher != null)
		{
			dispatcher.a(tracker);
		}
	}

}
