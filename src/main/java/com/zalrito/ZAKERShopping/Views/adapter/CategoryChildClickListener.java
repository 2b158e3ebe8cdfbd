/*
 * Click handler for one sub-category cell that passes its SubChannel to the owning adapter's
 * listener. The listener is read at click time, and nothing happens when it is null.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;

import com.zalrito.ZAKERShopping.model.SubChannel;

final class CategoryChildClickListener
    implements android.view.View.OnClickListener
{

    final CategoryChildAdapter parent;
    private SubChannel item;

    public CategoryChildClickListener(CategoryChildAdapter categorychildadapter, SubChannel subchannel)
    {
        parent = categorychildadapter;
        item = null;
        item = subchannel;
    }

    @Override
    public final void onClick(View view)
    {
        if(parent.listener != null)
            parent.listener.onCategorySelected(item);
    }
}
