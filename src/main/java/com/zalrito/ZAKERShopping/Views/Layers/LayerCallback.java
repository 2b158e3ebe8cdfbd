/*
 * Single-method callback that is handed the selected BaseItem.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import com.zalrito.ZAKERShopping.model.BaseItem;

public interface LayerCallback {
	void onItemSelected(final BaseItem item);
}
