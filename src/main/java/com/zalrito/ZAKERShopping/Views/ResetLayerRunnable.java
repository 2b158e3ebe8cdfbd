/*
 * Posted after a right swipe finishes; like HideLayerRunnable, it hides the animation view and
 * sets enabled to true.
 */
package com.zalrito.ZAKERShopping.Views;

import android.view.View;

/**
 * 延迟把层隐藏掉并恢复交互
 */
final class ResetLayerRunnable implements Runnable {

	private final PageSwitchView owner;

	ResetLayerRunnable(PageSwitchView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.animView.setVisibility(View.GONE);
		owner.enabled = true;
	}
}
