package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.List;

/**
 * Row access to a home group, used by the brand list: a row holds one, two or three items.
 */
public interface HomeDataItem extends ChannelControl {
	int getChildType(int groupPosition, int childPosition);

	List<BaseItem> getChildItems(int groupPosition, int childPosition);
}
