package com.zalrito.ZAKERShopping.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the loads registered for the moment the user leaves a list (ListSlidingView starts
 * preload() on its own thread). getInstance() is null until a load is registered with add().
 */
public final class DataPreloader {

	private static DataPreloader instance = null;

	private final List<Runnable> loads = new ArrayList<Runnable>();

	private DataPreloader() {
	}

	/**
	 * @return the preloader, or null when nothing was registered
	 */
	public static synchronized DataPreloader getInstance() {
		return instance;
	}

	/**
	 * Registers a load to run at each preload().
	 */
	public static synchronized void add(Runnable load) {
		if (instance == null) {
			instance = new DataPreloader();
		}
		instance.loads.add(load);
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
