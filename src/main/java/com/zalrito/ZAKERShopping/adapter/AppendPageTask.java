package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;

import com.zalrito.ZAKERShopping.response.ArticleListResponse;

/**
 * Runs off the main thread. It fetches the page after the last loaded one and posts 1 on success,
 * or -2 when there is no info or the fetch fails.
 */
final class AppendPageTask implements Runnable {

	final ChannelDataLoader loader;
	AppendPageTask(ChannelDataLoader loader){
		this.loader = loader;
	}
	@Override
	public void run() {
		if(loader.dataList != null && loader.channelInfo != null && !loader.dataList.isEmpty()){
			int size = loader.dataList.size();
			ArticleListResponse aList = loader.dataList.get(size - 1);
			if(aList != null){
				if(aList.getInfo()!= null){
					String nextPk = aList.getInfo().getNextPk();
					aList = loader.dataManager.fetchContent(loader.channelInfo.getPk(), nextPk);
					// A null handler means the loader was released, so the result is dropped.
					if(aList.isSuccess() && loader.dataList != null && loader.handler != null){
						// Locked against the main thread's reads and rebuilds of the same pages.
						synchronized (loader) {
							loader.dataList.add(aList);
							ArticleListResponse list = loader.dataList.get(loader.dataList.size() - 1);
							loader.loadPage(list);
						}
						send(1);
					}else{
						send(-2);
					}
				}else{
					send(-2);
				}
			}
			
		}else{
			send(-2);
		}
	}

	/** Reads the handler once, since release() may null it meanwhile on the main thread. */
	private void send(int what){
		Handler handler = loader.handler;
		if(handler != null){
			handler.sendEmptyMessage(what);
		}
	}

}
