/*
 * Posted after a left swipe finishes; it hides the owner's animation view and sets enabled to
 * true.
 */
package com.zalrito.ZAKERShopping.Views;

import android.view.View;

/**
 * 延迟把层隐藏掉
 */
final class HideLayerRunnable implements Runnable {
	final PageSwitchView owner;

	HideLayerRunnable(PageSwitchView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.animView.setVisibility(View.GONE);
		owner.enabled = true;
	}
}
