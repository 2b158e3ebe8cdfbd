package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.response.ShowcaseResponse;

/**
 * Result of the category load task (cache/default) and of the category update task (server).
 */
public interface CategoryCallback {
	void onLoaded(ShowcaseResponse data);

	void onUpdated(ShowcaseResponse data);
}
