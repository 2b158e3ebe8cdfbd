/*
 * Single callback, fired by AbstractItemAdapter.notifyDataChanged when a listener has been set.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

public interface OnChangeListener
{
	void onDataChanged();
}
