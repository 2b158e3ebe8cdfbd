/*
 * Runs the delayed part of a page switch. It captures the current and previous layers into the
 * owner's snapshot fields, reusing the earlier bitmaps, and then starts the swipe. If a capture
 * fails, it hides the animation view, shows both layers and falls back to slideWithoutSnapshot.
 */
package com.zalrito.ZAKERShopping.Views;

import android.view.View;

import com.zalrito.ZAKERShopping.interfaces.Layer;

/**
 * 交互、转场View 切换的Runnable
 */
final class SwapRunnable implements Runnable {
	private final PageSwitchView owner;
	private final boolean forward;

	SwapRunnable(PageSwitchView owner, boolean goForward) {
		this.owner = owner;
		forward = goForward;
	}

	@Override
	public void run() {
		Layer leftView = owner.getCurrentLayer(), rightView = owner.getPreviousLayer();
		if (!forward && rightView != null) {
			// On a backward switch, the previous layer is shown before it is captured.
			rightView.show(); // 请求重新加载数据
		}
		// 截屏
		owner.firstSnapshot = PageSwitchView.captureView(leftView.getView(),
				owner.firstSnapshot);
		owner.secondSnapshot = rightView == null ? null : PageSwitchView
				.captureView(rightView.getView(), owner.secondSnapshot);

		// Capture counts as failed when the current layer's snapshot is null, or when a previous
		// layer exists but its snapshot is null.
		if (owner.firstSnapshot == null
				|| (owner.secondSnapshot == null && leftView != null && rightView != null)) {
			// 如果截屏不成功，就直接显示别的页面了
			owner.animView.setVisibility(View.GONE);
			leftView.show();
			rightView.show();
			leftView.bringToFront();
			owner.slideWithoutSnapshot(forward);
		} else {
			// 1: 向左滑动, 2: 向右滑动
			int direction = forward ? 1 : 2;
			owner.forward = forward;
			// The previous layer's snapshot is passed as the old page and the current layer's as
			// the new page.
			owner.animView.startSwipe(direction, owner.secondSnapshot,
					owner.firstSnapshot);
		}
	}
}
