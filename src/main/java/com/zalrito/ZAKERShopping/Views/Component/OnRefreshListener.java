/*
 * Callback interface with a single no-argument method, onRefresh.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface OnRefreshListener {
	void onRefresh();
}
