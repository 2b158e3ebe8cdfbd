/*
 * Holds translation, rotation and scale values for a LoadingView, starting at zero offsets, zero
 * rotation and scale 1. The accessors only read and write the fields and apply nothing to the view
 * themselves.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import com.zalrito.ZAKERShopping.Views.Layers.LoadingView;

final class LoadingViewTransform
{

    private LoadingViewTransform(LoadingView loadingview)
    {
        super();
        translationX = 0.0F;
        translationY = 0.0F;
        scale = 1.0F;
        rotationX = 0.0F;
        rotationY = 0.0F;
        view = loadingview;
    }

    /**
     * The byte argument is unused; it only gives package code a way to reach the private
     * constructor.
     */
    LoadingViewTransform(LoadingView loadingview, byte byte0)
    {
        this(loadingview);
    }

    public final float getRotationX()
    {
        return rotationX;
    }

    public final float getRotationY()
    {
        return rotationY;
    }

    public final float getTranslationX()
    {
        return translationX;
    }

    public final float getTranslationY()
    {
        return translationY;
    }

    public final void setRotationX(float f)
    {
        rotationX = f;
    }

    public final void setRotationY(float f)
    {
        rotationY = f;
    }

    public final void setTranslationX(float f)
    {
        translationX = f;
    }

    public final void setTranslationY(float f)
    {
        translationY = f;
    }

    final LoadingView view;
    private float translationX;
    private float translationY;
    private float scale;
    private float rotationX;
    private float rotationY;
}
