/*
 * Holds three constant arrays of attribute resource ids for code that reads styled attributes.
 */
package com.zalrito.ZAKERShopping;

/**
 * Used to hold on to styles and attribute IDs.
 */
public final class AttributeIds {
    public static final int[] attrsSingle = new int[] {
            R.attr.vpiCirclePageIndicatorStyle
    };

	 /**
	  * When such an array is passed to obtainStyledAttributes, each id's position is its index in
	  * the returned TypedArray, so the entries must keep their order.
	  */
	 public static final int[] attrsPrimary = new int[] {
	         android.R.attr.orientation,
	         android.R.attr.background,
	         R.attr.centered,
	         R.attr.fillColor,
	         R.attr.pageColor,
	         R.attr.radius,
	         R.attr.snap,
	         R.attr.strokeColor,
	         R.attr.strokeWidth
	 };

	 public static final int[] attrsSecondary = new int[] {
	         R.attr.duration,
	         R.attr.direction,
	         R.attr.handle,
	         R.attr.content,
	         R.attr.closeOnTap,
	         R.attr.ratio,
	         R.attr.openedHandle,
	         R.attr.closedHandle
	 };

}
