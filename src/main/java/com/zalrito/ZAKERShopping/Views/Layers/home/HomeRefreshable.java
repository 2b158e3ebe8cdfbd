/*
 * Contract for anything that can be told to refresh, with one method.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

public interface HomeRefreshable {
	void refresh();
}
