package com.zalrito.ZAKERShopping.interfaces;

/**
 * Listener role handed to the home pages for their banner products (not the category model
 * com.zalrito.ZAKERShopping.model.Channel).
 */
public interface Channel extends ProductItemClickListener {
}
