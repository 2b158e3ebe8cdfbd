/*
 * Keeps a page-numbered index of articles for a DataProvider's pages, and registers as that
 * provider's observer so that reload() rebuilds the index from the provider's current list. Pages
 * are numbered from 1 across all responses in order, and each number maps to the articles its
 * template names. total is recounted on each rebuild. clear() empties the list and unregisters,
 * after which provider is null, so reload() is only for use before clear().
 */
package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;
import android.text.TextUtils;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.PageTemplate;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ChannelManager implements DataSource, ListAdapter {
	// 页面总文章数
	int total;

	// 数据监听
	com.zalrito.ZAKERShopping.interfaces.DataListener listener;
	// 页面数据集合
	List<ArticleListResponse> channels;
	// 数据管理
	DataProvider provider;
	int itemIndex;

	ShopDataManager localManager = ShopDataManager.getInstance();
	String currentName = null;
	boolean loaded = true;
	Map<Integer, List<Article>> itemsByChannel = new HashMap<Integer, List<Article>>();
	Handler handler;

	public ChannelManager(DataProvider provider) {
		itemIndex = 0;
		total = 0;
		this.provider = provider;
		this.provider.addObserver(this);
		// The list returned by the provider is stored as is, not copied here, so clear() below
		// empties that same list object.
		this.channels = this.provider.getDataList();
		if (channels != null && !channels.isEmpty()) {
			buildIndex();
		}
	}

	@Override
	public void setListener(com.zalrito.ZAKERShopping.interfaces.DataListener listener) {
		this.listener = listener;
	}

	@Override
	public int findIndexByName(String name) {
		if (!TextUtils.isEmpty(name)) {
			// The search follows the HashMap's key order, so when a key sits on several pages,
			// which page is returned is not fixed. The result is -1 when name is empty or no page
			// holds it.
			for (int index : itemsByChannel.keySet()) {
				List<Article> items = itemsByChannel.get(index);
				if (items == null) {
					continue;
				}
				Iterator<Article> itemItr = items.iterator();
				while (itemItr.hasNext()) {
					final Article filter = itemItr.next();
					if (name.equals(filter.getPk())) {
						return index;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public Object getItems(int idx) {
		return itemsByChannel.get(idx);
	}

	private void buildIndex() {
		// Numbering restarts at 1 on each rebuild, e.g. two responses with 3 and 2 page templates
		// give pages 1 to 5, replacing all earlier entries.
		itemIndex = 1;
		itemsByChannel.clear();
		for (int channelIndex = 0; channelIndex < channels.size(); channelIndex++) {
			ArticleListResponse item = channels.get(channelIndex);
			List<PageTemplate> pages = item.getPageConfigs();
			if (pages != null) {
				int count = pages.size();
				for (int pageIdx = 0; pageIdx < count; pageIdx++) {
					PageTemplate page = pages.get(pageIdx);
					// currentName ends up as the last template's image URL; getName does not read
					// it and asks the provider instead.
					currentName = page.getImageUrl();
					List<String> itemKeys = page.getArticleIds();
					// The lookup is given every loaded response, not only the one this template
					// came from.
					List<Article> filters = ShopDataManager.getInstance().findItemsByKeys(itemKeys, channels);
					itemsByChannel.put(itemIndex, filters);
					itemIndex += 1;
				}
			}
		}
		total = ShopDataManager.countItems(channels);
	}

	public String getName() {
		return provider.getName();
	}

	@Override
	public int getTotal() {
		return total;
	}

	@Override
	public String getDescription(int index) {
		return null;
	}

	@Override
	public void clear() {
		if(channels != null){
		channels.clear();
	}
		itemsByChannel.clear();
		handler = null;
		// Leaves the provider it registered with in the constructor, which may outlive this index.
		if (provider != null) {
			provider.removeObserver(this);
		}
		provider = null;
	}

	public List<ArticleListResponse> getChannels() {
		return channels;
	}

	@Override
	public void reload() {
		// The reference is fetched again because the provider's list may be a new object, e.g.
		// after InitialPageTask creates one when it was null.
		channels = provider.getDataList();
		if (channels != null) {
			buildIndex();
		}
		if (listener != null) {
			listener.onDataChanged();
		}
	}

	/**
	 * 获取首个页面的主键
	 */
	public String getFirstName(int idx) {
		// Returns the key of the first article on page idx, or "" when the page is missing or
		// empty.
		List<Article> items = itemsByChannel.get(idx);
		String name = "";
		if (items != null && !items.isEmpty()) {
			name = items.get(0).getPk();
		}
		return name;
	}
}
