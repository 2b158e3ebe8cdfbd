/*
 * Caches the views of one category group row, looked up once when the row is inflated and kept on
 * the row's tag so later binds skip findViewById.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.Views.Component.DashLineView;
import com.zalrito.ZAKERShopping.Views.Layers.home.ZKThemeImageView;

final class CategoryGroupHolder
{

    ZKThemeImageView image;
    TextView title;
    TextView newBadge;
    ImageView indicator;
    DashLineView divider;
    GridView childGrid;

    CategoryGroupHolder()
    {
        title = null;
        newBadge = null;
        image = null;
        indicator = null;
        divider = null;
        childGrid = null;
    }
}
