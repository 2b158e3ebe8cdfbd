/*
 * Empty abstract base for list adapters, adding nothing beyond BaseAdapter.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.BaseAdapter;

public abstract class AbstractListAdapter extends BaseAdapter
{
    public AbstractListAdapter()
    {
    }
}
