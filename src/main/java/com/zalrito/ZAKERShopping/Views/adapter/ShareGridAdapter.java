/*
 * Fills a share grid from a list of key and label pairs, each cell showing the label and an icon
 * chosen by the key. Views are inflated once and keep a ShareGridHolder in their tag, with spacing
 * and text size from DimensionScaler. For three social keys the icon also reflects whether the
 * account is bound, read from SettingsStore on every bind.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.model.LabeledPair;

import java.util.List;

public final class ShareGridAdapter extends BaseAdapter
{
	private Context context;
	private List<LabeledPair> items;

	public ShareGridAdapter(Context context1, List<LabeledPair> list)
	{
		super();
		context = null;
		items = null;
		context = context1;
		items = list;
	}

	public final int getCount()
	{
		List<LabeledPair> list = items;
		int i;
		if(list == null)
			i = 0;
		else
			i = list.size();
		return i;
	}

	/**
	 * With no list this returns Integer 0 rather than an item, while getCount reports 0.
	 */
	public final Object getItem(int i)
	{
		List<LabeledPair> list = items;
		Object obj;
		if(list == null)
			obj = Integer.valueOf(0);
		else
			obj = list.get(i);
		return obj;
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	/**
	 * Reads items directly, so it depends on getCount being 0 for a null list so that it is never
	 * called then.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		ShareGridHolder sharegridholder;
		ImageView imageview;
		String key;
		int iconRes;
		LinearLayout.LayoutParams linearlayout_params;
		LabeledPair labeledpair = items.get(i);
		if(view == null)
		{
			// Inflated without a parent; the casts to LinearLayout.LayoutParams below require the
			// icon and label to sit in a LinearLayout within share_gridview_item.
			view = LayoutInflater.from(context).inflate(R.layout.share_gridview_item, null);
			ShareGridHolder newholder = new ShareGridHolder(this);
			newholder.icon = (ImageView)view.findViewById(R.id.share_gridview_item_img);
			linearlayout_params = (LinearLayout.LayoutParams)newholder.icon.getLayoutParams();
			// One spacing value serves as the icon's top margin, the label's top padding and the
			// label's top and bottom margins.
			linearlayout_params.topMargin = DimensionScaler.shareGridSpacing;
			newholder.icon.setLayoutParams(linearlayout_params);
			newholder.label = (TextView)view.findViewById(R.id.share_gridview_item_text);
			// The scaled value is used as raw pixels.
			newholder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.shareGridTextSize);
			newholder.label.setPadding(0, DimensionScaler.shareGridSpacing, 0, 0);
			linearlayout_params = (LinearLayout.LayoutParams)newholder.label.getLayoutParams();
			linearlayout_params.bottomMargin = DimensionScaler.shareGridSpacing;
			linearlayout_params.topMargin = DimensionScaler.shareGridSpacing;
			newholder.label.setLayoutParams(linearlayout_params);
			view.setTag(newholder);
		} 
		// Fresh and recycled views both carry the holder, so this one path binds the data.
		sharegridholder = (ShareGridHolder)view.getTag();
		if(sharegridholder != null)
		{
			sharegridholder.label.setText(labeledpair.getValue());
			imageview = sharegridholder.icon;
			// Example: key 100000 with the stored sina state false shows the unbind icon; with it
			// true, the bind icon.
			key = labeledpair.getKey();
			// Social accounts show a different icon depending on whether they are bound
			if(key.equals("100000"))
			{
				iconRes = R.drawable.social_sina_bind_icon;
				if(!isSocialBound(key))
					iconRes = R.drawable.social_sina_unbind_icon;
			} else
			if(key.equals("100003"))
			{
				iconRes = R.drawable.social_tencent_bind_icon;
				if(!isSocialBound(key))
					iconRes = R.drawable.social_tencent_unbind_icon;
			} else
			if(key.equals("400005"))
			{
				iconRes = R.drawable.social_qzone_bind_icon;
				if(!isSocialBound(key))
					iconRes = R.drawable.social_qzone_unbind_icon;
			} else
			if(key.equals("weixin_pk"))
				iconRes = R.drawable.social_weixin_bind_icon;
			else
			if(key.equals("weixin_friend_pk"))
				iconRes = R.drawable.social_pengyou_icon;
			else
			if(key.equals("email_pk"))
				iconRes = R.drawable.social_message_bind_icon;
			else
			if(key.equals("more_pk"))
				iconRes = R.drawable.social_more_bind_icon;
			else
			if(key.equals("qq_pk"))
				iconRes = R.drawable.social_qqshare_bind_icon;
			else
				iconRes = 0;
			// An unmatched key leaves iconRes at 0, which setImageResource treats as no image.
			imageview.setImageResource(iconRes);
		} 
		return view;
	} 

	/**
	 * Only the three social keys read a stored boolean; any other key counts as unbound.
	 */
	private boolean isSocialBound(String s) {
		SettingsStore settingsstore = SettingsStore.getInstance(context);
		boolean flag;
		if (s.equals("100000"))
			flag = settingsstore.getBoolean(R.string.sina_weibo_state_key);
		else if (s.equals("100003"))
			flag = settingsstore.getBoolean(R.string.qq_weibo_state_key);
		else if (s.equals("400005"))
			flag = settingsstore.getBoolean(R.string.qq_zone_state_key);
		else
			flag = false;
		return flag;
	}

}
