/*
 * Callback for a picked item; SharePopupWindow passes the grid position and its LabeledPair.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import com.zalrito.ZAKERShopping.model.LabeledPair;

public interface OnItemPickListener {
	public boolean onItemPicked(int ordinal,LabeledPair item);
}
