/*
 * Runs on a worker thread to fetch a channel's first page. When autoLoad is off, it only queues a
 * ReleaseTask for release() to run. On success it replaces the loader's pages with this single
 * response under the loader's lock, posts message 2 and sets loaded. On failure it posts -1
 * carrying the response's message after a one-second delay.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import java.util.ArrayList;

final class InitialPageTask implements Runnable{

	final ChannelDataLoader loader;
	InitialPageTask(ChannelDataLoader loader){
		this.loader = loader;
	}
	
	@Override
	public void run() {
		if (loader.channelInfo != null) {
			ArticleListResponse response = loader.dataManager.loadPageData(loader.channelInfo);
			if (!loader.autoLoad) {
				if (loader.dataList != null) { // 回收数据
					loader.pendingTask = new ReleaseTask(loader);
				}
			} else {
				if (response.isSuccess() && loader.handler != null) {
					synchronized (loader) {
						if (loader.dataList == null) {
							loader.dataList = new ArrayList<ArticleListResponse>();
						}
						loader.dataList.clear();// 清空数据
						loader.dataList.add(response); // 构建数据
					}
					Handler handler = loader.handler;
					if (handler != null) {
						handler.sendEmptyMessage(2);
					}
					loader.loaded = true;
				} else {
					Message mesg = new Message();
					mesg.obj = response.getMessage();
					mesg.what = -1;
					Handler handler = loader.handler;
					if (handler != null) {
						handler.sendMessageDelayed(mesg, 1000L);
					}// 显示异常信息
				}
			}
		}
	}

}
