/*
 * Callback interface that a cache-clearing task calls once its work has finished.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public interface CacheClearListener {
	public void onFinished();
}
