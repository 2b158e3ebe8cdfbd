/*
 * Comparator that orders ADItemInfo records by ascending position.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import java.util.Comparator;

final class ADItemInfoComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        ADItemInfo ii1 = (ADItemInfo) o1;
        ADItemInfo ii2 = (ADItemInfo) o2;
        // Example: positions 3 and 5 give -2, so position 3 sorts first.
        return ii1.position - ii2.position;
    }
}
