package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.BaseModel;

/**
 * A cell of a page bound to one model (ItemImageView, ContentImageView; PictureItemView names it
 * setModel).
 */
public interface ListItemView {
	default void bindItem(BaseModel item) {
		setModel(item);
	}

	default void setModel(BaseModel item) {
	}

	default void release() {
	}
}
