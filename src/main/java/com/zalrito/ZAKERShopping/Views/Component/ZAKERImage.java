/*
 * Extends ImageView to load an image from a file path, either through a process-wide ImageCache or
 * by decoding the file itself, synchronously or through ImageLoadTask. loadImage chooses the
 * route. loadSource and decodeBitmap handle the direct path and can read the file's bounds first
 * to pick a sample size from the padded area in paddedBounds. Results are shown by showBitmap
 * under bitmapScaleType, while clearBitmap and setPlaceholderResource put a resource placeholder
 * in its place under placeholderScaleType. The loaded flag turns true when setImageBitmap gets a
 * non-null bitmap and false on each new load or placeholder.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ImageCache;

import java.io.File;

/**
 * <pre>
 * 封装ImageView，支持共享缓存、异步加载及按目标尺寸采样解码位图
 * </pre>
 */
public class ZAKERImage extends ImageView {

	/**
	 * Static, so one instance is shared by every ZAKERImage. It is set the first time a view is
	 * built with useSharedCache true and is never reset here.
	 */
	private static ImageCache imageCache = null;

	/**
	 * 截取图片的Rect，如无内边距则与控件范围一样，如有内边距则在原控件范围基础上切除内边距
	 */
	protected int[] paddedBounds = new int[4];

	/**
	 * 位图
	 */
	Bitmap bitmap = null;

	/**
	 * 要加载的图片路径
	 */
	String imageUrl = null;

	/**
	 * 是否要先获取图片大小
	 */
	boolean decodeBoundsFirst = false;

	private int pendingCount = 0;

	/**
	 * 显示位图时使用的缩放类型
	 */
	ImageView.ScaleType bitmapScaleType = ImageView.ScaleType.CENTER;
	
	/**
	 * 占位图显示的缩放类型
	 */
	ImageView.ScaleType placeholderScaleType = ImageView.ScaleType.CENTER;

	/**
	 * 指定当位图保存为Bitmap对象时使用的解析配置，默认是RGB565
	 */
	Bitmap.Config decodeConfig = Bitmap.Config.RGB_565;

	/**
	 * 尺寸外边距，计算采样比例时从目标尺寸中减去
	 */
	private int sizeMargin = 1;

	int extraPadding = 0;

	/**
	 * 是否使用共享缓存模式
	 */
	boolean useSharedCache = false;

	/**
	 * 是否异步加载
	 */
	protected boolean asyncLoad = true;
	
	boolean unusedFlag = false;
	
	/**
	 * 内边距值
	 */
	int padding = 1;
	
	/**
	 * 是否已经加载
	 */
	boolean loaded = false;
	
	/**
	 * 是否显示了占位图
	 */
	boolean placeholderShown = false;
	
	/**
	 * 是否允许淡入动画
	 */
	boolean fadeIn = false;
	
	/**
	 * 处理加载结果的Handler
	 */
	Handler uiHandler = new ImageHandler(this);
	
	public ZAKERImage(Context pContext) {
		this(pContext, null);
	}

	public ZAKERImage(Context pContext, AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	/**
	 * 返回控件自己的Handler
	 */
	@Override
	public Handler getHandler() {
		// Returns the ImageHandler built for this view in place of View's own handler, so anything
		// calling getHandler() posts to it.
		return this.uiHandler;
	}

	/**
	 * <pre>
	 * 构造函数，指定是否使用共享缓存模式
	 * </pre>
	 * @param pContext
	 * @param useSharedCache
	 */
	public ZAKERImage(Context pContext, boolean useSharedCache) {
		this(pContext, (AttributeSet) null);
		this.useSharedCache = useSharedCache;
		// The cache is fetched only when this view asks for sharing. Views built with the other
		// constructors keep useSharedCache false and bypass it even after the cache exists.
		if (useSharedCache && ZAKERImage.imageCache == null) {
			ZAKERImage.imageCache = ImageCache.getInstance();
		}
	}

	public final void setAsyncLoad(boolean asyncLoad) {
		this.asyncLoad = asyncLoad;
	}

	/**
	 * <pre>
	 * 如果启用了共享缓存模式，将自己交给缓存处理
	 * </pre>
	 */
	public final void registerWithCache() {
		// Does nothing unless the static cache exists and this view opted in.
		if (ZAKERImage.imageCache != null && this.useSharedCache)
			ZAKERImage.imageCache.register(this);
	}

	// 在布局改变时重新设置截取区域
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// left and top are parent coordinates, so slots 0 and 1 hold the padded origin and slots 2
		// and 3 the inner size: left 10, right 110 and padding 1 give a width of 98.
		this.paddedBounds[0] = this.padding + left;
		this.paddedBounds[1] = this.padding + top;
		this.paddedBounds[2] = right - left - this.padding * 2;
		this.paddedBounds[3] = bottom - top - this.padding * 2;
	}

