package com.zalrito.ZAKERShopping.interfaces;

import android.view.View;

import com.zalrito.ZAKERShopping.Views.LayerView;

/**
 * A full-screen layer held by the layer host (Views/LayerView). Page numbers are 1-based.
 * Implemented by Views/Layers/BaseLayer.
 */
public interface Layer {
	View getView();

	ChannelView getContent();

	/** Sets the host the layer reports to (the same host its constructor took). */
	void setLayerView(LayerView host);

	void setStateListener(LayerLifecycle listener);

	void show();

	void hide();

	/** Hides the layer's pager while a layer above covers it. */
	void hidePager();

	/** Called after show() when the layer becomes the current one. */
	void onActivated();

	void release();

	void onLayerEnd();

	void onPageScrolled(int page);

	int getPageCount();

	int getCurrentPage();

	void setCurrentPage(int page);

	/** True if the layer handled back itself. */
	boolean canGoBack();

	void onBack();

	boolean isEmpty();

	boolean isLoading();

	boolean isFlipping();

	/** View.bringToFront. */
	void bringToFront();
}
