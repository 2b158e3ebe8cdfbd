/*
 * Text-only counterpart of HomeCategoryAdapter: rows of HomeTextView cells showing the titles of
 * one category's children from a ChannelControl, with clicks forwarded through
 * HomeTextClickListener to the listener field.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.Views.Layers.home.HomeTextView;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.BaseItem;

public final class HomeTextAdapter extends AbstractRowAdapter
{

	public HomeTextAdapter(Context context, ChannelControl channelcontrol, int i)
	{
		super();
		this.context = null;
		dataSource = null;
		categoryIndex = 0;
		listener = null;
		this.context = context;
		dataSource = channelcontrol;
		categoryIndex = i;
	}

	public final int getCount()
	{
		ChannelControl channelcontrol = dataSource;
		int i;
		if(channelcontrol == null)
			i = 0;
		else
			i = channelcontrol.getChildCount(categoryIndex);
		return i;
	}

	public final Object getItem(int i)
	{
		Object obj;
		if(dataSource == null)
			obj = null;
		else
			obj = dataSource.getChild(categoryIndex, i);
		return obj;
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	/**
	 * Reuses the recycled view or makes a new HomeTextView; with a null data source it returns
	 * null.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if(dataSource == null)
			view1 = null;
		else
		{
			BaseItem baseitem = (BaseItem)getItem(i);
			if(view == null)
				view = new HomeTextView(context);
			((HomeTextView) (view)).setCount(getCount());
			((HomeTextView) (view)).setPosition(i);
			((HomeTextView) (view)).setText(baseitem.getTitle());
			// A new click handler per bind keeps a recycled cell tied to the item it currently
			// shows.
			view.setOnClickListener(new HomeTextClickListener(this, baseitem));
			view1 = view;
		}
		return view1;
	}

	public final void setListener(HomeItemClickListener itemclicklistener)
	{
		listener = itemclicklistener;
	}

	/**
	 * Fixed at three rows once a data source exists, whatever the child count.
	 */
	@Override
	public final int getRowCount()
	{
		ChannelControl channelcontrol = dataSource;
		int i;
		if(channelcontrol == null)
			i = 0;
		else
			i = 3;
		return i;
	}

	private Context context;
	private ChannelControl dataSource;
	private int categoryIndex;
	/**
	 * Package-private; HomeTextClickListener reads it on each click.
	 */
	HomeItemClickListener listener;
}
