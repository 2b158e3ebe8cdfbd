/*
 * Comparator that orders File objects by last-modified time, oldest first, treating a null file as
 * time 0 so it sorts first.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import java.io.File;
import java.util.Comparator;

final class FileTimeComparator implements Comparator {
    final ShopDataManager api;

    FileTimeComparator(ShopDataManager api) {
        this.api = api;
    }

    // orders files from oldest to newest modification time
    public final int compare(Object dd, Object dd2) {
        File d1 = (File) dd;
        File d2 = (File) dd2;

        long diff = getLastModified(d1) - getLastModified(d2);
        // Taking the sign of the long difference avoids truncating it to an int, which could flip
        // the order.
        return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
    }


    private static long getLastModified(File f) {
        return f != null ? f.lastModified() : 0;
    }
}
