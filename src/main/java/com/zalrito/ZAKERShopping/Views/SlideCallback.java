/*
 * Declares no methods; SlidingLayerView keeps one but never calls it.
 */
package com.zalrito.ZAKERShopping.Views;

public interface SlideCallback {
}
