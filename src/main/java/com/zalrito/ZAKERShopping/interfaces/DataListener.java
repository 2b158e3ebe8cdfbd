package com.zalrito.ZAKERShopping.interfaces;

/**
 * Told by a DataSource that its data changed.
 */
public interface DataListener {
	default void onDataChanged() {
		onDataUpdated();
	}

	/** GalleryPagerAdapter's name for onDataChanged. */
	default void onDataUpdated() {
	}
}
