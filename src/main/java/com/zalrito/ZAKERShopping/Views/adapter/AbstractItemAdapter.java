package com.zalrito.ZAKERShopping.Views.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Base for item adapters. notifyDataChanged reaches at most one listener, and setListener replaces
 * any earlier one.
 */
public abstract class AbstractItemAdapter extends PagerAdapter
{

	// PagerAdapter's members answered by this adapter's own: getItemCount, getItemAt (a page is
	// built and added to the pager), bindView (the page is taken off the pager), matchesItem.
	@Override
	public final int getCount()
	{
		return getItemCount();
	}

	@Override
	public final Object instantiateItem(View container, int position)
	{
		return getItemAt(container, position);
	}

	@Override
	public final void destroyItem(View container, int position, Object object)
	{
		bindView(container, position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		return matchesItem(view, object);
	}
	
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
