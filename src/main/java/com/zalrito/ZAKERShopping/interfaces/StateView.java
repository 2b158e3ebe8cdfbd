package com.zalrito.ZAKERShopping.interfaces;

/**
 * Told by the data loaders whether a load brought content. Implemented by Views/LayerView.
 */
public interface StateView {
	void showContent();

	void showError();
}
