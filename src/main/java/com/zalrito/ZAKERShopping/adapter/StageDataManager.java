/*
 * Keeps every Article from a DataProvider's pages as one list and drives the stage screen around
 * it. refresh reloads the list, notifies the DataListener, switches the StateView between error
 * and content, and starts a CategoryLoadTask for the first response's category URL. That task
 * writes back into headers and loaded when it completes. findPosition and getItemKey use 1-based
 * positions, as ArticleListAdapter does, and clear ends the object's use.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.util.Log;

import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.interfaces.StateListener;
import com.zalrito.ZAKERShopping.interfaces.StateView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.StageInfo;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class StageDataManager implements StateListener, DataSource, ListAdapter {

	List<Article> items;
	DataProvider provider;
	/**
	 * Replaced by CategoryLoadTask when its fetch succeeds.
	 */
	List<BaseItem> headers = new ArrayList<BaseItem>();
	List<ArticleListResponse> categories;
	DataListener listener;
	StateView stateView;
	StageCallback callback = null;
	/**
	 * Set to true by CategoryLoadTask once the headers have been stored.
	 */
	boolean loaded = false;

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	public StageDataManager(DataProvider articleListDataProvider) {
		this.items = new LinkedList<Article>();

		this.provider = articleListDataProvider;
		this.provider.addObserver(this);
		loadItems();
	}

	/**
	 * Pages 1..getTotal() are read. Null or empty pages are skipped, and every article type is
	 * kept.
	 */
	private void loadItems() {
		if (this.items != null)
			this.items.clear();

		int pageCount = this.provider.getTotal();
		for (int j = 1; j <= pageCount; ++j) {
			List<Article> pageItems = (List<Article>) this.provider.getItems(j);
			if ((pageItems == null) || (pageItems.isEmpty()))
				continue;
			this.items.addAll(pageItems);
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
	 * Same lookup as ArticleListAdapter.findPosition: the first matching pk gives its index plus
	 * one, and a miss or a null key gives 1.
	 */
	@Override
	public final int findPosition(String key) {
		int count = getCount();
		for (int position = 0; position < count; ++position) {
			Article article = getItemAt(position);
			if ((article == null)
					|| ((key == null) || (!key.equals(article
							.getPk()))))
				continue;
			return position + 1;
		}

		return 1;
	}

	public final Article getItemAt(int index) {
		if (index >= this.items.size()) {
			return null;
		}
		return this.items.get(index);
	}

	/**
	 * After this call items and provider are null, so getCount, getItemAt, findPosition,
	 * getItemKey and refresh must not be called again.
	 */
	@Override
	public final void clear() {
		if (this.items != null) {
			this.items.clear();
			this.items = null;
		}
		// Leaves the provider it registered with in the constructor, which may outlive this list.
		if (this.provider != null) {
			this.provider.removeObserver(this);
		}
		this.provider = null;
		if (this.categories != null) {
			this.categories.clear();
			this.categories = null;
		}
		if (this.headers != null) {
			this.headers.clear();
			this.headers = null;
		}
		this.callback = null;

		this.stateView = null;
		this.listener = null;
	}

	@Override
	public final void refresh() {
		// The list is rebuilt only when the provider has a data list; a null data list leaves the
		// old items in place.
		this.categories = this.provider.getDataList();
		if (this.categories != null) {
			loadItems();
		}
		if (this.listener != null) {
			this.listener.onDataChanged();
		}
		if (this.stateView != null) {
			// Error is shown when there is no data or when the provider is not loading; content is
			// shown only when both data and loading are present.
			if ((this.categories == null) || (this.categories.isEmpty())
					|| (!this.provider.isLoading())) {
				this.stateView.showError();
			} else {
				this.stateView.showContent();
			}
		}

		Log.e("showstage", "ShowStageData loadCategory :");

		StageInfo info = null;
		List<ArticleListResponse> responses = this.provider.getDataList();
		if ((responses != null) && (responses.size() > 0)) {
			info = responses.get(0).getInfo();
		}

		String url = null;

		// A fetch starts only for a non-null, non-empty category URL, and each such refresh starts
		// a new task.
		if (info != null) {
			url = info.getCategoryUrl();
			if ((url != null) && (url.length() > 0))
				new CategoryLoadTask(this).execute(new String[] { url });
		}
	}

	/**
	 * Returns the article's pk, not its title. It returns an empty string when the index is past
	 * the end or the article is null; a negative index throws from List.get.
	 */
	public final String getItemTitle(int index) {
		Article article = null;
		if ((this.items != null) && (index < this.items.size()))
			article = this.items.get(index);
		if (article == null)
			return "";
		else
			return article.getPk();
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
