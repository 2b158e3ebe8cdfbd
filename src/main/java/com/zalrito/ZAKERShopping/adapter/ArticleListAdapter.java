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

/**
 * Article list built from a DataProvider's pages. Articles of type "web" or "safari" are left out
 * of the list and only counted in webCount.
 */
public final class ArticleListAdapter implements DataSource, ListAdapter {

	private int webCount = 0;

	List<Article> items;
	DataProvider provider;
	List<ArticleListResponse> categories;
	DataListener listener;

	@Override
	public final Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	/**
	 * Registers as the provider's data source, then loads at once, so a new adapter already holds
	 * the provider's current pages.
	 */
	public ArticleListAdapter(DataProvider paramDataProvider) {
		this.items = new LinkedList<Article>();

		this.provider = paramDataProvider;
		this.provider.addObserver(this);
		loadItems();
	}

	private void loadItems() {
		if (this.items != null)
			this.items.clear();

		// Pages run from 1 to getPageCount() inclusive. A null page is skipped.
		int i = this.provider.getTotal();
		for (int j = 1;; ++j) {
			if (j > i) {

				return;
			}
			List<Article> localList = (List<Article>) this.provider.getItems(j);
			if (localList == null) {
				continue;
			}
			// web and safari articles are counted but not listed
			for (Article article : localList) {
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
	public final void setListener(DataListener paramDataListener) {
		this.listener = paramDataListener;
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	/**
	 * Returns a 1-based position, so a match at index 0 gives 1. No match, or a null key, also
	 * returns 1, the same value as a match on the first item.
	 */
	@Override
	public final int findPosition(String paramString) {
		int count = getCount();
		int position;
		for (position = 0;; ++position) {
			if (position >= count) {
				return 1;
			}
			Article article = getItemAt(position);
			if ((article != null) && (paramString != null)
					&& paramString.equals(article.getPk()))
				break;
		}
		return position + 1;
	}

	/**
	 * An index at or past the end gives null. A negative index goes straight to the list, which
	 * throws IndexOutOfBoundsException.
	 */
	public final Article getItemAt(int paramInt) {
		if (paramInt >= this.items.size()) {
			return null;
		}
		return this.items.get(paramInt);
	}

	public final List<Tab> getMediaList() {
		List<ArticleListResponse> localList = this.provider.getDataList();
		if ((localList != null) && (localList.size() > 0)) {
			return localList.get(0).getShareList();
		} else {

			return null;
		}
	}

	public final StageInfo getHeader() {
		List<ArticleListResponse> localList = this.provider.getDataList();
		if ((localList != null) && (localList.size() > 0)) {
			return localList.get(0).getInfo();
		} else {
			return null;
		}

	}

	/**
	 * After this the provider is null. Any later call that reaches the provider (refresh,
	 * getMediaList, getHeader) needs a new adapter.
	 */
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

	/**
	 * Takes a 1-based position, the same as findPosition returns. Position 1 gives the first
	 * item's pk, and a position past the end gives null.
	 */
	@Override
	public final String getItemKey(int paramInt) {
		Article localArticle = getItemAt(paramInt - 1);
		if (localArticle != null)
			return localArticle.getPk();
		else
			return null;
	}
}
