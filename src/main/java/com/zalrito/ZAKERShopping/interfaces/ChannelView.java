package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.Views.Layers.LayerType;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;

/**
 * The layer host as the layers see it (getContent()). Implemented by Views/LayerView.
 */
public interface ChannelView {
	void showList(BaseItem item);

	void showStage(BaseItem item);

	void showDetail(String pk);

	void showPicture(Article article);

	void showStagePicture(String pk);

	/** Swaps the top list/stage layer for a new one of the given type. */
	void replaceLayer(BaseItem item, LayerType type);

	/** True if the back press was consumed. */
	boolean handleBack();

	/** Reloads the current channel's data. */
	void reload();

	void clearLayers();

	void pauseCurrentLayer();

	void resumeCurrentLayer();

	void dismissLayerController();

	void onResume();

	void onPause();

	void onLayerReset();

	LayerType getCurrentType();
}
