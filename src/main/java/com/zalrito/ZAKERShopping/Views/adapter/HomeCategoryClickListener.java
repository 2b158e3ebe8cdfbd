/*
 * Per-item click handler for HomeCategoryAdapter cells, made anew on each getView bind.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrito.ZAKERShopping.model.BaseItem;

final class HomeCategoryClickListener implements OnClickListener
{
    final BaseItem item;
    final HomeCategoryAdapter owner;

    HomeCategoryClickListener(HomeCategoryAdapter homecategoryadapter, BaseItem baseitem)
    {
        owner = homecategoryadapter;
        item = baseitem;
    }

    public final void onClick(View view)
    {
        // The adapter's listener is read at click time, so setListener or clear after binding
        // takes effect; when it is null the click is dropped.
        com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener homeitemclicklistener = owner.listener;
        if(homeitemclicklistener != null)
            homeitemclicklistener.onChannelClick(item);
    }
}
