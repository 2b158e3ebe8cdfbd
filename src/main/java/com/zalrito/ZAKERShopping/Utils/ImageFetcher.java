/*
 * loadImage shows the bitmap cached under the file path at once, or else starts a DecodeTask. The
 * task decodes in the background, stores the result in the shared cache and shows it on the UI
 * thread. Without setCacheParams before initCache, cache stays null and every call decodes the
 * file again.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

import java.lang.ref.WeakReference;

/**
 * Decodes a local picture file off the UI thread, at most about the screen size, through the
 * shared ImageCacheManager memory cache, and shows it in an ImageView (a ZAKERImage shows it with
 * its own scale type). Use: setCacheParams, initCache, then loadImage.
 */
public final class ImageFetcher {

	/**
	 * Screen size in pixels at construction; decode halves the picture until it fits under these.
	 */
	private final int maxWidth;
	private final int maxHeight;
	private ImageCacheManager.CacheParams cacheParams = null;
	private ImageCacheManager cache = null;

	public ImageFetcher(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		maxWidth = metrics.widthPixels;
		maxHeight = metrics.heightPixels;
	}

	public final void setCacheParams(ImageCacheManager.CacheParams params) {
		cacheParams = params;
	}

	public final void initCache() {
		if (cacheParams != null) {
			cache = ImageCacheManager.init(cacheParams);
		}
	}

	public final void loadImage(String path, ImageView imageView) {
		if (path == null || imageView == null) {
			return;
		}
		// The path is the cache key; a recycled bitmap counts as a miss and is decoded again.
		Bitmap cached = (cache != null) ? cache.get(path) : null;
		if (cached != null && !cached.isRecycled()) {
			show(imageView, cached);
		} else {
			new DecodeTask(imageView).execute(path);
		}
	}

	static void show(ImageView imageView, Bitmap bitmap) {
		if (imageView instanceof ZAKERImage) {
			((ZAKERImage) imageView).showBitmap(bitmap);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	Bitmap decode(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the picture size, not its pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// When the size can't be read, as for a missing file, the sample size stays 1 and the
		// second decode returns null.
		if (options.outWidth > 0 && options.outHeight > 0 && maxWidth > 0 && maxHeight > 0) {
			// Doubles while the halved size still reaches the screen in either side: 4000x3000 on
			// 1080x1920 gives 2000>=1080, so 2; then 1000 and 750 fit, so it decodes 2000x1500.
			while (options.outWidth / (sampleSize * 2) >= maxWidth
					|| options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	private final class DecodeTask extends AsyncTask<String, Void, Bitmap> {
		/**
		 * Weak so that a pending decode does not hold on to the view.
		 */
		private final WeakReference<ImageView> viewRef;

		DecodeTask(ImageView imageView) {
			viewRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			Bitmap bitmap = decode(params[0]);
			// put ignores a null bitmap, so a failed decode is never cached.
			if (cache != null) {
				cache.put(params[0], bitmap);
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = viewRef.get();
			if (imageView != null && bitmap != null) {
				show(imageView, bitmap);
			}
		}
	}
}
