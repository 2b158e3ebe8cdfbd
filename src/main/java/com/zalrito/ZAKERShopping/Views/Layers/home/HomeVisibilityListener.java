/*
 * Callback pair notified when something is shown and when it is hidden.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

public interface HomeVisibilityListener
{
  public abstract void onShow();

  public abstract void onHide();
}
