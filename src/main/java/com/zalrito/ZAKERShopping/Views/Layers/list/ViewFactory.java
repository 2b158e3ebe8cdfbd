/*
 * Abstract source of new header views that ListPagerAdapter places on pages.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.view.View;

public abstract class ViewFactory {
	public abstract View createView();
}
