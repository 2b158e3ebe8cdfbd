/*
 * Tells whether a channel has cached pages and is not the favourites channel; a null channel
 * counts as non-favourite, so the cache check alone decides. Its handler passes load results to
 * the StateView listener.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.interfaces.StateView;

/*
 * 判断频道是否在本地存在
 * 
 */
public final class FavoriteChecker {
	
	// 监听接口
	StateView listener;

	ShopDataManager localManager = ShopDataManager.getInstance();

	Handler handler = new LoadResultHandler(this);

	/**
	 * 判断当前是否有内容缓存，并且不是收藏频道
	 */
	public boolean isNotFavorite(BaseItem channelInfo) {
		boolean noFavor = channelInfo == null ? true : !"fav".equals(channelInfo.getPk());
		return noFavor && localManager.hasCachedPages(channelInfo);
	}

}
