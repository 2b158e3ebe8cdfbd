package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Callback that receives the new query string when it changes.
 */
public interface QueryListener {
	public void onQueryChanged(String query);
}
