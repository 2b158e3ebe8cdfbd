/*
 * Listener told when a version check starts and of its progress state.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public interface VersionCheckCallback {
	public void onVersionCheckStart();
	public void onProgress(int state);
}
