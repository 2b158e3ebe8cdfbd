/*
 * Supplies pager pages for a list of media items, keeping a map of live pages by position and a
 * queue of detached pages. getItemAt builds or reuses a PictureItemView, gives it the item's model
 * and adds it to the pager. bindView detaches the page at a position, clears it and queues it for
 * reuse. Pages are matched to pager objects by identity, because getItemAt returns the view
 * itself.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.view.View;

import android.support.v4.view.ViewPager;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ItemProvider;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public final class PictureAdapter extends AbstractItemAdapter {

	Context context;
	ItemProvider dataSource;
	Layer callback;
	LinkedList<PictureItemView> recycledPages = new LinkedList<>();
	Map<Integer, PictureItemView> activePages = new HashMap<>();

	public PictureAdapter(Context context, ItemProvider dataSource,
			Layer callback) {
		this.dataSource = dataSource;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final int getItemCount() {
		return dataSource.getCount();
	}

	@Override
	public final void bindView(View parentView, int position) {
		if (activePages.get(position) != null) {
			PictureItemView page = activePages.remove(position);
			((ViewPager) parentView).removeView(page);
			page.recycle();
			recycledPages.addLast(page);
		}
	}

	@Override
	public final Object getItemAt(View view, int pos) {
		// A queued page is reused only when at least three are waiting, so up to three detached
		// pages stay idle. For example, with two queued, a new view is built.
		if (activePages.get(pos) == null) {
			PictureItemView page;
			if (recycledPages.size() >= 3)
				page = recycledPages.poll();
			else
				page = null;
			if (page == null)
				page = new PictureItemView(context, callback);
			page.setTag(pos);
			page.setModel((BaseModel) dataSource.getItem(pos));
			activePages.put(pos, page);
		}
		View pageView = activePages.get(pos);
		pageView.setTag(pos);
		((ViewPager) view).addView(pageView, 0);
		return pageView;
	}

	@Override
	public final boolean matchesItem(View itemView, Object obj) {
		return itemView == obj;
	}

	public final View getViewAt(int position) {
		return activePages.get(position);
	}

}
