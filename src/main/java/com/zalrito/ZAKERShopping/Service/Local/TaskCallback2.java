package com.zalrito.ZAKERShopping.Service.Local;

public interface TaskCallback2 {
	public void onStart();
	public void onProgress(int state);
}
