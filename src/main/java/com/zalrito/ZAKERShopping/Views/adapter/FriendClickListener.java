/*
 * Row click handler for the friend list. With no selection listener it does nothing. Otherwise it
 * flips its row's check icon between VISIBLE and GONE, unless the adapter's toggle is disabled,
 * and then reports the row's IndexedName. Both flags are read from the adapter at click time.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.model.IndexedName;

final class FriendClickListener
    implements android.view.View.OnClickListener
{

    final FriendListAdapter owner;
    final ImageView checkmark;
    final IndexedName item;

    FriendClickListener(FriendListAdapter friendlistadapter, ImageView imageview, IndexedName indexedname)
    {
        owner = friendlistadapter;
        checkmark = imageview;
        item = indexedname;
    }

    @Override
    public final void onClick(View view)
    {
        if(owner.selectionListener != null)
        {
            if(!owner.selectionDisabled)
                if(checkmark.getVisibility() != View.VISIBLE)
                    checkmark.setVisibility(View.VISIBLE);
                else
                    checkmark.setVisibility(View.GONE);
            owner.selectionListener.onFriendSelected(item);
        }
    }
}
