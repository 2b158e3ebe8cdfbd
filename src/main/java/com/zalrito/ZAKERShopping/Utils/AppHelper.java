package com.zalrito.ZAKERShopping.Utils;

import java.io.File;

/**
 * The settings screen's cache-path scan: finds which of the candidate cache directories is in
 * use. prepare() arms a scan, cancelFetch() stops one that is running.
 */
public final class AppHelper {

	private static volatile boolean cancelled = false;

	public static void prepare() {
		cancelled = false;
	}

	public static void cancelFetch() {
		cancelled = true;
	}

	/**
	 * Returns the first of the paths that is an existing directory, or null when none is (or the
	 * scan was cancelled).
	 */
	public static String fetchString(String[] paths) {
		if (paths != null) {
			for (String path : paths) {
				if (cancelled) {
					break;
				}
				if (path != null && new File(path).isDirectory()) {
					return path;
				}
			}
		}
		return null;
	}
}
