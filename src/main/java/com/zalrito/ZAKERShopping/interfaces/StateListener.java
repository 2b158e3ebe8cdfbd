package com.zalrito.ZAKERShopping.interfaces;

/**
 * Marker of the stage data (adapter/StageDataManager); nothing is called through it.
 */
public interface StateListener {
}
