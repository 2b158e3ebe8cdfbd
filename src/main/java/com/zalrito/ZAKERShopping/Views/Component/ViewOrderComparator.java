/*
 * Orders QueuedItem objects by ascending priority.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import java.util.Comparator;

final class ViewOrderComparator implements Comparator {

	@Override
	  public final int compare(Object lhs, Object rhs) {
		QueuedItem queueditem = (QueuedItem) lhs;
		QueuedItem queueditem1 = (QueuedItem) rhs;
	    // The sign of the difference sets the order: priorities 1 and 3 give -2, so 1 sorts first.
	    return queueditem.priority - queueditem1.priority;
	  }
}
