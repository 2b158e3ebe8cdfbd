/*
 * Animation that, on each frame, interpolates the clip top and bottom, the horizontal shift, the
 * scale and the translation between the given endpoints. It writes the resulting matrix into the
 * overlay view and schedules a redraw.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class TransitionMatrixAnimation extends Animation {
    int fromTop;
    int toTop;
    int fromBottom;
    int toBottom;
    float fromTranslateX;
    float toTranslateX;

    TransitionImageView target;
    final TransitionImageView owner;
    Matrix startMatrix;

    float startScale;
    float endScale;

    float startTx;
    float endTx;
    float startTy;
    float endTy;

    public TransitionMatrixAnimation(TransitionImageView owner,
            TransitionImageView target, float fromTranslateX, float toTranslateX, int fromTop,
            int toTop, int fromBottom, int toBottom, float endScale, float startTx, float endTx, float startTy, float endTy) {
        super();
        this.owner = owner;
        this.fromTop = fromTop;
        this.toTop = toTop;
        this.fromBottom = fromBottom;
        this.toBottom = toBottom;
        this.fromTranslateX = fromTranslateX;
        this.toTranslateX = toTranslateX;
        this.target = target;

        this.endScale = endScale;
        // The start scale is read from the target's matrix at construction, so the target must
        // already have a matrix when the animation is built.
        startMatrix = target.getDrawMatrix();
        float[] vals = new float[9];
        startMatrix.getValues(vals);
        startScale = vals[0];

        this.startTx = startTx;
        this.endTx = endTx;
        this.startTy = startTy;
        this.endTy = endTy;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // These are linear blends: fromTop 100 and toTop 0 at time 0.25 give th 75.
        int th = (int) (fromTop + (toTop - fromTop) * interpolatedTime);
        int bh = (int) (fromBottom + (toBottom - fromBottom) * interpolatedTime);
        int left = (int) (fromTranslateX + (toTranslateX - fromTranslateX) * interpolatedTime);

        Matrix m = new Matrix();

        float scale = startScale + (endScale - startScale) * interpolatedTime;
        float xVal = startTx + (endTx - startTx) * interpolatedTime;
        float yVal = startTy + (endTy - startTy) * interpolatedTime;
        // The translation is divided by scale and the scale is applied after it, so the
        // interpolated values land in screen pixels. Scale 2 and xVal 100 give a translate of 50,
        // which scales back to 100.
        xVal /= scale;
        yVal /= scale;
        m.postTranslate(xVal, yVal);
        m.postScale(scale, scale, 0, 0);
        owner.drawMatrix = m;

        target.applyMatrix(m, th, bh, left);
        target.postInvalidate();
    }

}
