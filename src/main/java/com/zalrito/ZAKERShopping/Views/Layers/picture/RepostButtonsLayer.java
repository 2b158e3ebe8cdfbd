/*
 * Picture button bar that adds a repost button at the bottom right and moves the download button
 * to its left, keeping back at the bottom left. A click goes first to the parent's handler. A
 * repost click then asks the optional action listener to show a menu anchored on that button.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class RepostButtonsLayer extends PictureButtonsLayer {

	ImageView repostButton;

	public RepostButtonsLayer(Context cxt, Layer source) {
		super(cxt, source);
		// These fields were already set by the parent constructor, which passes the same values.
		context = cxt;
		callback = source;
	}

	@Override
	protected final void layoutButtons() {
		super.layoutButtons();
		removeView(downloadButton);

		int margin = DimensionScaler.toolbarMargin;
		int spaceBetweenBtn = DimensionScaler.standardSpacing;

		repostButton = new ImageView(context);
		repostButton.setImageResource(R.drawable.repost);

		RelativeLayout.LayoutParams repostParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		repostParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		repostParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		repostParams.rightMargin = margin;
		repostParams.bottomMargin = margin;
		addView(repostButton, repostParams);
		// The fixed id 11 is what the download button's LEFT_OF rule refers to, so the two must
		// change together.
		repostButton.setId(11);
		repostButton.setOnClickListener(this);

		RelativeLayout.LayoutParams downloadParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		downloadParams.bottomMargin = margin;
		downloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		downloadParams.rightMargin = spaceBetweenBtn;
		downloadParams.addRule(RelativeLayout.LEFT_OF, 11);
		addView(downloadButton, downloadParams);
		downloadButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		if (v == repostButton) {
			onRepostClicked(v);
		}
	}

	@Override
	protected final void onRepostClicked(View v) {
		if (actionListener != null) {
			actionListener.showMenu(v);
		}
	}
}
