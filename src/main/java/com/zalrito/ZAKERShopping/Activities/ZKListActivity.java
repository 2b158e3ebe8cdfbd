package com.zalrito.ZAKERShopping.Activities;

import android.os.Bundle;

import com.zalrito.ZAKERShopping.Views.PageSwitchView;
import com.zalrito.ZAKERShopping.Views.SwitchListener;
import com.zalrito.ZAKERShopping.model.BaseItem;

/**
 * Shows one channel (extra "channelModel", a BaseItem) in the layer host: its list layer, or its
 * stage layer when "isShowStage" is true. Back goes to the host; when the host does not take it
 * (the root layer is shown), the host's SwitchListener finishes the activity. The layers take the
 * theme-change broadcast themselves.
 */
public class ZKListActivity extends BaseActivity implements SwitchListener {

	PageSwitchView layerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layerView = new PageSwitchView(this);
		layerView.setListener(this);
		setContentView(layerView);

		BaseItem item = (BaseItem) getIntent().getSerializableExtra("channelModel");
		if (getIntent().getBooleanExtra("isShowStage", false)) {
			layerView.showStage(item);
		} else {
			layerView.showList(item);
		}
	}

	@Override
	public void onBackPressed() {
		layerView.handleBack();
	}

	@Override
	public void onSwitchDone() {
		finish();
	}

	/** Set by the first onResume. */
	boolean started;

	@Override
	protected void onResume() {
		super.onResume();
		// The host rebuilds the list on page 1 when the screen comes back; the first resume keeps
		// the page LayerManager restored for the channel.
		if (started) {
			layerView.onResume();
		}
		started = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		layerView.onPause();
	}

	@Override
	protected void onDestroy() {
		layerView.clearLayers();
		super.onDestroy();
	}
}
