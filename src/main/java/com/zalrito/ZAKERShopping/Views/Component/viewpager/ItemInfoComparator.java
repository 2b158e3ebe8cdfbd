/*
 * Comparator that orders ItemInfo records by ascending position.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import java.util.Comparator;

final class ItemInfoComparator implements Comparator
{

    @Override
    public final int compare(Object obj, Object obj1)
    {
        ItemInfo iteminfo = (ItemInfo)obj;
        ItemInfo iteminfo1 = (ItemInfo)obj1;
        // Example: positions 7 and 2 give 5, so position 2 sorts before 7.
        return iteminfo.position - iteminfo1.position;
    }
}
