package com.zalrito.ZAKERShopping.Service.Local;

public interface TaskCallback2 {
	public void onVersionCheckStart();
	public void onProgress(int state);
}
