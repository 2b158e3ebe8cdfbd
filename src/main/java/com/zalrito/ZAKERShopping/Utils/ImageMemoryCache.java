package com.zalrito.ZAKERShopping.Utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of decoded pictures, sized to an eighth of the heap and counted in bytes: the icons
 * of IconImageLoader's Volley ImageLoader, and ImageCacheManager's pictures.
 */
final class ImageMemoryCache implements ImageLoader.ImageCache
{
	private LruCache<String, Bitmap> cache = null;

	ImageMemoryCache()
	{
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize)
		{
			@Override
			protected int sizeOf(String key, Bitmap value)
			{
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		cache.put(url, bitmap);
	}

	/**
	 * Drops every cached bitmap.
	 */
	public final void release()
	{
		cache.evictAll();
	}
}
