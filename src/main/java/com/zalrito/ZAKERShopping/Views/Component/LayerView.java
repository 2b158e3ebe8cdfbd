package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the toolbars laid over a layer (ToolbarLayer, DetailActionButton, PictureButtonsLayer).
 * The hooks are empty here; each toolbar overrides the ones its buttons use.
 */
public class LayerView extends RelativeLayout {

	public LayerView(Context context) {
		super(context);
	}

	protected void onBack() {
	}

	protected void goBack() {
	}

	protected void onFavorite() {
	}

	protected void onUnfavorite() {
	}

	protected void onShare(View view) {
	}

	protected void saveImage() {
	}

	protected void onRepostClicked(View view) {
	}

	public void onRefresh() {
	}

	public void onMenuClick(View view) {
	}

	public void handleView(View view) {
	}

	/** Re-reads the state the toolbar shows. */
	public void refresh() {
	}

	/** Ends a pending action (the favourite blink) by showing the current state again. */
	public void close() {
		refresh();
	}
}
