package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.SubChannel;

import java.util.List;

/**
 * The category tree of the drop-down panel: categories (model Channel) and their sub-channels.
 */
public interface CategoryDataSource {
	int getCount();

	Object getItem(int position);

	List<SubChannel> getChildItems(int position);

	int[] findPosition(String pk);

	void loadItems();

	void loadChannels();

	void release();
}
