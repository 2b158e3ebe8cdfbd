/*
 * Holds a context, a header ViewFactory and a Layer together; ListPagerAdapter reads the factory
 * and context from it when building pages.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;

import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class LayerConfig {
	ViewFactory viewFactory = null;
	Context context;
	Layer dataSource;

	public LayerConfig(Context context
			, ViewFactory viewFactory
			, Layer  dataSource) {
		this.context = context;
		this.viewFactory = viewFactory;
		this.dataSource = dataSource;
	}
}
