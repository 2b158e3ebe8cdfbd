package com.zalrito.ZAKERShopping.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the loads registered for the moment the user leaves a list (ListSlidingView starts
 * preload() on its own thread). getInstance() is null while no load is registered.
 */
public final class DataPreloader {

	private static DataPreloader instance = null;

	private final List<Runnable> loads = new ArrayList<Runnable>();

	/**
	 * @return the preloader, or null when nothing was registered
	 */
	public static synchronized DataPreloader getInstance() {
		return instance;
	}

	public final void preload() {
		List<Runnable> toRun;
		synchronized (DataPreloader.class) {
			toRun = new ArrayList<Runnable>(loads);
		}
		for (Runnable load : toRun) {
			load.run();
		}
	}
}
