/*
 * Relays a data-change notice to a ListSlidingView: its pager adapter redraws the pages and the
 * toolbar slider gets the new page count.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import com.zalrito.ZAKERShopping.Views.adapter.OnChangeListener;

final class ListCallback implements OnChangeListener {
	
	final ListSlidingView owner;
	
	ListCallback(ListSlidingView owner) {
		this.owner = owner;
	}
	
	
	@Override
	public final void onDataChanged() {
			owner.pager.getAdapter().notifyDataSetChanged();	
			owner.toolbar.setPageCount(owner.getPageCount());
	}
}