	/**
	 * 清空内边距
	 */
	public final void removePadding() {
		// Takes effect at the next onLayout, which recomputes paddedBounds.
		this.padding = 0;
	}

	/**
	 * 设置截取的图片尺寸
	 * @param width 图片宽度
	 * @param height 图片高度
	 */
	public final void setContentSize(int width, int height) {
		// Overrides the sampling target only until the next onLayout rewrites these two slots.
		this.paddedBounds[2] = width;
		this.paddedBounds[3] = height;
	}

	/**
	 * <pre>
	 * 指定要加载的资源地址，自动根据是否使用共享缓存选择加载缓存还是直接加载
	 * </pre>
	 * @param url 资源地址
	 */
	public final void loadImage(String url) {
		// loaded is cleared first, so isLoaded stays false until a bitmap is set; a null or empty
		// url records the url and loads nothing.
		this.loaded = false;
		this.imageUrl = url;
		if ((url != null) && (url.length() > 0)){
			if ((ZAKERImage.imageCache != null) && (this.useSharedCache))
				ZAKERImage.imageCache.loadImage(this, url);
			else
				loadSource(url);
		}
	}

	/**
	 * <pre>
	 * 将给定位图按bitmapScaleType显示到控件中
	 * </pre>
	 * @param bitmap 位图
	 */
	public void showBitmap(Bitmap bitmap) {
		// A null or recycled bitmap is ignored, and whatever is shown stays in place.
		if((bitmap == null) || (bitmap.isRecycled()))
			return;  
		setScaleType(this.bitmapScaleType);
		setImageBitmap(bitmap);
	}
	
