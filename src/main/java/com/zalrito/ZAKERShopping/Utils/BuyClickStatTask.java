/*
 * Runnable that reports one buy-button click. It calls ShopDataManager.subscribeApp with a fixed
 * report URL, the product id and the buy tag, and logs the result only in debug mode.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.util.Log;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;

/**
 * 购买按钮点击统计上报
 *
 */
final class BuyClickStatTask implements Runnable {
	final String buyTag;
	final String productId;
	
	/**
	 * The constructor takes the product id first and the tag second, which is the reverse of the
	 * order in which the fields are declared.
	 */
	BuyClickStatTask(String productId, String buyTag){
		
		this.buyTag = buyTag;
		this.productId = productId;
		
	}
	
	@Override
	public final void run()
	{
		ShopDataManager manager = ShopDataManager.getInstance();
		boolean isSuccess = manager.subscribeApp("http://showcase.example/phone/taobao_buy.php", productId, this.buyTag);
		if(AppConstants.debugMode) Log.e("detial", "  statClickBuy   success ?" + isSuccess);
	}

}
