/*
 * Keeps the image view of one SpecialItemAdapter cell so it is looked up once per inflated view.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.ImageView;

public final class SpecialItemHolder
{

    public ImageView image;
    final SpecialItemAdapter owner;

    public SpecialItemHolder(SpecialItemAdapter specialitemadapter)
    {
        super();
        owner = specialitemadapter;
    }
}
