package com.zalrito.ZAKERShopping.interfaces;

/**
 * Marker for a listener of picture/ZoomImageView's image (nothing is called on it).
 */
public interface ImageLoadListener {
}
