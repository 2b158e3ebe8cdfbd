package com.zalrito.ZAKERShopping.interfaces;

import android.view.View;

/**
 * Actions of a product page's toolbar and share popup. ProductDetailView answers the favourite,
 * comment and share members; PictureLayer answers reportStatistic and the on*Clicked hooks.
 */
public interface BuyCallback {
	default void addToFavor() {
	}

	default void removeFromFavor() {
	}

	default boolean isFavored() {
		return false;
	}

	/** Opens the comment/promotion dialog. */
	default void showPromotionDialog() {
	}

	/** Opens the popup of share targets at the anchor. */
	default void showPopupMenu(View anchor) {
	}

	/** Opens the share editor for a product: share target pk, share url, friend-list url. */
	default void shareProduct(String shareModelPk, String shareUrl, String friendUrl) {
	}

	/** Opens the share editor for a picture: share target pk, share url, friend-list url. */
	default void reportStatistic(String shareModelPk, String shareUrl, String friendUrl) {
	}

	/** Sends the product back to WeChat and finishes the activity. */
	default void finishWithResult() {
	}

	default void onCommentClicked() {
	}

	default void onFavoriteClicked() {
	}

	default void onBuyClicked() {
	}

	default boolean isCommentEnabled() {
		return false;
	}

	default void onLayerRemoved() {
	}

	default void onPopupDismissed() {
	}
}
