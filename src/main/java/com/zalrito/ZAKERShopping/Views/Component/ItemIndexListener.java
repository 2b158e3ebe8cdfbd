/*
 * Callback told the new position when an item index changes.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface ItemIndexListener {
	public void onPositionChanged(int position);
}
