package com.zalrito.ZAKERShopping.interfaces;

/**
 * The item list behind one layer. Item adapters (ArticleListAdapter, MediaAdapter, ...) answer
 * getItem/getCount (ItemProvider); the page index of a list (ChannelManager) answers getItems/getTotal.
 */
public interface ListAdapter extends ItemProvider {
	/** The items of page idx (1-based). */
	default Object getItems(int idx) {
		return null;
	}

	default int getTotal() {
		return 0;
	}

	default String getDescription(int index) {
		return null;
	}

	void clear();
}
