/*
 * Caches one share grid cell's icon and label so ShareGridAdapter looks them up only once.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareGridHolder
{

	public ImageView icon;
	public TextView label;
	final ShareGridAdapter owner;

	ShareGridHolder(ShareGridAdapter sharegridadapter)
	{
		super();
		owner = sharegridadapter;
		icon = null;
		label = null;
	}
}
