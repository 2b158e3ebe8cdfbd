package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The shared memory cache of decoded pictures used by ImageFetcher (the picture and gallery
 * layers). It exists once an ImageFetcher has run initCache(); getInstance() is null before.
 */
public final class ImageCacheManager {

	/** Settings of a memory cache; ImageMemoryCache sizes itself, so it holds none. */
	public static final class CacheParams {
	}

	private static ImageCacheManager instance = null;

	private final ImageMemoryCache memoryCache = new ImageMemoryCache();

	/**
	 * @return the settings of the cache named name
	 */
	public static CacheParams getCacheParams(Context context, String name) {
		return new CacheParams();
	}

	/**
	 * @return the shared cache, or null when no ImageFetcher has initialised it yet
	 */
	public static synchronized ImageCacheManager getInstance() {
		return instance;
	}

	/**
	 * Creates the shared cache with params the first time; later calls return it.
	 */
	static synchronized ImageCacheManager init(CacheParams params) {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	final Bitmap get(String key) {
		return memoryCache.getBitmap(key);
	}

	final void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memoryCache.putBitmap(key, bitmap);
		}
	}

	/**
	 * Drops every cached picture.
	 */
	public final void clearCache() {
		memoryCache.release();
	}
}
