package com.zalrito.ZAKERShopping.Utils;

/**
 * Runs the loads registered for the moment the user leaves a list (ListSlidingView starts
 * preload() on its own thread). Nothing registers a load, so getInstance() is null.
 */
public final class DataPreloader {

	/**
	 * @return the preloader, or null when nothing was registered
	 */
	public static DataPreloader getInstance() {
		return null;
	}

	public final void preload() {
	}
}
