package com.zalrito.ZAKERShopping.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Thumbnails for the WeChat share messages (ShareUtils).
 */
final class ThumbnailUtils
{
	/** Longest side of a thumbnail, in pixels. */
	private static final int THUMB_SIZE = 150;

	/**
	 * Decodes the image file at path down to a thumbnail of at most THUMB_SIZE on the longer side.
	 * With crop, the centre square of the image is kept and scaled to THUMB_SIZE x THUMB_SIZE.
	 *
	 * @return the thumbnail, or null when the file cannot be decoded
	 */
	static Bitmap getThumbnail(String path, boolean crop)
	{
		if (path == null)
		{
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int width = options.outWidth;
		int height = options.outHeight;
		if (width <= 0 || height <= 0)
		{
			return null;
		}
		// With crop the shorter side must still cover THUMB_SIZE after sampling.
		int side = crop ? Math.min(width, height) : Math.max(width, height);
		int sampleSize = 1;
		while (side / (sampleSize * 2) >= THUMB_SIZE)
		{
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		Bitmap decoded = BitmapFactory.decodeFile(path, options);
		if (decoded == null)
		{
			return null;
		}
		width = decoded.getWidth();
		height = decoded.getHeight();
		Bitmap thumb;
		if (crop)
		{
			int square = Math.min(width, height);
			Bitmap centre = Bitmap.createBitmap(decoded, (width - square) / 2, (height - square) / 2, square, square);
			thumb = Bitmap.createScaledBitmap(centre, THUMB_SIZE, THUMB_SIZE, true);
			if (centre != decoded && centre != thumb)
			{
				centre.recycle();
			}
		}
		else
		{
			float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
			thumb = Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(width * scale)),
					Math.max(1, Math.round(height * scale)), true);
		}
		if (thumb != decoded)
		{
			decoded.recycle();
		}
		return thumb;
	}

	/**
	 * @return the bitmap as JPEG bytes, or null for a null bitmap
	 */
	static byte[] bitmapToBytes(Bitmap bitmap)
	{
		if (bitmap == null)
		{
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}
}
