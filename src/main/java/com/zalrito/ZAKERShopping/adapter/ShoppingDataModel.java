/*
 * Holds category data: a list of Channel entries, each with SubChannel children, plus a list of
 * page models. loadItems and loadChannels start background tasks that call back onLoaded or
 * onUpdated respectively. Both callbacks replace the two lists from a successful response and then
 * tell the listener, with onDataLoaded for the first and onDataChanged for the second. A null or
 * failed response leaves the data as it is and does not notify the listener.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.content.Context;

import com.zalrito.ZAKERShopping.Service.Local.CategoryLoadTask;
import com.zalrito.ZAKERShopping.Service.Local.CategoryUpdateTask;
import com.zalrito.ZAKERShopping.model.Channel;
import com.zalrito.ZAKERShopping.model.EmptyModel;
import com.zalrito.ZAKERShopping.model.SubChannel;
import com.zalrito.ZAKERShopping.response.ShowcaseResponse;
import com.zalrito.ZAKERShopping.interfaces.CategoryCallback;

import java.util.List;

public final class ShoppingDataModel implements
		com.zalrito.ZAKERShopping.interfaces.CategoryDataSource, CategoryCallback {
	// 商品分类信息
	private List<Channel> channelList = null;
	// 页面列表
	private List<EmptyModel> itemList = null;
	// 上下文
	private Context context = null;

	// 状态监听接口
	private com.zalrito.ZAKERShopping.interfaces.CategoryLoadListener listener = null;

	/**
	 * 构造函数
	 */
	public ShoppingDataModel(Context mContext) {
		context = mContext;
	}

	/**
	 * 获取对象的子节点数量
	 */
	@Override
	public int getCount() {
		// Zero before any data has loaded and after release.
		return channelList == null ? 0 : channelList.size();
	}

	/**
	 * 设置监听
	 */
	public void setListener(com.zalrito.ZAKERShopping.interfaces.CategoryLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * 释放数据和句柄
	 */
	@Override
	public void release() {
		// release also drops the listener and the context, so a later loadChannels hands a null
		// context to its task and no callback reaches a listener.
		if (listener != null) {
			listener = null;
		}
		if (context != null) {
			context = null;
		}
		if (channelList != null) {
			for (Channel channel : channelList) {
				channel.releaseFields();
			}
			channelList.clear();
			channelList = null;
		}
		if (itemList != null) {
			for (EmptyModel model : itemList) {
				model = null;
			}
			itemList.clear();
			itemList = null;
		}
	}

	// 开始启动线程获取分类信息
	/**
	 * 获取频道数据
	 */
	@Override
	public void loadChannels() {
		CategoryUpdateTask task = new CategoryUpdateTask(context);
		// 设置监听
		task.setListener(this);
		task.execute(new String[0]);
	}

	// 开始启动线程获取页面信息
	/**
	 * 获取页面数据
	 */
	@Override
	public void loadItems() {
		CategoryLoadTask task = new CategoryLoadTask();
		// 设置监听
		task.setListener(this);
		task.execute(new String[0]);
	}

	// 获取指定的product的位置
	@Override
	public int[] findPosition(String pro) {
		// Returns {channel index, sub-channel index} for the sub-channel whose trimmed key equals
		// the trimmed input, or null when nothing matches.
		if (pro == null) {
			throw new IllegalArgumentException("input pk is null ");
		}
		int[] result = null;
		if (channelList != null && channelList.size() > 0) {
			for (int i = 0; i < channelList.size(); i++) {
				Channel itemChannel = channelList.get(i);
				if (itemChannel != null) {
					List<SubChannel> sub = itemChannel.getSons();
					if (sub != null && sub.size() > 0) {
						for (int j = 0; j < sub.size(); j++) {
							SubChannel itemSubChannel = sub.get(j);
							if (itemSubChannel != null) {
								// The loop does not stop at the first match, so with duplicates
								// the last one wins; a key found at channel 0 sub 2 and at channel
								// 1 sub 0 gives {1, 0}.
								if (pro.trim().equals(itemSubChannel.getPk().trim())) {
									result = new int[] { i, j };
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 根据索引获取Channel对象
	 */
	@Override
	public Object getItem(int position) {
		// Returns null when data is not loaded or the position is past the end.
		if (channelList != null && position < channelList.size()) {
			return channelList.get(position);
		} else {
			return null;
		}
	}

	/**
	 * 根据索引获取子节点列表
	 */
	@Override
	public List<SubChannel> getChildItems(int position) {
		if (channelList != null && position < channelList.size()) {
			// Returns the channel's own child list as stored.
			return channelList.get(position).getSons();
		} else {
			return null;
		}
	}

	@Override
	public void onLoaded(ShowcaseResponse data) {
		if (data != null && data.isSuccess()) {
			// The lists are replaced wholesale; the old Channel objects are not released here.
			channelList = data.getItems();
			itemList = data.getPageInfos();

			if (listener != null) {
				listener.onDataLoaded();
			}
		}
	}

	@Override
	public void onUpdated(ShowcaseResponse data) {
		if (data != null && data.isSuccess()) {
			// Same replacement as onLoaded, but it reports onDataChanged so the listener can tell
			// a refresh apart from the first load.
			channelList = data.getItems();
			itemList = data.getPageInfos();

			if (listener != null) {
				listener.onDataChanged();
			}
		}
	}

}
