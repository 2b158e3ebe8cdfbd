/*
 * AsyncTask that decodes a bitmap from its first string parameter off the UI thread. Back on the
 * UI thread it stores the bitmap on the ZAKERImage and shows it.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.graphics.Bitmap;
import android.os.AsyncTask;

final class ImageLoadTask extends AsyncTask< String, String, Bitmap > {
    final ZAKERImage image;

    ImageLoadTask(ZAKERImage ZAKERImage2) {
        image = ZAKERImage2;
    }

    @Override
    protected final Bitmap doInBackground(String... params) {
		// Only params[0] is read, so executing with no arguments throws.
		Bitmap bitmap = image.decodeBitmap(params[0]);
		return bitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
		// A null or already recycled bitmap is dropped, and the image keeps its current bitmap.
		if(result != null && !result.isRecycled()) {
			image.bitmap = result;
			image.showBitmap(result);
		}

    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
