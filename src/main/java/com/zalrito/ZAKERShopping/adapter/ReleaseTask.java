/*
 * Clears the loader's cached data for its channel, then clears both pendingTask and channelInfo.
 */
package com.zalrito.ZAKERShopping.adapter;

final class ReleaseTask implements Runnable {

	final ChannelDataLoader loader ;
	ReleaseTask(ChannelDataLoader loader){
		this.loader = loader;
	}
	@Override
	public void run() {
		loader.dataManager.clearCacheFor(loader.channelInfo); 
		loader.pendingTask = null;
		loader.channelInfo = null;
	}

}
