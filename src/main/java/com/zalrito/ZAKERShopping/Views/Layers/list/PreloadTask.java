/*
 * Runnable that ListSlidingView starts on a new thread on back presses; it runs the DataPreloader
 * singleton when one exists.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import com.zalrito.ZAKERShopping.Utils.DataPreloader;

final class PreloadTask implements Runnable{
	
	final ListSlidingView owner;
	
	PreloadTask(ListSlidingView owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void run() {
		
		DataPreloader preloader = DataPreloader.getInstance();
		
		if (preloader != null ) {
			preloader.preload();
		}
		
	}
}
