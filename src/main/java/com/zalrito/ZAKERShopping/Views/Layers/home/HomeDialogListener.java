/*
 * Callback contract with one method that receives a ProductItem.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.model.ProductItem;

public interface HomeDialogListener {	
	public void onProductSelected( ProductItem item );
}
