/*
 * Zoomable picture view whose loading either goes through the superclass or, when asyncLoad is
 * set, hands the URL to an ImageFetcher set up with the shared "ImageCache" parameters. In WeChat
 * pick mode it also replaces the fallback: a loaded stage picture is sent and the screen closed
 * instead.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.ImageCacheManager;
import com.zalrito.ZAKERShopping.Utils.ImageFetcher;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.ZoomImageView;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class ImageLayer extends ZoomImageView {
    Media currentItem;
    boolean fitEnabled = true;
    Layer host;

    public ImageLayer(Context context, Layer host) {
        super(context, host);
        this.host = host;
        setBitmapScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * The asynchronous path always returns false because the fetcher delivers the image to this
     * view later. An Error thrown while setting up or starting the fetch, such as running out of
     * memory, clears the bitmap instead of crashing.
     */
    @Override
    public final boolean loadSource(String url) {
        boolean result = false;
        if (!this.asyncLoad) {
            result = super.loadSource(url);
        } else {
            try {
                ImageFetcher loader = new ImageFetcher(this.getContext());
                loader.setCacheParams(ImageCacheManager.getCacheParams(this.getContext(), "ImageCache"));
                loader.initCache();
                loader.loadImage(url, this);
            } catch (Error e) {
                this.clearBitmap();
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The handoff needs the host to be a PictureLayer; any other case falls back to the
     * superclass.
     */
    @Override
    protected final void showFallback() {
        if (AppConstants.weixinPickMode && this.host.getContent().getCurrentType() == com.zalrito.ZAKERShopping.Views.Layers.LayerType.STAGE_PICTURE && this.isLoaded()) {
            ((PictureLayer) this.host).quitAfterSave();
        } else {
            super.showFallback();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Forgets the current media before the superclass clears the image.
     */
    @Override
    public final void resetImage() {
        this.currentItem = null;
        super.resetImage();
    }
}
