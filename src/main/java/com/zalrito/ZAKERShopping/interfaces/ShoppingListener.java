package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.response.FirstPageResponse;

/**
 * Callbacks of ShoppingConfigModel: home data loaded (cache or default), updated from the server,
 * failed, and the drop-down ad loaded.
 */
public interface ShoppingListener {
	void onLocalLoadingFinished();

	void onServiceLoadingFinished();

	void onAdUpdated(FirstPageResponse data);

	default void onError() {
	}
}
