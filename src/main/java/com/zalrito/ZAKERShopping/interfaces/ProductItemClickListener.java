package com.zalrito.ZAKERShopping.interfaces;

import com.zalrito.ZAKERShopping.model.ProductItem;

/**
 * Receives a tap on a banner product.
 */
public interface ProductItemClickListener {
	void onProductClick(ProductItem item);
}
