/*
 * Empty marker interface; implementing it adds no methods or behaviour.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

public interface LayerListenerMarker {
}
