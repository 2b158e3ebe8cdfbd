/*
 * Registered on the picture adapter by PictureLayer.setPageSource, so every adapter data change
 * refreshes the layer's pager through its adapter.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import com.zalrito.ZAKERShopping.Views.adapter.OnChangeListener;

final class PictureCallback implements OnChangeListener {
    final PictureLayer layer;

    PictureCallback(PictureLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onDataChanged() {
        this.layer.pager.getAdapter().notifyDataSetChanged();
    }
}
