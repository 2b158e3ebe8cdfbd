/*
 * Runnable that submits one product-view record through ShopDataManager.submitReadLog, sending the
 * stat key, title, price, action and product URL it was built with. Before sending, it asks
 * LayerManager for the current controller. Only when that controller is a ChannelDataLoader with
 * channel info does it add the channel's pk as the source channel; otherwise the source is null.
 * The boolean result is logged only in debug mode.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.util.Log;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.adapter.ChannelDataLoader;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;

/**
 * 商品浏览统计发送任务
 *
 */
final class ProductStatTask implements Runnable {
	final String statKey;
	
	final String action;
	final String title;
	final String price;
	final String productUrl;
	
	/**
	 * 商品浏览统计
	 * @param statKey 发送的统计键名
	 * @param title
	 * @param price
	 * @param action 统计动作
	 * @param productUrl
	 */

	ProductStatTask(String statKey, String title, String price, String action, String productUrl){
		
		this.statKey = statKey;
		this.title = title;
		this.price = price;
		this.action = action;
		this.productUrl = productUrl;
	}
	
	
	@Override
	public final void run()
	{
		ShopDataManager manager = ShopDataManager.getInstance();
		
		String fromChannelId = null;
		// The controller is looked up when the task runs on the executor thread, not when it is
		// created, so a screen change in between changes the channel that gets sent.
		DataProvider provider = LayerManager.getInstance().getController();
		if(provider instanceof ChannelDataLoader)
		{
			ChannelDataLoader loader = (ChannelDataLoader) provider;
			BaseItem item = loader.getChannelInfo();
			if(item != null) {
				fromChannelId = item.getPk();
			}
		}
		
		boolean isSuccess = manager.submitReadLog(statKey, title, price, action, productUrl, fromChannelId);
		if(AppConstants.debugMode) Log.e("DP", "isSuccess  ?" +isSuccess);
	}

}
