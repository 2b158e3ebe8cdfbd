/*
 * Bridges adapter data changes to the auto-switching view. Each onChanged call makes the
 * AutoSwitchView rebuild its views through refreshViews. Invalidation does nothing beyond the
 * default.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.database.DataSetObserver;
import android.util.Log;

final class AutoSwitchDataObserver extends DataSetObserver {
	final AutoSwitchView autoSwitchView;

	AutoSwitchDataObserver(AutoSwitchView paramAutoSwitchView) {
		this.autoSwitchView = paramAutoSwitchView;
	}

	public final void onChanged() {
		super.onChanged();
		Log.d("AutoSwitchView", "observer onChanged ====================");
		autoSwitchView.refreshViews();
	}

	public final void onInvalidated() {
		super.onInvalidated();
	}
}
