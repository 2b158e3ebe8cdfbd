package com.zalrito.ZAKERShopping.smoothie;

/**
 * The loader that an AsyncListView hands to its AdapterHelper (setLoadCallback). Nothing in the
 * project calls a member on it; while one is set the helper counts as installed.
 */
public interface AsyncCallback {
}
