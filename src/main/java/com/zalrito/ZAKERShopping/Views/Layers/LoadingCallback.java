package com.zalrito.ZAKERShopping.Views.Layers;

/**
 * Listener type of LoadingView's callback field (nothing sets or calls it).
 */
interface LoadingCallback {
}
