/*
 * Gallery list layer that owns the transition overlay. startTransition copies a tapped image into
 * the overlay and animates it out to the full layer. The layer is the overlay's Expandable
 * listener, so at the end of that run it shows the stage picture for the article. When returning,
 * show runs the reverse animation and delays the superclass show until it is done. The start and
 * end callbacks switch the visibility of the page view and the category view.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.Views.Layers.LayerViewFactory;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.list.OnBackListener;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.Expandable;
import com.zalrito.ZAKERShopping.model.Article;

public final class TransitionLayer extends ListSlidingView implements Expandable {

    boolean transitionActive = false;
    String imageUrl;
    private TransitionImageView transitionView;
    int lrMargin;
    int startTop = 0;
    int startBottom = 0;

    public TransitionLayer(Context context, ChannelView view) {
        super(context, view);
        lrMargin = getContext().getResources().getDimensionPixelSize(R.dimen.lrmargin);

        transitionView = new TransitionImageView(context);
        RelativeLayout.LayoutParams tParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        addView(transitionView, tParams);

        // An invisible backdrop at child index 0, behind the other children, serves only as the
        // host that the transition animations are started on.
        View backdrop = new View(context);
        backdrop.setVisibility(View.INVISIBLE);
        addView(backdrop, 0);
        transitionView.backdropView = backdrop;

        transitionView.setVisibility(View.INVISIBLE);
        transitionView.listener = this;
    }

    @Override
    protected final void createToolbar() {
        Context context = getContext();
        getId();
        toolbar = (ListLayer) LayerViewFactory.create(context, com.zalrito.ZAKERShopping.Views.Layers.LayerType.SHOW_STAGE, this);
        toolbar.setBackListener((OnBackListener) this);
        int h = DimensionScaler.toolbarHeight;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
        // The toolbar sits on the layer's bottom edge, raised by the toolbar margin.
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = DimensionScaler.toolbarMargin;
        addView(toolbar, lp);
    }

    public final void startTransition(ImageView source, Article item) {
        // A tap made while a transition is running is ignored.
        if (transitionView.animating) {
            return;
        }
        imageUrl = item.getPk();
        // startTop and startBottom are the source's distances from the layer's top and bottom. A
        // source spanning 100 to 500 in a 1000-high layer gives 100 and 500.
        startTop = source.getTop();
        startBottom = getHeight() - source.getBottom();
        transitionView.setSourceImage(source);
        transitionView.setVisibility(View.VISIBLE);
        // The source drawable must be a BitmapDrawable, and the overlay holds that same bitmap
        // object.
        Bitmap b = ((BitmapDrawable) source.getDrawable()).getBitmap();
        transitionView.bitmap = b;
        transitionView.fitToLayout(startTop, startBottom);
        transitionView.invalidate();
        transitionView.animateIn();
        transitionActive = true;
    }

    @Override
    public final void show() {
        setVisibility(View.VISIBLE);
        final Runnable run = new Runnable() {
            @Override
            public final void run() {
                TransitionLayer.super.show();
            }
        };
        // Records whether a reverse animation was started, which chooses the delay below.
        boolean transition = false;
        // The reverse path runs only after a forward transition, and never while one is still
        // running.
        if (transitionActive && !transitionView.animating) {
            GalleryItemView current = (GalleryItemView) getCurrentPageView();
            if (current != null) {
                current.setVisibility(View.INVISIBLE);
                // After a page change, the overlay takes the current page's image, jumps to the
                // fit state that image occupies, and animates back to the original slot. If that
                // image is not loaded, the overlay is cleared, the page stays visible and no
                // reverse runs.
                if (pageChanging) {
                    ImageView iv = current.getImageView();
                    Bitmap ivBitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                    ZAKERImage ziv = (ZAKERImage) iv;
                    if (ziv.isLoaded() && ivBitmap != null) {
                        iv.clearAnimation();
                        transitionView.setSourceImage(iv);
                        transitionView.setVisibility(View.VISIBLE);
                        transitionView.bitmap = ivBitmap;
                        transitionView.fitToLayout(startTop, startBottom);
                        transitionView.restoreFit();
                        categoryView.setVisibility(View.GONE);
                        transitionView.animateOut();
                        transition = true;
                    } else {
                        transitionView.bitmap = null;
                        transitionView.setSourceImage(null);
                        transitionView.invalidate();
                        transitionView.setVisibility(View.GONE);
                        current.setVisibility(View.VISIBLE);
                        transitionActive = false;
                    }
                } else {
                    categoryView.setVisibility(View.GONE);
                    transitionView.animateOut();
                    transition = true;
                }
            } else {
                categoryView.setVisibility(View.GONE);
                transitionView.animateOut();
                transition = true;
            }
        }
        if (transition) {
            // The 400 ms delay leaves room for the 300 ms reverse animation before the superclass
            // show runs; otherwise the show is posted to the queue.
            postDelayed(run, 400);
        } else {
            post(run);
        }
    }

    @Override
    protected final void onPageChanged(int index) {
        super.onPageChanged(index);
        // The overlay is hidden so the newly selected page shows instead of the old image.
        transitionView.setVisibility(View.INVISIBLE);
        getCurrentPageView().setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTransitionStart(boolean out) {
        // During the reverse the page is hidden, so only the overlay is seen moving.
        if (out) {
            getCurrentPageView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onTransitionEnd(boolean out) {
        // The reverse end restores the page and the category view. The forward end shows the stage
        // picture for the pk saved in startTransition and keeps the category view hidden.
        if (out) {
            getCurrentPageView().setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
        } else {
            getContent().showStagePicture(imageUrl);
            categoryView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean canGoBack() {
        // While animating, this reports true so that the back press is taken by this layer.
        if (transitionView.animating) {
            return true;
        }
        return super.canGoBack();
    }

    @Override
    public final void release() {
        super.release();

        // Drops the overlay's references and recycles its bitmap if it is not already recycled;
        // that bitmap came from a source or page image's drawable.
        if (transitionView != null) {
            TransitionImageView view = transitionView;
            view.paint = null;
            view.listener = null;
            if (view.bitmap != null && !view.bitmap.isRecycled()) {
                view.bitmap.recycle();
                view.bitmap = null;
            }
            view.backdropView = null;
            transitionView = null;
        }
        if (pageSource != null && pageSource instanceof GalleryPagerAdapter) {
            ((GalleryPagerAdapter) pageSource).release();
            pageSource = null;
        }
        if (toolbar != null && indexOfChild(toolbar) != -1) {
            removeView(toolbar);
            toolbar.release();
            toolbar = null;
        }
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

}
