/*
 * Callback receiving the SubChannel a user tapped in a category grid.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import com.zalrito.ZAKERShopping.model.SubChannel;

public interface OnCategorySelectedListener
{

    public abstract void onCategorySelected(SubChannel subchannel);
}
