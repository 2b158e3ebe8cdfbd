package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.BaseItem;

/**
 * Receives a tap on a channel item of a home page.
 */
public interface HomeItemClickListener {
	void onChannelClick(BaseItem item);
}
