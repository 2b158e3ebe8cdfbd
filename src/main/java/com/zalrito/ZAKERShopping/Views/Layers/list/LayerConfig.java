package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;

import com.zalrito.ZAKERShopping.interfaces.DataSource2;

/**
 * Bundles the context, header factory and data source used when building list pages.
 */
public final class LayerConfig {
	ViewFactory viewFactory = null;
	Context context;
	DataSource2 dataSource;

	public LayerConfig(Context context
			, ViewFactory viewFactory
			, DataSource2  dataSource) {
		this.context = context;
		this.viewFactory = viewFactory;
		this.dataSource = dataSource;
	}
}
