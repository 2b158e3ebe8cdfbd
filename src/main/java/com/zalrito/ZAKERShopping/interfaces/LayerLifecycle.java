package com.zalrito.ZAKERShopping.interfaces;

/**
 * One-shot listener of a layer (BaseLayer.setStateListener): release() is called, and the listener
 * dropped, when the layer is next activated (onActivated).
 */
public interface LayerLifecycle {
	void release();
}
