package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

/**
 * Holds the application context for the app-wide caches and lets the home screen free them when
 * the user leaves the app (release): the decoded-picture cache, the favourites kept in memory and
 * the context itself.
 */
public final class ContextManager {

	private static ContextManager instance = null;

	private Context context;

	private ContextManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ContextManager getInstance(Context context) {
		if (instance == null) {
			instance = new ContextManager(context);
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
			context = null;
			instance = null;
		}
	}
}