	/**
	 * <pre>
	 * 根据配置解析给定地址的位图，如果启用了decodeBoundsFirst属性则先计算缩放比例，然后再解析到内存
	 * </pre>
	 * @param url 资源地址
	 * @return Bitmap 位图
	 */
	protected final Bitmap decodeBitmap(String url) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = this.decodeConfig;
		options.inPurgeable = true;
		options.inInputShareable = true;
		if (this.decodeBoundsFirst) {
			// This first pass reads only the width and height into options; the bitmap it returns
			// is null.
			options.inJustDecodeBounds = true;
			//计算缩放比例
			bitmap = BitmapFactory.decodeFile(url, options);
			// The target is the padded area less sizeMargin on each side.
			int ratio = ZAKERImage.computeSampleSize(options, this.paddedBounds[2] - this.sizeMargin,	this.paddedBounds[3] - this.sizeMargin);
			options.inJustDecodeBounds = false;
			options.inSampleSize = ratio;
			try {
				bitmap = BitmapFactory.decodeFile(url, options);
			} catch (Exception e) {
				showFallback();
			} catch (Error e) {
				showFallback();
				return null;
			}
		} else {
			try {
				bitmap = BitmapFactory.decodeFile(url, options);
			} catch (Exception e) {
				showFallback();
			} catch (Error e) {
				showFallback();
				return null;
			}
		}
		// A null result without an Error deletes the file at url, so an undecodable file doesn't stay on disk.
		if (bitmap == null) {
			File tmp = new File(url);
			tmp.delete();
		}
		return bitmap;
	}

	/**
	 * <pre>
	 * 加载指定资源网址的图片，会判断当前配置选定是同步还是异步加载
	 * </pre>
	 * @param url 资源地址
	 * @return boolean 同步加载成功时返回true，异步加载时返回false
	 */
	public boolean loadSource(String url) {
		try {
			if (this.asyncLoad) {
				// In async mode the result comes back through ImageLoadTask later, so this call
				// returns false even when loading will succeed.
				ImageLoadTask asyncTask = new ImageLoadTask(this);
				asyncTask.execute(new String[] { url });
			} else {
				this.bitmap = decodeBitmap(url);
				if (this.bitmap != null && !this.bitmap.isRecycled()) {
						this.showBitmap(bitmap);
						return true;
				}
			}
		} catch (Error e) {
			// An Error here, such as running out of memory, drops the current bitmap and shows the
			// loading placeholder.
			clearBitmap();
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * <pre>
	 * 计算需要加载的图片的缩放比，保证解码后的像素数不超过目标区域的两倍
	 * </pre>
	 * @param options 已读取尺寸的参数
	 * @param reqWidth 目标宽度
	 * @param reqHeight 目标高度
	 * @return int 缩放比例
	 */
	private static int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int outHeight = options.outHeight;
		int outWidth = options.outWidth;
		int sampleSize;
		// The image already fits, so no downsampling is done.
		if (outHeight <= reqHeight && outWidth <= reqWidth) {
			sampleSize = 1;
		} else {
			// The ratio is taken on the shorter side: a 1000x800 image for a 200x100 target gives
			// round(800/100) = 8.
			if (outWidth > outHeight) {
				sampleSize = Math.round((float) outHeight / reqHeight);
			} else {
				sampleSize = Math.round((float) outWidth / reqWidth);
			}
			float totalPixels = outHeight * outWidth;
			float maxPixels = reqWidth * reqHeight * 2;
			// The ratio then grows until the decoded pixel count is at most twice the target area.
			// In the example, 800000/64 = 12500 is within 40000, so 8 stands. A ratio rounded to 0
			// divides into Infinity here and climbs to 1.
			while (totalPixels / (sampleSize * sampleSize) > maxPixels) {
				sampleSize++;
			}
		}
		return sampleSize <= 0 ? 1 : sampleSize;
	}

	/**
	 * <pre>
	 * 释放当前资源并显示占位图
	 * </pre>
	 */
	public final void clearBitmap() {
		// The placeholder is set before recycling, so the view is no longer drawing the bitmap
		// when it is recycled.
		setPlaceholderResource(R.drawable.content_loading);
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = null;
	}
	
	/**
	 * 解码失败时投递到UI线程处理
	 */
	private void showFallback() {
		// Posting runs the fallback on the UI thread, whichever thread decodeBitmap was called on.
		post(new ImageRefreshRunnable(this));
	}
	
	/**
	 * 返回是否已经加载了
	 * @return boolean 是否已经加载了
	 */
	public final boolean isLoaded() {
		return this.loaded;
	}
	
	/**
	 * 用内置资源作为占位图
	 * @param resId 资源ID
	 */
	public final void setPlaceholderResource(int resId) {
		setScaleType(placeholderScaleType);
		setImageResource(resId);
		placeholderShown = true;
		// Showing a placeholder counts as not loaded.
		loaded = false;
	}
	
	/**
	 * 启用边界采样
	 */
	public final void enableBoundsSampling() {
		this.decodeBoundsFirst = true;
	}
	
	/**
	 * <pre>
	 * 设定缩放模式，即用何种方式来对位图进行缩放
	 * </pre>
	 * @param bitmapScaleType 缩放的方式
	 */
	public final void setBitmapScaleType(ScaleType bitmapScaleType) {
		this.bitmapScaleType = bitmapScaleType;
	}
	
	/**
	 * <pre>
	 * 设定占位图显示时缩放模式，即用何种方式来对占位图进行缩放
	 * </pre>
	 * @param placeholderScaleType 缩放的方式
	 */
	public final void setPlaceholderScaleType(ScaleType placeholderScaleType) {
		this.placeholderScaleType = placeholderScaleType;
	}
	
	/**
	 * 允许淡入动画
	 */
	public final void enableFadeIn() {
		this.fadeIn = true;
	}

	/**
	 * 当设置位图的时候标记已加载
	 */
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		try {
			// Exceptions from ImageView are printed and swallowed, and loaded is still set below
			// for a non-null bitmap.
			super.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		//判断是否需要播放动画
		if (bitmap != null) {
			this.loaded = true;
			// The fade starts at half opacity, not zero, and runs only when it is enabled and the
			// view is on screen.
			if ((this.fadeIn) && (isShown())) {
				AlphaAnimation fromTrans = new AlphaAnimation(0.5f, 1.0f);
				fromTrans.setInterpolator(new DecelerateInterpolator());
				fromTrans.setDuration(300L);
				startAnimation(fromTrans);
			}
		}
		
	}
	
	/**
	 * 交给缓存处理后释放位图并显示占位图
	 */
	public void resetImage(){
		// Hands the view to the shared cache first, then drops its bitmap and shows the
		// placeholder.
		this.registerWithCache();
		this.clearBitmap();
	}

	/**
	 * 清空尺寸外边距
	 */
	public final void clearSizeMargin() {
		// With a zero margin, the sampling target is exactly the padded area.
		this.sizeMargin = 0;
	}
}
