/*
 * Set by TabBarView to show or hide its scroll arrows when scrolling stops.
 */
package com.zalrito.ZAKERShopping.Views.Component;

interface ScrollArrowListener {
    void setLeftVisible(boolean visible);

    void setRightVisible(boolean visible);
}
