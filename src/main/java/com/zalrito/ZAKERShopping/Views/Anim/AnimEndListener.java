/*
 * When the swipe animator ends, redraws the final frame and tells the delegate that the left (1)
 * or right (2) swipe is done; other direction values do nothing.
 */
package com.zalrito.ZAKERShopping.Views.Anim;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 动画结束监听器
 */
final class AnimEndListener extends AnimatorListenerAdapter {
	final LayerAnimateView view;
	
	AnimEndListener(LayerAnimateView lav){
		view = lav;
	}
	
	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (view.direction) {// 结束动画
		case 1:// 向左滑到动画结束
			view.drawStatic();
			if (view.listener != null) {
				view.listener.onSwipeLeftDone();
			}
			break;
		case 2:// 向右滑到动画结束
			view.drawStatic();
			if (view.listener != null) {
				view.listener.onSwipeRightDone();
			}
			break;
		}
	}
}
