package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The shared memory cache of decoded pictures used by ImageFetcher (the picture and gallery
 * layers). It exists once an ImageFetcher has run initCache(); getInstance() is null before.
 */
public final class ImageCacheManager {

	/** Settings of a memory cache: its name and its size in bytes. */
	public static final class CacheParams {
		final String name;
		final int memorySize;

		CacheParams(String name, int memorySize) {
			this.name = name;
			this.memorySize = memorySize;
		}
	}

	private static ImageCacheManager instance = null;

	private final LruCache<String, Bitmap> memoryCache;

	private ImageCacheManager(CacheParams params) {
		memoryCache = new LruCache<String, Bitmap>(params.memorySize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	/**
	 * @return the settings of the cache named name: an eighth of the heap
	 */
	public static CacheParams getCacheParams(Context context, String name) {
		return new CacheParams(name, (int) (Runtime.getRuntime().maxMemory() / 8));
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
			instance = new ImageCacheManager(params);
		}
		return instance;
	}

	final Bitmap get(String key) {
		return memoryCache.get(key);
	}

	final void put(String key, Bitmap bitmap) {
		if (key != null && bitmap != null) {
			memoryCache.put(key, bitmap);
		}
	}

	/**
	 * Drops every cached picture.
	 */
	public final void clearCache() {
		memoryCache.evictAll();
	}
}
