/*
 * Flattens every Media of every Article across the provider's pages into one list for paged
 * viewing. Each Media is stamped with its article's pk, web URL and titles, a 1-based position and
 * the article's media count. findPosition maps an article pk to the 1-based position of that
 * article's first Media and marks it consumed, which Media.isConsumed later reports once. refresh
 * rebuilds the list only while the provider reports isLoading().
 */
package com.zalrito.ZAKERShopping.adapter;

import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.model.Tab;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import java.util.LinkedList;
import java.util.List;

public final class ArticleMediaAdapter implements DataSource, ListAdapter {
	List<Media> items;
	DataProvider provider;
	DataListener listener;

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public ArticleMediaAdapter(DataProvider dataProvider) {
		this.items = new LinkedList<Media>();
		this.provider = dataProvider;
		this.provider.addObserver(this);
		loadItems();
	}

	private void loadItems() {
		if (this.items != null)
			this.items.clear();
		int pageCount = this.provider.getTotal();
		for (int j = 1; j <= pageCount; ++j) {
			List<Article> pageItems = (List<Article>) this.provider.getItems(j);
			if ((pageItems == null) || (pageItems.isEmpty())) {
				continue;
			}
			for (Article article : pageItems) {

				// mediaList is used without a null check, so each article reaching this loop needs
				// a parsed media array. Example: three media get indexes 1, 2 and 3, each with
				// rowCount 3.
				List<Media> mediaList = article.getMediaList();
				int count = mediaList.size();
				for (int index = 0; index < count; index++) {
					Media media = mediaList.get(index);
					if (media == null)
						continue;
					media.setLabel(article.getPk());
					media.setTagName(article.getWebUrl());
					media.setIndex(index + 1);
					media.setRowCount(count);
					media.setCaption(article.getTitle());
					media.setHeadline(article.getTitle2());
				}
				// The whole list is appended, including any entries the loop skipped as null.
				this.items.addAll(mediaList);
			}

		}

	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final void clear() {
		this.items.clear();
		this.provider = null;
	}

	/**
	 * There is no bounds check: an index outside the list throws from List.get, so getItemKey(0)
	 * throws instead of returning null.
	 */
	private Media getItemAt(int index) {
		return this.items.get(index);
	}

	/**
	 * Example: an article with pk "a" whose media sit at indexes 4 to 6 gives 5, and only the
	 * Media at index 4 is marked consumed. A miss returns 1 and marks nothing.
	 */
	@Override
	public final int findPosition(String key) {
		int count = this.items.size();
		for (int j = 0;; ++j) {
			if (j >= count)
				return 1;
			Media media = this.items.get(j);
			if ((media == null)
					|| ((key == null) || (!key
							.equals(media.getLabel()))))
				continue;
			media.markConsumed();
			return j + 1;
		}

	}

	public final List<Tab> getMediaList() {
		List<ArticleListResponse> responses = this.provider.getDataList();
		if ((responses != null) && (responses.size() > 0)) {
			return responses.get(0).getShareList();
		} else {
			return null;
		}


	}

	@Override
	public final void setListener(DataListener listener) {
		this.listener = listener;
	}

	@Override
	public final void refresh() {

		if (this.provider.isLoading())
			loadItems();
		if (this.listener != null)
			this.listener.onDataChanged();
	}

	@Override
	public final String getItemKey(int position) {
		Media media = getItemAt(position - 1);
		if (media != null)
			return media.getLabel();
		else
			return null;
	}
}
