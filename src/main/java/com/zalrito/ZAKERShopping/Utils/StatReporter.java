package com.zalrito.ZAKERShopping.Utils;

import com.zalrito.ZAKERShopping.model.Article;

/**
 * 统计上报工具类
 *
 */
public final class StatReporter { 
	
	/**
	 * 上报产品浏览统计
	 * @param item 被浏览的产品对象信息	
	 * @param channelPk 统计键名，可以是当前频道的id号
	 * @param action 统计动作
	 */
	public static final void reportProduct(Article item, String channelPk, String action)
	{
		// Nothing is sent when item or channelPk is null. Queued reports can be dropped when the
		// executor's queue is full.
		if(item != null
				&& channelPk != null)
		{
			String title = item.getPk();
			String price = item.getContent();
			String productUrl = item.getWebUrl();
			BackgroundExecutor.getInstance().execute(new ProductStatTask(channelPk, price, productUrl, action, title));
		}
	}
	
	/**
	 * 上报购买点击统计
	 * @param channelPk 频道唯一编号
	 * @param articlePk 被点击的商品的唯一编号
	 */
	public static final void reportBuyClick(String channelPk, String articlePk)
	{
		if(articlePk != null
				&& channelPk != null)
		{
			// The task's constructor takes the article pk first and the channel pk second.
			BackgroundExecutor.getInstance().execute(new BuyClickStatTask(articlePk, channelPk));
		}
	}
	
	/**
	 * 上报广告被点击的事件
	 * @param adId 广告的ID号
	 */
	public static final void reportAdClick(String adId)
	{
		if(adId != null)
		{
			BackgroundExecutor.getInstance().execute(new AdClickStatTask(adId));
		}
	}
	
	/**
	 * 上报广告统计事件
	 * @param adParam 要上报的广告参数
	 */
	public static final void reportEvent(String adParam)
	{
		if(adParam != null)
		{
			BackgroundExecutor.getInstance().execute(new AdStatTask(adParam));
		}
	}

}
