/*
 * Mutable per-page record: adapter item, position, offset, width factor and scrolling flag.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

final class ItemInfo {
    Object item;
    boolean scrolling;
    float offset, widthFactor;
    int position;
}
