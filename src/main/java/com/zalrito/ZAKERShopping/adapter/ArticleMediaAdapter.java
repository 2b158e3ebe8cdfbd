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

/**
 * Flattens the media of every article on every provider page into one list. Each entry is stamped
 * with its own article's data.
 */
public final class ArticleMediaAdapter implements DataSource, ListAdapter {
	List<Media> items;
	DataProvider provider;
	DataListener listener;

	@Override
	public final Object getItem(int paramInt) {
		return getItemAt(paramInt);
	}

	public ArticleMediaAdapter(DataProvider paramDataProvider) {
		this.items = new LinkedList<Media>();
		this.provider = paramDataProvider;
		this.provider.addObserver(this);
		loadItems();
	}

	private void loadItems() {
		if (this.items != null)
			this.items.clear();
		int i = this.provider.getTotal();
		for (int j = 1; j <= i; ++j) {
			List<Article> localList = (List<Article>) this.provider.getItems(j);
			if ((localList == null) || (localList.isEmpty())) {
				continue;
			}
			for (Article article : localList) {

				// Every article's media list must be non-null, or this throws
				// NullPointerException.
				List<Media> localMediaList = article.getMediaList();
				int count = localMediaList.size();
				for (int index = 0; index < count; index++) {
					Media localMedia = localMediaList.get(index);
					if (localMedia == null)
						continue;
					localMedia.setLabel(article.getPk());
					localMedia.setTagName(article.getWebUrl());
					// Index restarts at 1 for each article, and rowCount is that article's media
					// count. Articles with 2 and 3 media give indexes 1,2,1,2,3 and rowCounts
					// 2,2,3,3,3.
					localMedia.setIndex(index + 1);
					localMedia.setRowCount(count);
					localMedia.setCaption(article.getTitle());
					localMedia.setHeadline(article.getTitle2());
				}
				// Null entries are added too, so getItemAt can return null.
				this.items.addAll(localMediaList);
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
	 * No bounds check. An index out of range throws IndexOutOfBoundsException.
	 */
	private Media getItemAt(int paramInt) {
		return this.items.get(paramInt);
	}

	/**
	 * Finds the first media whose label equals the key, which is the first media of that article.
	 * It marks that media consumed and returns a 1-based position. No match returns 1.
	 */
	@Override
	public final int findPosition(String paramString) {
		int i = this.items.size();
		for (int j = 0;; ++j) {
			if (j >= i)
				return 1;
			Media localMedia = this.items.get(j);
			if ((localMedia == null)
					|| ((paramString == null) || (!paramString
							.equals(localMedia.getLabel()))))
				continue;
			localMedia.markConsumed();
			return j + 1;
		}

	}

	public final List<Tab> getMediaList() {
		List<ArticleListResponse> localList = this.provider.getDataList();
		if ((localList != null) && (localList.size() > 0)) {
			return localList.get(0).getShareList();
		} else {
			return null;
		}


	}

	@Override
	public final void setListener(DataListener paramDataListener) {
		this.listener = paramDataListener;
	}

	@Override
	public final void refresh() {

		// The list is reloaded only when the provider's load succeeded. The listener is notified
		// either way.
		if (this.provider.isLoading())
			loadItems();
		if (this.listener != null)
			this.listener.onDataChanged();
	}

	/**
	 * 1-based position. Position 0, or one past the end, throws instead of returning null.
	 */
	@Override
	public final String getItemKey(int paramInt) {
		Media localMedia = getItemAt(paramInt - 1);
		if (localMedia != null)
			return localMedia.getLabel();
		else
			return null;
	}
}
