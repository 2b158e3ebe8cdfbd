/*
 * Abstract LayerView base for detail toolbars; each subclass receives its BuyCallback through bind
 * and forwards its button actions to it.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;

import com.zalrito.ZAKERShopping.Views.Component.LayerView;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;

public abstract class DetailActionButton extends LayerView {
	public DetailActionButton(Context context) {
		super(context);
	}

	public abstract void bind(BuyCallback callback);
}
