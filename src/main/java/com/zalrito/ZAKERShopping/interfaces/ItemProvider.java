package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.Article;

import java.util.Collections;
import java.util.List;

/**
 * Supplies a pager's pages. The picture pager (PictureAdapter) reads items by 0-based position
 * (every ListAdapter is one); the list pager (ListPagerAdapter) reads the slot layout of a page
 * (Utils.ListContentHelper).
 */
public interface ItemProvider {
	default Object getItem(int position) {
		return null;
	}

	default int getCount() {
		return 0;
	}

	/** The slots (header and item views, with their place) of the page showing these items. */
	default List<?> getPageLayout(List<Article> items, int page) {
		return Collections.emptyList();
	}
}
