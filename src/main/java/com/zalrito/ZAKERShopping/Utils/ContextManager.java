package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

/**
 * Lets the home screen free the app-wide caches when the user leaves the app (release): the
 * decoded-picture cache and the favourites kept in memory.
 */
public final class ContextManager {

	private static ContextManager instance = null;

	private ContextManager() {
	}

	public static synchronized ContextManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContextManager();
		}
		return instance;
	}

	public final void release() {
		ImageCacheManager cacheManager = ImageCacheManager.getInstance();
		if (cacheManager != null) {
			cacheManager.clearCache();
		}
		FavorStore.getInstance().release();
		synchronized (ContextManager.class) {
			instance = null;
		}
	}
}
