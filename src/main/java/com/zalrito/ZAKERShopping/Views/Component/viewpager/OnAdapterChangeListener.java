/*
 * Empty public interface; it declares no callbacks for implementers.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

public interface OnAdapterChangeListener {

}
