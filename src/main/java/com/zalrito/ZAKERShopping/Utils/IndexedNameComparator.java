package com.zalrito.ZAKERShopping.Utils;

import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.Comparator;

/**
 * Orders friends by their index letter, then by name, so friends of one letter are adjacent
 * (AddFriendPopupWindow builds its sections from neighbours). A null letter or name sorts first.
 */
public final class IndexedNameComparator implements Comparator<IndexedName> {

	@Override
	public int compare(IndexedName first, IndexedName second) {
		int result = compareText(first.getLetter(), second.getLetter());
		if (result == 0) {
			result = compareText(first.getName(), second.getName());
		}
		return result;
	}

	private static int compareText(String a, String b) {
		if (a == null) {
			return (b == null) ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		return a.compareToIgnoreCase(b);
	}
}
