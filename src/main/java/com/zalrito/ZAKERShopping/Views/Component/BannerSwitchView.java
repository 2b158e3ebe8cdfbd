/*
 * A horizontally paging container that lays its children side by side, each sized exactly to this
 * view, and lets the user drag or fling between them. onInterceptTouchEvent takes the gesture away
 * from children once a horizontal drag passes the touch slop. onTouchEvent then scrolls with the
 * finger and, on release, picks a target page from the fling velocity or from the nearest page.
 * snapToScreen moves the first or last child to the other end, so the pages form a loop, and
 * starts a Scroller animation that computeScroll drives frame by frame. Both touch paths share
 * touchState, downX and the scroller.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class BannerSwitchView extends ViewGroup {

	private static final String TAG = BannerSwitchView.class.getSimpleName();

	/**
	 * Width of one page, refreshed from getWidth() by initChildWidth() before each page
	 * calculation; it is 0 until the first refresh.
	 */
	private int childWidth;

	/**
	 * Obtained lazily on the first touch event, then recycled and cleared on up or cancel, so each
	 * gesture starts with a fresh tracker.
	 */
	private VelocityTracker velocityTracker;

	/**
	 * X of the last handled event; onTouchEvent advances it on every move, so each scrollBy covers
	 * only the distance since the previous event.
	 */
	private float downX;

	@SuppressWarnings("unused")
	private Context context;

	/**
	 * Index of the child scrolled into view. It starts at 1 and is not reassigned here; instead
	 * snapToScreen rotates the children so the page being shown ends up at index 1 again.
	 */
	private int currentScreen = 1;

	/**
	 * activity当前状态，0为正常摆放状态，1为用户正在通过手势操作屏幕
	 */
	private int touchState = 0;

	private Scroller scroller;

	/**
	 * 引入触摸运动的canonical(可量化)数。 如果设备用dip表示的实际距离超过这个数值，那么就将超过的事件理解为一次“滑动“。
	 */
	private int touchSlop;

	private Matrix matrix;
	private Camera camera;

	private float maxRotation = 90;


	/**
	 * 构造函数，使用的是Context + AttributeSet + Style
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public BannerSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		camera = new Camera();
		matrix = new Matrix();
	}

	/**
	 * 构造函数，使用的是Context + AttributeSet
	 * @param context
	 * @param attributeSet
	 */
	public BannerSwitchView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}


	/**
	 * 增加视图方法，调用了父类的addView方法
	 * @param view
	 */
	public void addView(View view) {
		super.addView(view);
	}

	/**
	 * 附加view到父层级关系中，调用父类的方法
	 * @param child
	 * @param index
	 * @param params
	 */
	@Override
	protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}


	/**
	 * 计算动画的方法，不断调用invalidate重绘
	 */
	public void computeScroll() {
		// computeScrollOffset returns false once the animation ends, which stops the redraw chain;
		// until then each pass scrolls to the interpolated position and posts another redraw.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 绘制视图
	 * @param canvas
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}	


	@Override
	public void dispatchWindowFocusChanged(boolean hasFocus) {
		Log.d("Windows", "dispatchWindowFocusChanged -- >"
				+ getChildAt(currentScreen));
		super.dispatchWindowFocusChanged(hasFocus);
	}

	@Override
	public void dispatchWindowVisibilityChanged(int visibility) {
		Log.d("Windows", "dispatchWindowVisibilityChanged -- >"
				+ getChildAt(currentScreen));
		super.dispatchWindowVisibilityChanged(visibility);
	}

	@Override
	protected void onAttachedToWindow() {
		Log.d("Windows", "onAttachedToWindow -- >"
				+ getChildAt(currentScreen));
		super.onAttachedToWindow();
	}



	@Override
	protected void onDetachedFromWindow() {
		Log.d("Windows", "onDetachedFromWindow -- >"
				+ getChildAt(currentScreen));
		super.onDetachedFromWindow();
	}



	/**
	 * 将事件事件分发至合适的目标函数（拦截事件判断函数）,覆写方法
	 * @param event
	 * @return true 拦截事件交给 onTouchEvent 方法处理 或 false 继续分发给子视图
	 */
	public boolean onInterceptTouchEvent(MotionEvent event) {
		Log.d(TAG, "onInterceptTouchEvent-slop:" + touchSlop);
		//获取触摸动作
		final int action = event.getAction();
		//设定拦截标志，对touch事件的处理
		boolean flag = false;

		//如果发生移动、而且我们正在拖动状态
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			flag = true;// 然后拦截事件
		} else {
			//获取x轴的大小
			final float x = event.getX();
			
			switch (action) {
			//手指按下屏幕，记录位置
			case MotionEvent.ACTION_DOWN: 
				//标记原位置
				downX = x;
				//标记是否拖动状态（我们提供拦截标记），如果touchState！=0，则是拖动状态，那么询问是否确定拦截touch事件标记
				touchState = scroller.isFinished() ? 0 : 1;
				break;

				//手指离开屏幕 或者 事件被终止
			case MotionEvent.ACTION_CANCEL: 
			case MotionEvent.ACTION_UP: 
				// 不再拖动
				touchState = 0;
				break;
				//手指正在移动
			case MotionEvent.ACTION_MOVE:
				//得到偏移量
				final int xDiff = (int) Math.abs(downX - x);
				//判断偏移量是否大于touchslop 即用户是否在滑动
				if (xDiff > touchSlop) {
					// 如果在滑动中，更新标记
					touchState = 1;
				}
				break;
			}
			//返回是否拦截的标记
			flag = touchState != 0;
		}
		//返回
		return flag;	
	}


	/**
	 * 需要重写此方法，组件的大小和位置。ViewGroup的getChildCount()方法得到当前包含了多少个子View，通过getChildAt(int n)可以得到想要的View
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;

		final int childCount = getChildCount();

		// Children sit edge to edge in child order and GONE ones are skipped; three children 480
		// px wide start at 0, 480 and 960.
		for (int i=0; i<childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft+childWidth, childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}	
	}


	/**
	 * 宽高都必须是EXACTLY模式，用同样的参数测量每个子视图，并滚动到当前屏幕的位置。
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		Log.e(TAG, "onMeasure width = " + width);

		// Exact mode is required because the page width is taken straight from the spec size.
		if (widthMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only canmCurScreen run at EXACTLY mode!");
		}

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode != MeasureSpec.EXACTLY) {
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		}

		// 测量每个子视图
		int count = getChildCount();
		// Every child gets the parent's exact specs, so each page matches this view. Afterwards
		// the view scrolls to currentScreen * width, e.g. 480 for a 480 px view, which shows child
		// 1.
		for (int i=0; i<count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// 改变画布的偏移位置,滚动到当前屏幕
		scrollTo(currentScreen * width, 0);
	}


	/**
	 * 边界已经完成，后续为一些手势和动作检测对应的函数实现
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		int velocityX = 0;
		int action = event.getAction();
		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "event down!");
			// Stopping any snap in progress lets the finger take over from the current scroll
			// position.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			downX = x;
			break;

		case MotionEvent.ACTION_MOVE:
			// Scroll to follow the motion event
			int deltaX = (int) (downX - x);
			downX = x;
			scrollBy(deltaX, 0);
			break;

		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// A unit of 1000 gives pixels per second, the unit of the ±600 thresholds below.
			velocityTracker.computeCurrentVelocity(1000);
			velocityX = (int) velocityTracker.getXVelocity();
			Log.d(TAG, "velocityX:" + velocityX + "; event : up");
			// Positive velocity means the finger moved right, so the previous page is chosen. At
			// the first or last index the fling rule does not apply and the nearest page is used
			// instead.
			if (velocityX > 600 && currentScreen > 0) {
				// Fling hard enough to move left
				Log.d(TAG, "snap left");
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -600
					&& currentScreen < getChildCount() - 1) {
				// Fling hard enough to move right
				Log.d(TAG, "snap right");
				snapToScreen(currentScreen + 1);
			} else {
				initChildWidth();
				// Rounds to the nearest page: scrollX 730 with width 480 gives (730 + 240) / 480 =
				// 2.
				snapToScreen((getScrollX() + childWidth / 2) / childWidth);
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			initChildWidth();
			snapToScreen((getScrollX() + childWidth / 2) / childWidth);
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		}
		// Every event is consumed, so the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d("Windows", "onWindowFocusChanged -- >"
				+ getChildAt(currentScreen));
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		Log.d("Windows", "onWindowVisibilityChanged -- >"
				+ getChildAt(currentScreen));
		super.onWindowVisibilityChanged(visibility);
	}

	@Override
	public void requestChildFocus(View child, View focused) {
		Log.d("requestChildFocus", "child = " + child);
		super.requestChildFocus(child, focused);
	}

	/**
	 * Assigns whenever childWidth differs from the current width, so a resize is picked up.
	 */
	private void initChildWidth() {
		if (childWidth != getWidth()) {
			childWidth = getWidth();
		}
	}

	private void snapToScreen(int whichScreen) {
		int width;
		// The target is clamped to the range 0 to childCount - 1.
		int i = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		initChildWidth();
		int sx = getScrollX();
		int dx = i * childWidth - sx;
		// When the view is already aligned to the target, nothing is rotated or animated.
		if (sx != i * childWidth) {
			// Moving forward: the first child goes to the end, which shifts the content one page
			// left, so the start position drops by one width. With width 100, current page 1,
			// scrollX 150 and target 2, sx becomes 150 + 100 - 200 = 50 and dx is 50, so the
			// scroll ends at 100, on index 1 again.
			if (i > currentScreen) {
				width = getChildCount();
				View child = getChildAt(0);// 取得第1个屏幕View
				removeViewAt(0);// 需要屏幕移除
				addView(child, width - 1);// 在末尾插入该屏幕
				dx = i * childWidth - sx;
				sx = sx + childWidth - i * childWidth;
			} else if (i < currentScreen) {
				width = getChildCount();
				View child = getChildAt(width - 1);
				removeViewAt(width - 1);
				addView(child, 0);
				dx = -sx;
				sx = sx + childWidth;
			}
			// The duration is one millisecond per pixel, so 50 px takes 50 ms; invalidate starts
			// the computeScroll loop.
			scroller.startScroll(sx, 0, dx, 0, Math.abs(dx) * 1);
			invalidate();
		}
	}
}
