package com.zalrito.ZAKERShopping.interfaces;

/**
 * Items of the picture pager (adapter/MediaAdapter, ArticleMediaAdapter), 0-based.
 */
public interface ItemProvider {
	Object getItem(int position);

	int getCount();
}
