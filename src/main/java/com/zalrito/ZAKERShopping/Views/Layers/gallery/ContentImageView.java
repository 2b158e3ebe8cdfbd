/*
 * Image view for one gallery article. Binding starts an asynchronous load of the article's first
 * media through the shared loader. The loaded bitmap is then drawn through a scale matrix that
 * leans it toward the top. Resetting cancels the load and clears the state so the view can be
 * bound again.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.interfaces.ListItemView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.Media;

public final class ContentImageView extends ZAKERImage implements ListItemView {

    Bitmap loadedBitmap;
    Article item;
    int loadState = 0;

    public ContentImageView(Context context) {
        super(context);
        this.enableBoundsSampling();
        this.setAsyncLoad(true);
        this.clearSizeMargin();
        this.removePadding();
        this.setBitmapScaleType(ScaleType.CENTER_CROP);
        this.setPlaceholderResource(R.drawable.content_loading);
    }

    @Override
    public final void bindItem(BaseModel model) {
        // A null model or an empty media list skips loading.
        item = (Article) model;
        if (item != null && !item.getMediaList().isEmpty()) {
            Media m = item.getMediaList().get(0);
            ImageLoader.getInstance().loadImageFromSources(this, m);
        }
    }

    @Override
    public final void resetImage() {
        super.resetImage();
        registerWithCache();
        clearBitmap();

        // Cancels the pending load for this view before the article reference is dropped.
        ImageLoader.getInstance().cancelLoad(this);
        loadedBitmap = null;
        item = null;
    }

    @Override
    public final void showBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            this.setScaleType(ScaleType.MATRIX);

            int canvasWidth = paddedBounds[2];
            int canvasHeight = paddedBounds[3];

            Rect imgRect = new Rect();
            imgRect.set(0, 0, b.getWidth(), b.getHeight());

            Matrix m = new Matrix();

            float scale;
                // The scale always fits the bitmap width to paddedBounds entry 2, so the height
                // may overflow or fall short of entry 3.
                scale = canvasWidth * 1.0f / imgRect.width();
            // The offsets are divided by scale because postScale runs after postTranslate and
            // multiplies them back. Example: a 400x800 canvas and a 200x300 bitmap give scale 2
            // and xOffset 0. yOffset is (800-600)*0.1/2 = 10, which is drawn at 20 px, a tenth of
            // the spare height.
            float xOffset = (canvasWidth - imgRect.width() * scale) / 2.0f / scale;
            float yOffset = (canvasHeight - imgRect.height() * scale) * 0.1f / scale;
            m.postTranslate(xOffset, yOffset);
            m.postScale(scale, scale);

            this.setImageMatrix(m);
            this.setImageBitmap(b);
        }
    }

}
