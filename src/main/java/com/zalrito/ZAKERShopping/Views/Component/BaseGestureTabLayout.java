/*
 * Abstract layout that adds the ListContainer contract to GestureTabLayout's tap detection;
 * subclasses provide the interface's methods.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;

import com.zalrito.ZAKERShopping.interfaces.ListContainer;

public abstract class BaseGestureTabLayout extends GestureTabLayout implements ListContainer {

	public BaseGestureTabLayout(Context context) {
		super(context);
	}

}
