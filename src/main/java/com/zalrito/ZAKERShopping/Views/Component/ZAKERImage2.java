/*
 * Each load builds a fresh ImageLoader aimed at the app's ImageCache directory, switches it to
 * original mode when loadOriginal is set, then hands it the path and this view.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;

import com.zalrito.ZAKERShopping.util.CacheDirUtils;
import com.zalrito.ZAKERShopping.util.ImageLoader;

/**
 * 以ImageView作为基类，使用ImageLoader进行图片加载的类。
 */
public class ZAKERImage2 extends ZAKERImage {

	public ZAKERImage2(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	@Override
	public final boolean loadImage(String path) {
		try{
			ImageLoader loader = new ImageLoader(getContext());
			String cacheDirPath = CacheDirUtils.getCachePath(getContext(), "ImageCache");
			loader.setCacheDir(cacheDirPath);
			if (loadOriginal) {
				loader.useOriginal();
			}
			loader.init();		
			loader.displayImage(path, this);
		}catch(Error e){
			onLoadFailed();
			e.printStackTrace();
		}
		return false;
	}
}
