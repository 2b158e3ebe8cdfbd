/*
 * Feeds a row-based view with the child items of one category from a ChannelControl, each shown as
 * a HomeImageTextView with title and picture. getCount, getItem and getView all read children
 * through dataSource at categoryIndex, so a null source yields no items. Each bound cell gets a
 * HomeCategoryClickListener that hands its item to the listener field on click, and clear drops
 * context and listener.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.toolbox.ImageLoader;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.IconImageLoader;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeImageTextView;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.BaseItem;

public class HomeCategoryAdapter extends AbstractRowAdapter
{

	private static final String TAG = HomeCategoryAdapter.class.getSimpleName();

	public HomeCategoryAdapter(Context context, ChannelControl control, int i)
	{
		this.context = null;
		dataSource = null;
		categoryIndex = 0;
		listener = null;
		StringBuilder builder = (new StringBuilder("HomeCategoryAdapter   control is null?")).append(control == null);
		String s = builder.toString();
		Log.d("adapter", s);
		this.context = context;
		dataSource = control;
		categoryIndex = i;
	}

	public int getCount()
	{
		ChannelControl channelcontrol = dataSource;
		int i;
		if (channelcontrol == null)
			i = 0;
		else
			i = channelcontrol.getChildCount(categoryIndex);
		return i;
	}

	public Object getItem(int i)
	{
		Object obj;
		if (dataSource == null)
			obj = null;
		else
			obj = dataSource.getChild(categoryIndex, i);
		return obj;
	}

	public long getItemId(int i)
	{
		return (long)i;
	}

	/**
	 * Reuses the recycled view when given and rebinds count, position, title, click handler and
	 * image; with a null data source it returns null instead of a view.
	 */
	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View view1;
		if (dataSource == null)
			view1 = null;
		else
		{
			BaseItem baseitem = (BaseItem)getItem(i);
			if (view == null)
				view1 = new HomeImageTextView(context);
			else
				view1 = view;
			((HomeImageTextView) (view1)).setCount(getCount());
			((HomeImageTextView) (view1)).setPosition(i);
			((HomeImageTextView) (view1)).setText(baseitem.getTitle());
			// A new handler per bind, so a recycled cell reports the item it now shows, not the
			// one it showed before.
			view1.setOnClickListener(new HomeCategoryClickListener(this, baseitem));
			if (baseitem != null)
			{
				// Prefer the default picture, fall back to the regular one
				String s = baseitem.getDefaultPic();
				if (TextUtils.isEmpty(s))
					s = baseitem.getPic();
				// The transparent drawable is both the loading and the error image, so the cell
				// stays blank until the picture arrives.
				IconImageLoader.getInstance(context).displayImage(s,
						ImageLoader.getImageListener(((HomeImageTextView) (view1)).getImageView(),
								R.drawable.transparent, R.drawable.transparent));
			}
		}
		return view1;
	}

	public final void setListener(HomeItemClickListener itemclicklistener)
	{
		listener = itemclicklistener;
		StringBuilder stringbuilder = (new StringBuilder("HomeCategoryAdapter   setListener  listener is null? ")).append(itemclicklistener == null);
		String s = stringbuilder.toString();
		Log.d(TAG, s);
	}

	/**
	 * Three rows whenever a data source exists, whatever the child count: 7 children or 2 children
	 * both give 3.
	 */
	@Override
	public final int getRowCount()
	{
		ChannelControl channelcontrol = dataSource;
		int i;
		if (channelcontrol == null)
			i = 0;
		else
			i = 3;
		return i;
	}

	/**
	 * dataSource and categoryIndex stay set, so views still bind, but clicks reach no listener.
	 */
	public final void clear()
	{
		context = null;
		listener = null;
	}

	private Context context;
	private ChannelControl dataSource;
	private int categoryIndex;
	HomeItemClickListener listener;

}
