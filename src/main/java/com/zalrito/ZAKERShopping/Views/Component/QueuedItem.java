package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Holder of a data object, a dirty flag and a priority; ViewOrderComparator sorts these by
 * priority.
 */
final class QueuedItem {
    Object data;
    boolean dirty;
    int priority;
}
