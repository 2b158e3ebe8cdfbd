package com.zalrito.ZAKERShopping.Views.Component.SlidExpandListVIew;

import android.widget.BaseAdapter;

import com.zalrito.ZAKERShopping.Views.Layers.LayerCallback;

/**
 * Base of the adapters of a SlideExpandableListView; CategoryView hands it the layer callback that
 * receives the picked category.
 */
public abstract class AbstractSlideExpandableListAdapter extends BaseAdapter {

	protected LayerCallback layerCallback = null;

	public void setLayerCallback(LayerCallback callback) {
		this.layerCallback = callback;
	}
}
