/*
 * Marker interface: it declares no methods, so implementing it requires nothing.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

public interface HomeEventListener {
	
}
