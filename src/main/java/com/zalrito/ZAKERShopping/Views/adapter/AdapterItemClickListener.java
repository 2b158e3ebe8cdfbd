/*
 * Per-item click handler for a BrandAdapter that reports its item through onChannelClick of the
 * listener the adapter holds.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalrito.ZAKERShopping.model.BaseItem;

final class AdapterItemClickListener implements OnClickListener
{
	private BaseItem item;
	final BrandAdapter owner;

	public AdapterItemClickListener(BrandAdapter brandadapter, BaseItem baseitem)
	{
		owner = brandadapter;
		item = null;
		item = baseitem;
	}

	public final void onClick(View view)
	{
		// Read at click time, so a later change to the adapter's listener applies; with none set
		// the click does nothing.
		com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener homeitemclicklistener = owner.listener;
		if (homeitemclicklistener != null)
			homeitemclicklistener.onChannelClick(item);
	}
}
