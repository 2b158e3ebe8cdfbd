package com.zalrito.ZAKERShopping.interfaces;

/**
 * A data source that takes one listener.
 */
public interface DataBinder<L> {
	void setListener(L listener);
}
