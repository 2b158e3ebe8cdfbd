/*
 * Loads icon images with Volley. The RequestQueue caches on disk in the icon directory given by
 * LocalFileCache, and ImageMemoryCache serves as the in-memory cache of Volley's ImageLoader. The
 * first getInstance call builds and starts the queue. Both displayImage calls hand a URL and a
 * listener to ImageLoader, which reports the result through that listener. release stops the
 * queue, drops both caches and clears the singleton, so the next getInstance builds a new loader.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.zalrito.ZAKERShopping.Service.Local.DataType;
import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;

import java.io.File;

/**
 * 图标图像下载、加载类，使用单例管理
 */

public final class IconImageLoader {
	
	//图像内存缓存
	private ImageMemoryCache imageCache = null;
	
	//Volley请求队列
	private RequestQueue requestQueue = null;
	
	//imageLoader
	private ImageLoader imageLoader = null;
	
	//单例变量
	private static IconImageLoader instance;
	
	/**
	 * 获取单例
	 * @param context
	 */
	public static synchronized IconImageLoader getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new IconImageLoader(context);
		}
		return instance;
	}
	
	//私有构造方法，防止误操作
	private IconImageLoader(Context context)
	{
		imageCache = new ImageMemoryCache();
		//请求队列使用图标缓存目录
		String cachedDir = LocalFileCache.getInstance().getDirForCacheType(DataType.DATA_ICONS);
		requestQueue = new RequestQueue(new DiskBasedCache(new File(cachedDir)), new BasicNetwork(new HurlStack()));
		// Volley processes requests only after start, which launches its dispatcher threads.
		requestQueue.start();
		//创建ImageLoader实例,传入请求队列和自己的ImageCache
    	imageLoader = new ImageLoader(requestQueue, imageCache);
	}
	
	/**
	 * 当需要显示图标到ImageView时调用这个方法
	 * @param url
	 * @param listener
	 */
	public final void displayImage(String url, ImageLoader.ImageListener listener)
	{
		//图像加载
    	imageLoader.get(url, listener);
    	
	}
	
	/**
	 * 按指定宽高加载图像
	 * @param url
	 * @param listener
	 * @param width
	 * @param height
	 */
	public final void displayImage(String url,ImageLoader.ImageListener listener , int width, int height){
		// Volley treats width and height as a maximum decode size, and 0 means no limit on that
		// side.
		imageLoader.get(url, listener, width, height);
	}
	
	/**
	 * 释放对象
	 */
	public final void release()
	{
		// After release, every field of this object is null, so a new instance must be fetched
		// from getInstance before loading again.
		if(this.imageCache != null) {
			imageCache.release();
			imageCache = null;
		}
		
		if(requestQueue != null) {
			requestQueue.stop();
		}
		requestQueue = null;
		imageLoader = null;
		instance = null;
	}
	
}
