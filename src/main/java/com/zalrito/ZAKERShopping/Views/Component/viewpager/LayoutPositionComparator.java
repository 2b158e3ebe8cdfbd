/*
 * Comparator over ViewPager children. Views that are not decor come before decor views, and views
 * of the same kind sort by ascending layout position. Each view must carry ViewPager.LayoutParams,
 * or the cast throws.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.view.View;

import java.util.Comparator;

final class LayoutPositionComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj1) {
        View view = (View) obj;
        View view1 = (View) obj1;
        ViewPager.LayoutParams layoutparams = (ViewPager.LayoutParams) view.getLayoutParams();
        ViewPager.LayoutParams layoutparams1 = (ViewPager.LayoutParams) view1.getLayoutParams();
        // The flags map to 0 and 1. Example: a decor view against a non-decor view gives 1 - 0 =
        // 1, so the decor view sorts last.
        if (layoutparams.isDecor != layoutparams1.isDecor)
            return ((int) ((layoutparams.isDecor ? 1 : 0) - (layoutparams1.isDecor ? 1 : 0)));
        else
            return layoutparams.position - layoutparams1.position;
    }
}
