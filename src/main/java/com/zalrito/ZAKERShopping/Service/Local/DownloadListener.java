/*
 * Receives a download's start, byte progress and local file path, or null.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public interface DownloadListener {
	public void onStart();
	public void onComplete(String result);
	public void onProgress(long totalBytes, long downloadCount);

}
