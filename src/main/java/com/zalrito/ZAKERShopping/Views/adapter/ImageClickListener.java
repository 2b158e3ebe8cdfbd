/*
 * Click handler for one product image. It passes its ProductItem, which may be null, to the
 * adapter's listener read at click time, and does nothing without a listener.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;

import com.zalrito.ZAKERShopping.model.ProductItem;

final class ImageClickListener
    implements android.view.View.OnClickListener
{

    final ProductImageAdapter owner;
    final ProductItem photo;

    ImageClickListener(ProductImageAdapter productimageadapter, ProductItem productitem)
    {
        owner = productimageadapter;
        photo = productitem;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.listener != null)
            owner.listener.onProductClick(photo);
    }
}
