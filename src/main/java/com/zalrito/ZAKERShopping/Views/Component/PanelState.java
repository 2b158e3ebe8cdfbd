/*
 * Panel phases; onScroll sets TRACKING and onFling sets FLYING.
 */
package com.zalrito.ZAKERShopping.Views.Component;

enum PanelState
{
    ABOUT_TO_ANIMATE,
    ANIMATING,
    READY,
    TRACKING,
    FLYING,
    CLICK
}
