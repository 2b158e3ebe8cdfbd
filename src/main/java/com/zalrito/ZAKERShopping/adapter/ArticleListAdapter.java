/*
 * Turns a DataProvider's numbered pages of Article objects into one flat list that views read by
 * position. It registers itself as the provider's observer so that refresh() can rebuild the list.
 * Articles typed "web" or "safari" are counted in webCount instead of being listed. findPosition
 * and getItemKey work in 1-based positions, while getItem and getItemAt use 0-based indexes.
 * getHeader and getMediaList read only the first response in the provider's data list.
 */
package com.zalrito.ZAKERShopping.adapter;

import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.StageInfo;
import com.zalrito.ZAKERShopping.model.Tab;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import java.util.LinkedList;
import java.util.List;

public final class ArticleListAdapter implements DataSource, ListAdapter {

	private int webCount = 0;

	List<Article> items;
	DataProvider provider;
	List<ArticleListResponse> categories;
	DataListener listener;

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Registration and the first load both happen here, so the list is already filled before any
	 * caller asks for a count.
	 */
	public ArticleListAdapter(DataProvider dataProvider) {
		this.items = new LinkedList<Article>();

		this.provider = dataProvider;
		this.provider.addObserver(this);
		loadItems();
	}

	private void loadItems() {
		if (this.items != null)
			this.items.clear();

		// Pages run from 1 to getTotal() inclusive. A null page is skipped.
		int pageCount = this.provider.getTotal();
		for (int j = 1;; ++j) {
			if (j > pageCount) {

				return;
			}
			List<Article> pageItems = (List<Article>) this.provider.getItems(j);
			if (pageItems == null) {
				continue;
			}
			// web and safari articles are counted but not listed
			for (Article article : pageItems) {
				// An article whose type is null matches neither string, so it is listed.
				if (("web".equals(article.getType()))
						|| ("safari".equals(article.getType()))) {
					++this.webCount;
				} else {
					this.items.add(article);
				}
			}

		}

	}

	@Override
	public final void setListener(DataListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the 1-based position of the first article whose pk equals key, and 1 when nothing
	 * matches or key is null, so a miss looks like the first item. Example: a match at index 2
	 * returns 3, and getItemKey(3) reads index 2 back.
	 */
	@Override
	public final int findPosition(String key) {
		int count = getCount();
		int position;
		for (position = 0;; ++position) {
			if (position >= count) {
				return 1;
			}
			Article article = getItemAt(position);
			if ((article != null) && (key != null)
					&& key.equals(article.getPk()))
				break;
		}
		return position + 1;
	}

	/**
	 * An index past the end gives null instead of throwing; a negative index still goes to
	 * List.get, which throws.
	 */
	public final Article getItemAt(int index) {
		if (index >= this.items.size()) {
			return null;
		}
		return this.items.get(index);
	}

	public final List<Tab> getMediaList() {
		List<ArticleListResponse> responses = this.provider.getDataList();
		if ((responses != null) && (responses.size() > 0)) {
			return responses.get(0).getShareList();
		} else {

			return null;
		}
	}

	public final StageInfo getHeader() {
		List<ArticleListResponse> responses = this.provider.getDataList();
		if ((responses != null) && (responses.size() > 0)) {
			return responses.get(0).getInfo();
		} else {
			return null;
		}

	}

	@Override
	public final void clear() {
		this.items.clear();

		this.provider = null;
		this.categories = null;
	}

	@Override
	public final void refresh() {
		loadItems();
		if (this.listener != null)
			this.listener.onDataChanged();
	}

	@Override
	public final String getItemKey(int position) {
		Article article = getItemAt(position - 1);
		if (article != null)
			return article.getPk();
		else
			return null;
	}
}
