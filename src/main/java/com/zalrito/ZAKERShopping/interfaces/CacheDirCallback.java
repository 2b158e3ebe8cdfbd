package com.zalrito.ZAKERShopping.interfaces;

/**
 * Result of FetchStringTask (implemented by SettingActivity): the text that the task fetched.
 */
public interface CacheDirCallback {
	void setCachePath(String result);
}
