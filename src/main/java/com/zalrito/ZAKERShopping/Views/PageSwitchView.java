/*
 * Switches between stacked layers using screenshots. animateSlide shows the LayerAnimateView and
 * posts SwapRunnable 50 ms later. SwapRunnable captures the current and previous layers, then
 * either starts a swipe or falls back to the parent's slide. As the animation's delegate, this
 * class blocks dispatch and hides both pagers when a swap begins. When a swap is done, it recycles
 * the snapshots, brings the current layer to the front and re-enables dispatch. It then posts a
 * runnable that hides the animation view and sets enabled 150 ms later.
 */
package com.zalrito.ZAKERShopping.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Views.Anim.LayerAnimateView;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.PageSwitchDelegate;

/**
 * 页面切换View，负责通过截屏方式显示上一级主页
 */
public final class PageSwitchView extends SlidingLayerView implements PageSwitchDelegate {

	/**
	 * Kept at child index 0 so it is drawn below the other children; onLayerReset re-adds it
	 * there.
	 */
	LayerAnimateView animView;

	boolean forward;

	// bitmap截屏
	Bitmap firstSnapshot, secondSnapshot;

	public PageSwitchView(FragmentActivity context) {
		super(context);
		// Uses the screen height as the travel distance, so the incoming page moves one full
		// screen vertically.
		animView = new LayerAnimateView(context, AppConstants.screenHeight);
		animView.setListener(this);
		addView(animView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	protected final void animateSlide(boolean goForward) {
		animView.setVisibility(View.VISIBLE);
		// The capture and the swipe start run in SwapRunnable, one 50 ms post later.
		postDelayed(new SwapRunnable(this, goForward), 50);
	}

	/**
	 * 截屏失败时直接使用父类的切换方式
	 */
	final void slideWithoutSnapshot(boolean goForward) {
		super.animateSlide(goForward);
	}

	@Override
	public final void onSwapBegin() {
		dispatchDisabled = true; // 禁用用户交互事件分发
		getCurrentLayer().hidePager();// 挂起过渡页面
		Layer bottomLayer = getPreviousLayer();
		if (bottomLayer != null) {
			bottomLayer.hidePager();// 挂起当前页面
		}
	}

	/**
	 * 两屏切换动画完成，处理本类资源
	 */
	@Override
	public final void onSwipeLeftDone() {

		resetSlide();
		if (firstSnapshot != null) {
			firstSnapshot.recycle();
			firstSnapshot = null;
		}
		if (secondSnapshot != null) {
			secondSnapshot.recycle();
			secondSnapshot = null;
		}
		getCurrentLayer().bringToFront();
		// Dispatch is re-enabled right away, but enabled becomes true only when the runnable runs
		// 150 ms later.
		postDelayed(new HideLayerRunnable(this), 150);
		dispatchDisabled = false;
	}

	@Override
	public final void onSwipeRightDone() {
		resetSlide();
		if (firstSnapshot != null) {
			firstSnapshot.recycle();
			firstSnapshot = null;
		}
		if (secondSnapshot != null) {
			secondSnapshot.recycle();
			secondSnapshot = null;
		}

		Layer h = getCurrentLayer();
		if (h != null) {
			h.bringToFront();
		}
		postDelayed(new ResetLayerRunnable(this), 150);
		dispatchDisabled = false;
	}

	private SwitchListener switchListener = null;

	/**
	 * view截屏
	 * 
	 * @param view
	 * @param bmp
	 * @return
	 */
	static final Bitmap captureView(final View view, Bitmap bmp) {
		// Reuses bmp if it is still live; otherwise it allocates screenWidth × (screenHeight −
		// statusBarHeight) in RGB_565, e.g. 1080 × (1920 − 60) = 1080×1860. Returns null when the
		// view is null or allocation runs out of memory. The white fill makes transparent areas
		// come out white.
		Bitmap bmp2 = null;
		if (view != null) {
			if (bmp == null || bmp.isRecycled()) {
				try {
					bmp = Bitmap.createBitmap(AppConstants.screenWidth, AppConstants.screenHeight
							- AppConstants.statusBarHeight, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError ome) { // 内存不足，就不重复显示同层过渡了
					System.gc();
					return bmp2;
				}
			}

			if (!bmp.isRecycled()) {
				Canvas canvas = new Canvas(bmp);
				canvas.drawColor(0xFFFFFFFF);
				view.draw(canvas);

				bmp2 = bmp;
			}
		}
		return bmp2;

	}

	@Override
	public final void onLayerReset() {
		super.onLayerReset();
		// Removing and re-adding the view puts it back at index 0 after the parent's reset.
		removeView(animView);
		addView(animView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	public final void setListener(SwitchListener switchListener) {
		this.switchListener = switchListener;
	}

	@Override
	public final boolean handleBack() {
		// When the parent leaves back unhandled, the switch listener is notified and false is
		// returned.
		if (!super.handleBack()) {
			if (switchListener != null) {
				switchListener.onSwitchDone();
			}
			return false;
		}
		return true;
	}
}
