package com.zalrito.ZAKERShopping.Activities;

/**
 * Listener for theme changes.
 */
public interface ThemeListener {

	/**
	 * Applies the current theme.
	 */
	public void applyTheme();
}
