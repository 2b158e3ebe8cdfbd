package com.zalrito.ZAKERShopping.interfaces;

/**
 * Per-layer view of the controller's data, observed by the controller (DataProvider.addObserver)
 * and reporting changes to a DataListener. Positions are 1-based.
 */
public interface DataSource {
	void setListener(DataListener listener);

	/** Position of the item with this key; ChannelManager answers by findIndexByName. */
	default int findPosition(String key) {
		return findIndexByName(key);
	}

	/** -1 when not found. */
	default int findIndexByName(String name) {
		return -1;
	}

	/** Key (pk) of the item at the position, or null. */
	default String getItemKey(int position) {
		return null;
	}

	/** Rebuilds from the controller's data and notifies the listener. */
	default void refresh() {
	}

	/** Called by the controller when its data changed; ChannelManager's name for refresh. */
	default void reload() {
		refresh();
	}
}
