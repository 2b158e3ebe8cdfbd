package com.zalrito.ZAKERShopping.interfaces;

/**
 * Page/tab side of the home screen.
 */
public interface HomeTabCallback {
	int getTabCount();

	int getDefaultTab();

	void onPageSelected(int position);

	void showPage(int page);
}
