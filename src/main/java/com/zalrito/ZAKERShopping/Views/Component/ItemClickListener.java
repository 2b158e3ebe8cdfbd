package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;

/**
 * Callback for a tapped child; it receives the view and the view's id.
 */
public interface ItemClickListener {
	public void onItemClick(View v, long itemId);
}
