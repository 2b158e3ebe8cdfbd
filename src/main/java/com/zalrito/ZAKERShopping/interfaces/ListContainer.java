package com.zalrito.ZAKERShopping.interfaces;

/**
 * A page of a layer's pager. BaseLayer calls activate() on the page shown, deactivate() on its
 * neighbours and release() when the layer goes. Each kind of page answers under its own names:
 * ListPageView onShow/onHide/release, ProductDetailView recordStartTime/onPageClose/
 * reportAndRelease, GalleryItemView onSelected/onUnselected/release, PictureItemView
 * onPageSelected/onPageResumed/recycle. A page may also be bound to one model (ListItemView).
 */
public interface ListContainer extends ListItemView {
	default void activate() {
		onShow();
		recordStartTime();
		onSelected();
		onPageSelected();
	}

	default void deactivate() {
		onHide();
		onPageClose();
		onUnselected();
		onPageResumed();
	}

	@Override
	default void release() {
		reportAndRelease();
		recycle();
	}

	/** 1-based page number (ListPageView, ProductDetailView). */
	default void setPageIndex(int index) {
	}

	/** 1-based page number (GalleryItemView, PictureItemView). */
	default void setPosition(int position) {
	}

	default void onShow() {
	}

	default void onHide() {
	}

	default void recordStartTime() {
	}

	default void onPageClose() {
	}

	default void reportAndRelease() {
	}

	default void onSelected() {
	}

	default void onUnselected() {
	}

	default void onPageSelected() {
	}

	default void onPageResumed() {
	}

	default void recycle() {
	}
}
