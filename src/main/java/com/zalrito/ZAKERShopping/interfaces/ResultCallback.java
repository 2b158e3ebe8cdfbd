package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.response.FirstPageResponse;
import com.zalrito.ZAKERShopping.response.HomePageResponse;

/**
 * Results of the home config tasks (implemented by adapter/ShoppingConfigModel):
 * onHomeResult = the first home load (cache, server or asset; ChannelLoadTask),
 * onHomeLoaded = a fresh home config from the server, compared with the one in memory
 * (AllChannelTask), onAdResult = the drop-down ad (AdChannelTask, AdImagePreloadTask).
 */
public interface ResultCallback {
	void onHomeResult(HomePageResponse data);

	void onHomeLoaded(HomePageResponse result);

	void onAdResult(FirstPageResponse result);
}
