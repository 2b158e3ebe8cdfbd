/*
 * Builds a bottom toolbar with a back button at the left and favor, comment and repost buttons
 * chained leftward from the right edge. Each click reaches onClick, which picks a hook by view
 * identity. The hooks forward to the bound BuyCallback, send back to the Layer navigator and log
 * analytics events. bind stores the callback and sets the favor icon, and refresh repeats that
 * step. A favor click starts an endless blink that only updateFavorIcon cancels, so it lasts until
 * bind or refresh runs again.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.interfaces.BuyCallback;
import com.zalrito.ZAKERShopping.interfaces.Closeable;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class DetailFullToolbar extends DetailActionButton implements View.OnClickListener, Closeable {
	/**
	 * Null until bind runs; onFavorite, onUnfavorite, onShare and the comment click skip it while
	 * null.
	 */
	private BuyCallback item;
	Context context;
	Layer navigator;
	ImageView backButton;
	ImageView repostButton;
	ImageView favorButton;
	ImageView commentButton;
	/**
	 * Latest blink from startBlink, kept so updateFavorIcon can cancel it.
	 */
	private AlphaAnimation blinkAnimation = null;
	int commentButtonId = 12;
	int repostButtonId = 13;
	int favorButtonId = 14;

	public DetailFullToolbar(Context context, Layer navigator) {
		super(context);
		this.context = context;
		this.navigator = navigator;
		this.backButton = new ImageView(this.context);
		this.backButton.setImageResource(R.drawable.back);
		this.repostButton = new ImageView(this.context);
		this.repostButton.setImageResource(R.drawable.repost);
		this.repostButton.setId(this.repostButtonId);
		this.favorButton = new ImageView(this.context);
		// No image is set here; updateFavorIcon picks it once a callback is bound.
		this.favorButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		this.favorButton.setId(this.favorButtonId);
		this.commentButton = new ImageView(this.context);
		this.commentButton.setImageResource(R.drawable.comment);
		this.commentButton.setId(this.commentButtonId);
		int margin = DimensionScaler.toolbarMargin;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = margin;
		this.addView(this.backButton, params);
		this.backButton.setOnClickListener(this);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = margin;
		this.addView(this.repostButton, params);
		this.repostButton.setOnClickListener(this);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = margin;
		// The ids let these LEFT_OF rules chain the buttons, so the right side reads favor,
		// comment, repost.
		params.addRule(RelativeLayout.LEFT_OF, this.repostButtonId);
		this.addView(this.commentButton, params);
		this.commentButton.setOnClickListener(this);

		params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.rightMargin = margin;
		params.addRule(RelativeLayout.LEFT_OF, this.commentButtonId);
		this.addView(this.favorButton, params);
		this.favorButton.setOnClickListener(this);
	}

	@Override
	protected final void onFavorite() {
		super.onFavorite();
		if (this.item != null) {
			this.item.addToFavor();
		}
	}

	@Override
	public final void onClick(View view) {
		if (view == this.backButton)
			onBack();
		else if (view == this.repostButton) {
			onShare(view);
		} else if (view == this.commentButton) {
			if (this.item != null) {
				this.item.showPromotionDialog();
			}
			// Events use category screen_detail, action one_click, a label and the current time;
			// this one is sent even with no callback bound.
			AnalyticsHelper.sendEvent("screen_detail", "one_click", "see_comment", System.currentTimeMillis());
		} else if (view == this.favorButton) {
			if (this.item.isFavored()) {
				startBlink();
				onUnfavorite();
			} else {
				startBlink();
				onFavorite();
			}
			AnalyticsHelper.sendEvent("screen_detail", "one_click", "collect", System.currentTimeMillis());
		}
	}

	private void updateFavorIcon() {
		// Both branches cancel the blink and clear the view's animation before swapping the icon:
		// mark_favor when not favored, del_favor when favored. It reads item directly, so it runs
		// only after a callback is bound.
		if (!this.item.isFavored()) {
			if (this.blinkAnimation != null) {
				this.blinkAnimation.cancel();
			}
			this.favorButton.clearAnimation();
			this.favorButton.setImageResource(R.drawable.mark_favor);
		} else {
			if (this.blinkAnimation != null) {
				this.blinkAnimation.cancel();
			}
			this.favorButton.clearAnimation();
			this.favorButton.setImageResource(R.drawable.del_favor);
		}
	}

	@Override
	protected final void onUnfavorite() {
		super.onUnfavorite();
		if (this.item != null)
			this.item.removeFromFavor();
	}

	@Override
	public final void bind(BuyCallback vue) {
		this.item = vue;
		updateFavorIcon();
	}

	/**
	 * Runs the base hook, then asks the navigator to go back before logging the back event.
	 */
	@Override
	protected final void onBack() {
		super.onBack();
		this.navigator.onBack();
		AnalyticsHelper.sendEvent("screen_detail", "one_click", "back", System.currentTimeMillis());
	}

	/**
	 * Passes the clicked view so the popup menu can anchor to it; the transmit event is logged
	 * even with no callback bound.
	 */
	@Override
	protected final void onShare(View view) {
		if (this.item != null)
			this.item.showPopupMenu(view);
		AnalyticsHelper.sendEvent("screen_detail", "one_click", "transmit", System.currentTimeMillis());
	}

	@Override
	public final void refresh() {
		updateFavorIcon();
	}

	/**
	 * Each call builds a new animation from alpha 1.0 to 0.3 over 800 ms, linear and repeated
	 * forever, with fillAfter keeping the last alpha.
	 */
	private void startBlink() {
		this.blinkAnimation = new AlphaAnimation(1.0F, 0.3F);
		this.blinkAnimation.setInterpolator(new LinearInterpolator());
		this.blinkAnimation.setDuration(800L);
		this.blinkAnimation.setFillAfter(true);
		this.blinkAnimation.setRepeatCount(Animation.INFINITE);
		this.favorButton.startAnimation(this.blinkAnimation);
	}

	/**
	 * GONE takes the comment button out of layout; RelativeLayout then resolves the favor button's
	 * LEFT_OF rule through the gone view's own rule, so favor sits next to repost.
	 */
	public final void hideComment() {
		this.commentButton.setVisibility(View.GONE);
	}
}
