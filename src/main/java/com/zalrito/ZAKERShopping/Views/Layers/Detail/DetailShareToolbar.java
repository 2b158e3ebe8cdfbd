/*
 * A two-button variant of the detail toolbar: back at the bottom left and share at the bottom
 * right. onClick dispatches by view identity. Back runs the base hook and then the navigator's
 * onBack. Share calls finishWithResult on the bound BuyCallback instead of opening a menu. Neither
 * path logs analytics, and refresh and onUnfavorite do nothing because this toolbar has no favor
 * icon.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;
import com.zalrito.ZAKERShopping.interfaces.Closeable;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class DetailShareToolbar extends DetailActionButton implements View.OnClickListener, Closeable {
	/**
	 * Null until bind runs; onShare and onFavorite skip it while null.
	 */
	private BuyCallback item;
	Context context;
	Layer navigator;
	ImageView backButton;
	ImageView shareButton;
	int backButtonId = 12;
	int repostButtonId = 13;
	int spareButtonId = 14;

	public DetailShareToolbar(Context context, Layer navigator) {
		super(context);
		this.context = context;
		this.navigator = navigator;

		this.backButton = new ImageView(this.context);
		this.backButton.setImageResource(R.drawable.back);

		this.shareButton = new ImageView(this.context);
		this.shareButton.setImageResource(R.drawable.repost_to_wx);
		this.shareButton.setId(this.repostButtonId);

		int margin = DimensionScaler.toolbarMargin;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = margin;
		this.addView(this.backButton, params);
		this.backButton.setOnClickListener(this);

		int buttonBarHeight = (int) this.context.getResources().getDimension(R.dimen.buttonBar_height);
		// The share button takes the fixed button-bar height, truncated to whole pixels, and the
		// lrmargin resource as its right margin instead of toolbarMargin.
		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, buttonBarHeight);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = this.context.getResources().getDimensionPixelSize(R.dimen.lrmargin);
		this.addView(this.shareButton, params);
		this.shareButton.setOnClickListener(this);
	}

	/**
	 * Runs the base hook, then adds the item to favorites when a callback is bound.
	 */
	@Override
	protected final void onFavorite() {
		super.onFavorite();
		if (this.item != null)
			this.item.addToFavor();
	}

	@Override
	public final void onClick(View view) {
		if (view == this.backButton)
			onBack();
		else if (view == this.shareButton) {
			onShare(view);
		}
	}

	/**
	 * Empty override, so the base onUnfavorite does not run either.
	 */
	@Override
	protected final void onUnfavorite() {
	}

	/**
	 * Only stores the callback; there is no favor icon to sync.
	 */
	@Override
	public final void bind(BuyCallback vue) {
		this.item = vue;
	}

	@Override
	protected final void onBack() {
		super.onBack();
		this.navigator.onBack();
	}

	/**
	 * The clicked view is ignored; the callback gets no argument.
	 */
	@Override
	protected final void onShare(View view) {
		if (this.item != null)
			this.item.finishWithResult();
	}

	/**
	 * Nothing in this toolbar reflects favor state, so there is nothing to refresh.
	 */
	@Override
	public final void refresh() {
	}
}
