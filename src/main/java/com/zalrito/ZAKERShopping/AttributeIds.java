package com.zalrito.ZAKERShopping;

/**
 * Used to hold on to styles and attribute IDs.
 */
public final class AttributeIds {
    /**
     * Attribute ID arrays kept in one place so they can be shared wherever styled attributes are
     * read.
     */
    public static final int[] attrsSingle = new int[] {
            2130771968
    };

	 /**
	  * Mixes two platform attributes, orientation and background, with app-defined attribute IDs.
	  */
	 public static final int[] attrsPrimary = new int[] {
	         android.R.attr.orientation,
	         android.R.attr.background,
	         2130771969,
	         2130771970,
	         2130771971,
	         2130771972,
	         2130771973,
	         2130771974,
	         2130771975
	 };

	 public static final int[] attrsSecondary = new int[] {
	         2130771976,
	         2130771977,
	         2130771978,
	         2130771979,
	         2130771980,
	         2130771981,
	         2130771982,
	         2130771983
	 };

}
