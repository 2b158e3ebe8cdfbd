package com.zalrito.ZAKERShopping.interfaces;

/**
 * Told when the category tree has been loaded (cache/default) and when the server updated it.
 */
public interface CategoryLoadListener {
	void onDataLoaded();

	void onDataChanged();
}
