package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;

/**
 * Base for item adapters. notifyDataChanged reaches at most one listener, and setListener replaces
 * any earlier one.
 */
public abstract class AbstractItemAdapter
{
	
	private OnChangeListener listener;

	public abstract int getItemCount();

	public abstract Object getItemAt(View view, int i);

	public abstract boolean matchesItem(View view, Object obj);

	public abstract void bindView(View view, int i);

	public final void notifyDataChanged()
	{
		if (listener != null)
			listener.onDataChanged();
	}
	
	public final void setListener(OnChangeListener onchangelistener)
	{
		listener = onchangelistener;
	}

	public AbstractItemAdapter()
	{
	}
}
