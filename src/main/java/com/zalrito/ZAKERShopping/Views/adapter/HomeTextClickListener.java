/*
 * Per-item click handler for HomeTextAdapter cells, made anew on each getView bind.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrito.ZAKERShopping.model.BaseItem;

final class HomeTextClickListener implements OnClickListener
{
    final HomeTextAdapter owner;
    private BaseItem item;

    public HomeTextClickListener(HomeTextAdapter hometextadapter, BaseItem baseitem)
    {
        owner = hometextadapter;
        item = null;
        item = baseitem;
    }

    public final void onClick(View view)
    {
        // The adapter's listener is read at click time, so a later setListener takes effect; when
        // it is null the click is dropped.
        com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener homeitemclicklistener = owner.listener;
        if(homeitemclicklistener != null)
            homeitemclicklistener.onChannelClick(item);
    }
}
