package com.zalrito.ZAKERShopping.interfaces;

/**
 * Told by a DataSource that its data changed. ListPagerAdapter answers onDataChanged,
 * GalleryPagerAdapter onDataUpdated and DetailPagerAdapter clearCache.
 */
public interface DataListener {
	default void onDataChanged() {
		onDataUpdated();
		clearCache();
	}

	default void onDataUpdated() {
	}

	/** Drops what was built from the old data. */
	default void clearCache() {
	}
}
