/*
 * Abstract BaseAdapter that also requires subclasses to report a row count.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.BaseAdapter;

public abstract class AbstractRowAdapter extends BaseAdapter
{
    public AbstractRowAdapter()
    {
    }

    public abstract int getRowCount();
}
