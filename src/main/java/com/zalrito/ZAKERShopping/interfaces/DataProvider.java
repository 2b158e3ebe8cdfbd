package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.response.ArticleListResponse;

import java.util.List;

/**
 * The shared page-data controller of a list or stage (adapter/BaseChannelLoader). Pages are keyed
 * from 1.
 */
public interface DataProvider {
	/** The articles of page idx (a List of Article), or null. */
	Object getItems(int idx);

	int getTotal();

	List<ArticleListResponse> getDataList();

	String getName();

	boolean isLoading();

	void addObserver(DataSource observer);

	void removeObserver(DataSource observer);

	/** Reloads every observer and tells the StateView whether there is content. */
	void notifyObservers();

	/** Loads the next page. */
	void loadNextPage();

	/** Reloads the first page. */
	void reloadFirstPage();

	void release();
}
