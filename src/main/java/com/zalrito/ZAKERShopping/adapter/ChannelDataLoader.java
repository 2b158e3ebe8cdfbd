/*
 * Loads one shopping channel's article pages. The constructor builds them from cached pages when
 * there are any; otherwise it starts a first-page fetch in the background. Next-page and
 * first-page loads run on new threads through AppendPageTask and InitialPageTask, and the ready
 * flag lets only one of them start until the handler sets it back to true. For the channel whose
 * key is "fav", every article key met while building pages is also added to the favourites store.
 */
package com.zalrito.ZAKERShopping.adapter;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.List;

public final class ChannelDataLoader extends BaseChannelLoader {
	// 频道数据
	BaseItem channelInfo;
	
	// 加载和管理工作类
	ShopDataManager dataManager = ShopDataManager.getInstance();

	/**
	 * Set only by InitialPageTask, when a fetch finishes while autoLoad is false; release() then
	 * runs it on a new thread.
	 */
	Runnable pendingTask = null;

	/**
	 * True once pages exist, either from the cache or after a successful first-page fetch;
	 * canUseCache requires it.
	 */
	boolean loaded = false;

	public ChannelDataLoader(BaseItem theChannel) {
		channelInfo = theChannel;
		dataList = dataManager.listCachedPagesFor(channelInfo);
		if (dataList == null || dataList.isEmpty()) {
			// ready starts out true, so this call launches InitialPageTask; loaded stays false
			// until that task succeeds.
			reloadFirstPage();
			loaded = false;
		} else {
			loadPages();
			loaded = true;
		}
	}

	/**
	 * 获取频道信息
	 * 
	 */
	public BaseItem getChannelInfo() {
		return channelInfo;
	}

	@Override
	public void loadPages() {
		if (isFavorite()) {
			// The favourites store is loaded before the pages are rebuilt, because appendItems
			// adds keys to it during the rebuild.
			favorStore.load();
		}
		super.loadPages();
	}

	@Override
	protected void appendItems(List<String> itemKeys) {
		super.appendItems(itemKeys);
		if (isFavorite()) { // 缓存内容
			if (itemKeys != null) {
				int size = itemKeys.size();
				for (int i = 0; i < size; i++) {
					favorStore.add(itemKeys.get(i));
				}
			}
		}
	}

	/**
	 * 是否具备缓存的能力
	 */
	public boolean canUseCache() {
		// 不是收藏页面，并且拥有缓存数据
		return loaded && !isFavorite() && dataManager.hasCache(channelInfo);
	}

	/**
	 * 是否是收藏
	 */
	private boolean isFavorite() {
		// A null channel counts as not being the favourites channel.
		return (channelInfo == null) ? false : "fav".equals(channelInfo.getPk());
	}

	// 释放资源；若有待执行的回收任务，则在新线程中执行
	@Override
	public void release() {
		super.release();
		// With no queued task, only the channel reference is dropped; otherwise ReleaseTask clears
		// the cache for the channel and then drops it.
		if (pendingTask != null) {
			Thread task1 = new Thread(pendingTask);
			task1.start();
		} else {
			channelInfo = null;
		}
	}

	/**
	 * 继续加载下一页
	 */
	@Override
	public void loadNextPage() {
		// This appends the next page. ready blocks a second task until a handler
		// message sets it back to true.
		if (ready) {// 当现在不是忙碌状态的时候
			autoLoad = true;
			ready = false;
			Thread task = new Thread(new AppendPageTask(this));
			task.start();
		}
	}

	/**
	 * 重新加载首页数据
	 */
	@Override
	public void reloadFirstPage() {
		if(ready){//当现在不是忙碌状态的时候
			ready= false;
			autoLoad = true;
			Thread task = new Thread(new InitialPageTask(this));
			task.start();
		}
	}

	@Override
	public String getName() {
		return (channelInfo == null) ? "" : channelInfo.getTitle();

	}
}
