/*
 * Comparator over child views of an ADViewPager. Views that are not decor sort before decor views,
 * and views of the same kind sort by ascending layout position. Each view's layout params must be
 * ADViewPager.LayoutParams, or the cast throws.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.view.View;

import java.util.Comparator;

final class ADLayoutPositionComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj1) {
        View view = (View) obj;
        View view1 = (View) obj1;
        ADViewPager.LayoutParams layoutparams = (ADViewPager.LayoutParams) view.getLayoutParams();
        ADViewPager.LayoutParams layoutparams1 = (ADViewPager.LayoutParams) view1.getLayoutParams();
        // The flags map to 0 and 1. Example: a non-decor view against a decor view gives 0 - 1 =
        // -1, so the non-decor view comes first.
        if (layoutparams.isDecor != layoutparams1.isDecor)
            return ((int) ((layoutparams.isDecor ? 1 : 0) - (layoutparams1.isDecor ? 1 : 0)));
        else
            return layoutparams.position - layoutparams1.position;
    }
}
