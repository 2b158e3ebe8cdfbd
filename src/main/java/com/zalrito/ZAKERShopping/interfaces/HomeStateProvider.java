/*
 * Declares the home screen's state and lifecycle side: showing or hiding it, asking whether its
 * category panel, ad or refresh is active, loading channels, and handling back presses.
 */
package com.zalrito.ZAKERShopping.interfaces;

import android.view.View;

/**
 * State and lifecycle side of the home screen.
 */
public interface HomeStateProvider {
	void onStretchEnd();

	void onFullStretch();

	void show();

	void hide();

	void setInvisible();

	View asView();

	boolean isCategoryOpen();

	boolean isAdVisible();

	boolean isRefreshing();

	ChannelView getBanner();

	void loadChannels();

	void release();

	void setListener(LayerLifecycle listener);

	void toggleCategory();

	boolean handleBackPressed();
}
