/*
 * Feeds a grid of sub-category cells from a list of SubChannel, reusing CategoryChildItemView
 * instances. Each cell gets a click handler that passes its SubChannel to the listener set on this
 * adapter. The highlight colour and clickable flag apply only to the position equal to
 * selectedIndex.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.CategoryChildItemView;
import com.zalrito.ZAKERShopping.model.SubChannel;

import java.util.List;

public final class CategoryChildAdapter extends BaseAdapter
{
    private List<SubChannel> items;
    private Context context;
    /**
     * Package-visible so CategoryChildClickListener reads the current value at click time.
     */
    OnCategorySelectedListener listener;
    /**
     * Starts at -1, which matches no position, so every cell takes the black unselected style
     * while it keeps that value.
     */
    private int selectedIndex;

    public CategoryChildAdapter(List<SubChannel> list, Context context1)
    {
        items = null;
        context = null;
        listener = null;
        selectedIndex = -1;
        items = list;
        context = context1;
    }

    /**
     * A null list gives zero cells.
     */
    @Override
    public final int getCount()
    {
        int i;
        if(items == null)
            i = 0;
        else
            i = items.size();
        return i;
    }

    @Override
    public final Object getItem(int i)
    {
        SubChannel subchannel;
        if(items == null)
            subchannel = null;
        else
            subchannel = items.get(i);
        return subchannel;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * A null entry yields a null view. Cells are recycled by casting the convert view, so this
     * adapter must only receive views it created itself; setLevel gets the position and setIndex
     * the total cell count.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        SubChannel subchannel = items.get(i);
        View view1;
        if(subchannel == null)
        {
            view1 = null;
        } else
        {
            CategoryChildItemView categorychilditemview;
            if(view == null)
                categorychilditemview = new CategoryChildItemView(context);
            else
                categorychilditemview = (CategoryChildItemView)view;
            if(i == selectedIndex)
            {
                categorychilditemview.setTextColor(context.getResources().getColor(ThemeUtils.getCategoryChildSelectColor()));
                categorychilditemview.setItemClickable(true);
            } else
            {
                categorychilditemview.setTextColor(context.getResources().getColor(R.color.black));
                categorychilditemview.setItemClickable(false);
            }
            categorychilditemview.setLevel(i);
            categorychilditemview.setIndex(getCount());
            categorychilditemview.setText(subchannel.getTitle(), TextView.BufferType.NORMAL);
            // A new click handler per bind keeps it tied to the entry now shown, not one from an
            // earlier recycle.
            categorychilditemview.setOnClickListener(new CategoryChildClickListener(this, subchannel));
            view1 = categorychilditemview;
        }
        return view1;
    }

    public final void setOnCategorySelectedListener(OnCategorySelectedListener oncategoryselectedlistener)
    {
        listener = oncategoryselectedlistener;
    }

}
