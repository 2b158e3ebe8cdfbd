/*
 * Grid adapter for one category's children from a ChannelControl, each shown as a single image
 * whose height comes from DimensionScaler. Cells are inflated once with a SpecialItemHolder in
 * their tag, cleared on every bind, then loaded through IconImageLoader.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.IconImageLoader;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.model.BaseItem;

public final class SpecialItemAdapter extends BaseAdapter
{
	private final Context context;
	private ChannelControl dataSource;
	private int categoryIndex;

	// 特别商品
	public SpecialItemAdapter(Context context, ChannelControl control, int i)
	{
		super();
		dataSource = null;
		dataSource = control;
		this.context = context;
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

	/**
	 * Unlike getCount this has no null check, so it must only be called while dataSource is set.
	 */
	public final Object getItem(int i)
	{
		return dataSource.getChild(categoryIndex, i);
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		View view1;
		SpecialItemHolder specialitemholder;
		if(view == null)
		{
			// Inflated against the parent without attaching, so the layout's params are kept and
			// the height override below applies.
			view1 = LayoutInflater.from(context).inflate(R.layout.special_item, viewgroup, false);
			specialitemholder = new SpecialItemHolder(this);
			specialitemholder.image = (ImageView)view1.findViewById(R.id.image);
			ViewGroup.LayoutParams layoutparams = specialitemholder.image.getLayoutParams();
			layoutparams.height = DimensionScaler.specialImageHeight;
			specialitemholder.image.setLayoutParams(layoutparams);
			view1.setTag(specialitemholder);
		} else
		{
			view1 = view;
			specialitemholder = (SpecialItemHolder)view1.getTag();
		}
		// Clearing the drawable and tag first keeps a recycled cell from showing the previous
		// item's picture when the new item has none.
		specialitemholder.image.setImageDrawable(null);
		specialitemholder.image.setTag(null);
		Object obj = getItem(i);
		if(obj != null)
		{
			BaseItem baseitem = (BaseItem)obj;
			String s;
			// Prefers pic and falls back to the default picture, the reverse of
			// HomeCategoryAdapter; with both empty nothing loads and the cell stays blank.
			if(TextUtils.isEmpty(baseitem.getPic()))
				s = baseitem.getDefaultPic();
			else
				s = baseitem.getPic();
			if(!TextUtils.isEmpty(s))
			{
				IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(specialitemholder.image, s));
			}
		}
		return view1;
	}
}
