package com.zalrito.ZAKERShopping.Views.Anim;

/**
 * 动画结束监听器
 */
final class AnimEndListener implements com.a.a.b {
	final LayerAnimateView view;
	
	AnimEndListener(LayerAnimateView lav){
		view = lav;
	}
	
	@Override
	public final void a() {
		// Cases 1 and 2 follow LayerAnimateView's directions; any other direction gets no final
		// frame or callback.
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
