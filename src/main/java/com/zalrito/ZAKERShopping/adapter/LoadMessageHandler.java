/*
 * Handles loader messages on the handler's thread: -1 means the first load failed, 1 means a page
 * was appended, 2 means the first page arrived, and -2 means an append failed or there was nothing
 * to append. Every message sets ready back to true so that another load may start. Messages 1 and
 * 2 rebuild the pages and the total; only 2 and -1 go through notifyObservers, which also updates
 * the listener's view.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;
import android.os.Message;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.interfaces.DataSource;

final class LoadMessageHandler extends Handler {
	final BaseChannelLoader loader;

	LoadMessageHandler(BaseChannelLoader loader){
		this.loader = loader;
	}
	@Override
	public void dispatchMessage(Message msg) {
		int what = msg.what;
		loader.ready = true;
		switch (what) {
		case -1:
			loader.loading = false;
			loader.notifyObservers();
			if(msg.obj != null){
				AppUtils.showErrorMessage(msg.obj.toString(), AppUtils.appContext);
			}
			break;
		case 1: // 获取最新的网络数据列表
			loader.loading = true;
			loader.loadPages();
			loader.total = ShopDataManager.countItems(loader.dataList);
			
			if(loader.autoLoad){
				int size = loader.observers.size();
				for (int i = 0; i < size; i++) {
					DataSource ds = loader.observers.get(i);
					ds.reload();
				}
			}
			break;
		case 2: //  获取首次网络文章数据
			loader.loading = true;
			loader.loadPages();
			loader.total = ShopDataManager.countItems(loader.dataList);
			loader.notifyObservers();
			break;
		case -2:
			loader.loading = false;
			break;
		default:
			break;
		}

	}
}
