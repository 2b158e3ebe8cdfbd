/*
 * Overlay covering the whole layer that draws one bitmap through a matrix, a vertical clip and a
 * horizontal shift. fitToLayout places the bitmap over the source image's slot and saves that
 * state. animateIn then moves it to a fit-inside view of the whole layer, and animateOut moves it
 * back. Both run a TransitionMatrixAnimation on the backdrop view that rewrites this view's matrix
 * on every frame. animateOut works only after a forward run has ended.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.interfaces.Expandable;

public final class TransitionImageView extends View {

    boolean animating;
    Bitmap bitmap;
    View backdropView;
    Expandable listener;
    /**
     * Set true only when a forward transition ends, and cleared again by animateOut.
     */
    boolean canReturn = false;
    ImageView sourceImageView;
    Paint paint = new Paint();

    int clipTop = 0;
    int clipBottom = 0;
    int translateX = 0;

    int sourceTop = 0;
    int sourceBottom = 0;

    Matrix drawMatrix = null;

    int animOffset;
    float initialScale;
    float baseX = 0;
    float baseY = 0;

    public TransitionImageView(Context ctx) {
        super(ctx);

        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (drawMatrix != null && bitmap != null) {
            canvas.translate(translateX, 0);
            // The clip removes clipTop pixels at the top and clipBottom pixels at the bottom, so
            // the bitmap stays inside the source slot until both clips reach zero.
            canvas.clipRect(new Rect(0, clipTop, getWidth(), getHeight() - clipBottom));
            canvas.drawBitmap(bitmap, drawMatrix, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    public final void setSourceImage(ImageView sourceImage) {
        if (sourceImageView != null) {
            sourceImageView.setVisibility(View.VISIBLE);
        }
        this.sourceImageView = sourceImage;
    }

    public final void applyMatrix(Matrix matrix, int top, int bottom, int left) {
        clipTop = top;
        clipBottom = bottom;
        translateX = left;
        drawMatrix = matrix;
        float[] vals = new float[9];
        drawMatrix.getValues(vals);
    }

    public final Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * Covers the source slot: a bitmap wider than the slot is scaled by height, otherwise by
     * width. Example: a 400x1000 view with tm and bm of 100 gives a 400x800 slot. A 200x100 bitmap
     * scales by 8 to 1600x800, xOffset is -75 bitmap pixels, and the top lands at 100 screen
     * pixels. The bitmap must be set and the view laid out before this runs.
     */
    public final void fitToLayout(int tm, int bm) {
        sourceTop = tm;
        sourceBottom = bm;

        animOffset = 0;

        int canvasWidth = getWidth() + animOffset;
        int canvasHeight = getHeight() - sourceTop - sourceBottom;

        Rect imgRect = new Rect();
        imgRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        Matrix m = new Matrix();

        float scale;
        if (imgRect.height() * 1.0f / imgRect.width() < canvasHeight * 1.0f / canvasWidth) {
            scale = canvasHeight * 1.0f / imgRect.height();
        } else {
            scale = canvasWidth * 1.0f / imgRect.width();
        }
        float xOffset = (canvasWidth - imgRect.width() * scale) / 2.0f / scale;
        m.postTranslate(xOffset, ((canvasHeight - imgRect.height() * scale) * 0.1f + sourceTop) / scale);
        m.postScale(scale, scale);

        float[] vals = new float[9];
        m.getValues(vals);

        this.applyMatrix(m, sourceTop, sourceBottom, 0);
        initialScale = vals[0];
        baseX = vals[2];
        baseY = vals[5];
    }

    /**
     * Jumps straight to the fit-inside state with no clip, the frame that animateIn ends on.
     */
    public final void restoreFit() {
        float[] fitParams = computeFitParams();

        Matrix m = new Matrix();
        // The offsets are screen pixels, so they come after the scale.
        m.postScale(fitParams[0], fitParams[0]);
        m.postTranslate(fitParams[1], fitParams[2]);
        this.applyMatrix(m, 0, 0, 0);

        this.invalidate();
    }

    public final void animateIn() {
        this.animating = true;

        float[] fitParams = computeFitParams();
        // Over 300 ms the clips go from the slot to zero, the scale goes from the current matrix
        // to the fit scale, and the translation goes from the saved base to the centered offsets.
        TransitionMatrixAnimation a = new TransitionMatrixAnimation(this,
                this, animOffset, 0, sourceTop, 0, sourceBottom, 0, fitParams[0], baseX, fitParams[1], baseY,
                fitParams[2]);
        a.setDuration(300);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setAnimationListener(new TransitionAnimationListener(this));
        backdropView.startAnimation(a);
    }

    public final boolean animateOut() {

        // Refused until a forward transition has ended and AnimationEndTask has set canReturn.
        if (!canReturn)
            return false;

        canReturn = false;
        this.animating = true;

        float[] fitParams = computeFitParams();
        // The reverse of animateIn: the clips grow back to the slot, and the scale and translation
        // return to the values fitToLayout saved.
        TransitionMatrixAnimation a = new TransitionMatrixAnimation(
                this, this, 0, animOffset, 0,
                sourceTop, 0, sourceBottom, initialScale, fitParams[1], baseX, fitParams[2], baseY);
        a.setDuration(300);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        a.setAnimationListener(new ReverseAnimationListener(this));
        backdropView.startAnimation(a);

        return true;
    }

    /*
     * Privates
     */

    private float[] computeFitParams() {
        Rect imgRect = new Rect();
        imgRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

        float scale;
        // Fits the bitmap inside the whole view and centers it: a bitmap that is proportionally
        // taller than the view is scaled by height, otherwise by width. Example: a 400x1000 view
        // and a 200x100 bitmap give scale 2, xOffset 0 and yOffset 400, all in screen pixels.
        if (imgRect.height() * 1.0f / imgRect.width() > getHeight() * 1.0f / getWidth()) {
            scale = getHeight() * 1.0f / imgRect.height();
        } else {
            scale = getWidth() * 1.0f / imgRect.width();
        }
        float yOffset = (getHeight() - imgRect.height() * scale) / 2.0f;
        float xOffset = (getWidth() - imgRect.width() * scale) / 2.0f;

        float[] fitParams = {scale, xOffset, yOffset};
        return fitParams;
    }

}
