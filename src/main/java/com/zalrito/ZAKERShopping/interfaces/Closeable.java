package com.zalrito.ZAKERShopping.interfaces;

/**
 * A toolbar whose pending action can be closed (Views/Component/LayerView.close).
 */
public interface Closeable {
	void close();
}
