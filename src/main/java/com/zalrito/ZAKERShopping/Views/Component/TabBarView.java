/*
 * Horizontal tab bar built from PageBlock items, one TabItemView per item, each using its index as
 * its id. Fewer than five tabs split the width equally. Five or more each get a fifth of the
 * width, and with more than five the bar scrolls through a Scroller started by selectTab and by
 * flings. selectTab moves the chosen tab toward the middle and starts a HighlightAnimation, whose
 * listener toggles the flag that makes dispatchDraw paint the moving indicator. Dividers are drawn
 * over the tabs, clicks go to the OnTabClickListener, and arrow visibility goes to the
 * ScrollArrowListener.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.model.PageBlock;

import java.util.ArrayList;

/**
 * 底部TabBar 总数不大于5时 每个tab平分整个底部作为触摸区域 当总数大于5时 1.item名称固定宽度的item
 * 2.每屏可显示的item数为5个 3.超出屏幕范围时可滑动显示其他item
 */

public class TabBarView extends ViewGroup implements GestureDetector.OnGestureListener,
		View.OnClickListener {
	private static final String TAG = TabBarView.class.getSimpleName();
	/**
	 * Overscroll grows by half the finger movement while dragging past an end and resets on
	 * ACTION_UP. While either value is nonzero, flings are ignored.
	 */
	private int overscrollRight;
	private int overscrollLeft;
	/**
	 * Set in onLayout to the total slot width minus the view width. Example: 8 tabs in 1080 px
	 * give 216 * 8 - 1080 = 648.
	 */
	private int maxScrollOffset;
	private int viewWidth;
	private Scroller scroller;
	private float lastX;
	private int tabIndex = 0;
	private GestureDetector gestureDetector;

	int itemWidth;
	private int itemMargin;
	private int viewHeight;
	/**
	 * Logical scroll position tracked by drags and flings. A fling starts from this value.
	 */
	private int scrollOffset = 0;

	/**
	 * In SCROLLING state, onInterceptTouchEvent takes touches away from the tabs.
	 */
	private int state;
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	private int touchSlop;
	private OnTabClickListener clickListener;
	/**
	 * On-screen x of the tab most recently selected.
	 */
	private int highlightX = -1;
	/**
	 * Used both for the moving rectangle and for the selected tab's background.
	 */
	private int indicatorColor = 0;

	private int tabCount = 0;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * True from the start to the end of a highlight animation, as set by TabAnimationListener.
	 */
	boolean highlighting = false;
	Rect highlightRect = new Rect();

	public void setOnTabClickListener(OnTabClickListener listener) {
		clickListener = listener;
	}

	Context context;

	public TabBarView(Context context, ArrayList<PageBlock> items, int width,
			int height, int margin, int color) {
		super(context);
		indicatorColor = color;
		this.context = context;
		this.viewWidth = width;
		// Until onLayout runs, itemWidth is the full width, so every TabItemView is created with
		// that width.
		this.itemWidth = viewWidth;
		itemMargin = margin;
		this.viewHeight = height;
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(this);
		final ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();

		addTabs(items);
		if (items != null) {
			tabCount = items.size();
		}

		// The first tab gets the indicator color only when there is more than one tab. With no
		// items the count check keeps the null child from being used.
		View firstTab = getChildAt(0);
		if (getChildCount() > 1) {
			firstTab.setBackgroundColor(color);
		}
		// Laying out at full size right away triggers onLayout, which sets itemWidth and the tab
		// positions.
		layout(0, 0, width, height);
	}

	private void addTabs(ArrayList<PageBlock> items) {
		// A null list adds no tabs. The ids run from 0 upward, and selectTab compares them with 0
		// and tabCount - 1.
		if (items != null) {
			for (int i = 0; i < items.size(); ++i) {
				PageBlock item = items.get(i);
				TabItemView itemView = new TabItemView(context, itemWidth,
						viewHeight, itemMargin, items.size());
				itemView.setId(i);
				itemView.setLabel(item.getTitle().trim());
				itemView.setOnClickListener(this);
				String badge = item.getIsNew();
				if (badge != null) {
					// The badge is shown only when isNew, trimmed, equals "Y".
					if (badge.trim().equals("Y")) {
						itemView.showBadge();
					}
				}
				addView(itemView);
			}
		}
	}

	int selectedIndex = 0;

	public void selectTab(int index) {
		int lastIndex = selectedIndex;
		View selectedTab = getChildAt(index);
		View unSelectedTab = getChildAt(lastIndex);

		int desPositionX = 0;
		if (selectedTab != null) {
			int[] position = new int[2];
			selectedTab.getLocationOnScreen(position);
			highlightX = position[0];

			// This is the tab's on-screen center minus half the bar width, so a positive value
			// means the tab sits right of the middle.
			desPositionX = highlightX + selectedTab.getWidth() / 2
					- viewWidth / 2;
			int x = (selectedTab.getLeft() + selectedTab.getRight()) / 2;
			// Example: with width 1080 and 8 tabs, a slot is 216 px. Tabs whose center exceeds
			// 1188 (indices 6 and 7) scroll one slot less than centering would, or two slots less
			// for the last tab. Centers below 540 (indices 0 and 1) scroll one slot more, or two
			// for the first tab. Every scroll takes 1000 ms.
			if (tabCount > 5) {
				if (x > (tabCount - 3) * (viewWidth / 5) + viewWidth / 10) {
					if (selectedTab.getId() == tabCount - 1) {
						scroller.startScroll(getScrollX(), 0, desPositionX
								- viewWidth / 5 * 2, 0, 1000);
					} else {
						scroller.startScroll(getScrollX(), 0, desPositionX
								- viewWidth / 5 * 1, 0, 1000);
					}
				} else if (x < viewWidth / 5 * 3 - viewWidth / 10) {
					if (selectedTab.getId() == 0) {
						scroller.startScroll(getScrollX(), 0, desPositionX
								+ viewWidth / 5 * 2, 0, 1000);
					} else {
						scroller.startScroll(getScrollX(), 0, desPositionX
								+ viewWidth / 5 * 1, 0, 1000);
					}
				} else {
					scroller.startScroll(getScrollX(), 0, desPositionX, 0, 1000);
				}
				postInvalidate();
			}
		}
		// Hit rects are in parent coordinates, so the 200 ms animation runs from the old tab's
		// left edge to the new one's. The animation only starts on the next draw, so the listener
		// set afterward still receives onAnimationStart.
		if (selectedTab != null) {
			Rect lastRect = new Rect();
			unSelectedTab.getHitRect(lastRect);

			Rect currentRect = new Rect();
			selectedTab.getHitRect(currentRect);

			float lastPosition = lastRect.left;
			float currentPosition = currentRect.left;

			HighlightAnimation highlightAnimation = new HighlightAnimation(this, (int) lastPosition, (int) currentPosition);
			highlightAnimation.setDuration(200);
			selectedTab.startAnimation(highlightAnimation);
			highlightAnimation.setAnimationListener(new TabAnimationListener(this, unSelectedTab));
		}
		// This is updated last, so lastIndex above still holds the previous selection.
		selectedIndex = index;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// The rectangle is painted before the children, so the tab content draws on top of it.
		if (highlighting) {
			canvas.save();

			mHighlightPaint.setColor(indicatorColor);
			mHighlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);

			canvas.drawRect(highlightRect, mHighlightPaint);
			canvas.restore();
		}

		// 绘制子View
		super.dispatchDraw(canvas);

		// 绘制Tab分隔块线
		final int height = getHeight();
		final int width = getWidth();
		// Dividers assume equal tab widths and sit at every multiple of width/tabCount, including
		// both edges. Without tabs no dividers are drawn.
		if (tabCount == 0) {
			return;
		}
		final int tabWidth = width / tabCount;

		final Paint dividerPaint = paint;
		dividerPaint.setStrokeWidth(1.0f);
		dividerPaint.setColor(context.getResources().getColor(
				ThemeUtils.getTabbarDividerColor()));
		// Example: width 1080 and 4 tabs give tabWidth 270, with lines at x -1, 269, 539, 809 and
		// 1079.
		for (int i = 0, pos = 0; i <= tabCount; ++i, pos += tabWidth) {
			canvas.drawLine(pos - 1, 0.0f, pos - 1, height, dividerPaint);
		}
	}

	private ScrollArrowListener scrollStateListener = null;

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its position and requests another frame.
		// Once it finishes, the arrows are updated.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else {
			if (tabCount > 5) {
				int scrollX = getScrollX();
				int tabScope = (tabCount - 5) * itemWidth;
				// A local variable that hides the field. Example: 8 tabs, itemWidth 206 and margin
				// 10 give 618 - 30 = 588. Below 10 counts as the left end, and above 588 counts as
				// the right end.
				int scrollOffset = tabScope - (tabCount - 5) * itemMargin;

				if (scrollX < 10) {
					if (scrollStateListener != null) {
						scrollStateListener.setLeftVisible(false);
						scrollStateListener.setRightVisible(true);
					}
				} else if (scrollX > scrollOffset) {
					if (scrollStateListener != null) {
						scrollStateListener.setRightVisible(false);
						scrollStateListener.setLeftVisible(true);
					}
				} else {
					if (scrollStateListener != null) {
						scrollStateListener.setRightVisible(true);
						scrollStateListener.setLeftVisible(true);
					}
				}
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// A touch is taken from the tabs if a scroll is still running on ACTION_DOWN, or if a move
		// goes past touchSlop. For example, with a slop of 16, a 20 px move is intercepted.
		final float x = ev.getX();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			state = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;
		case MotionEvent.ACTION_UP:
			state = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) Math.abs(x - lastX);
			boolean xMoved = xDiff > touchSlop;
			if (xMoved) {
				state = TOUCH_STATE_SCROLLING;
			}
			break;
		}
		return state != TOUCH_STATE_REST;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final float x = event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch stops a running scroll, and its target becomes the current offset.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				scrollOffset = scroller.getFinalX();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() == 1) {
				// A positive delta means the finger moved left, which increases the offset.
				int deltaX = (int) (lastX - x);
				lastX = x;
				if (deltaX < 0) {
					if (overscrollLeft == 0) {
						if (scrollOffset > 0) {
							// Clamps at 0. Example: offset 30 and delta -50 become -30, leaving
							// the offset at 0.
							deltaX = Math.max(-scrollOffset, deltaX);
							scrollOffset += deltaX;
							break;
						} else if (scrollOffset == 0) {
							// At the left end, further rightward movement adds half of it to
							// overscrollRight, because deltaX is negative.
							overscrollRight -= deltaX / 2;
							break;
						}
					} else if (overscrollLeft > 0) {
						if (overscrollLeft >= -deltaX) {
							overscrollLeft += deltaX;
							break;
						} else {
							overscrollLeft = 0;
							break;
						}
					}
				} else if (deltaX > 0) {
					if (overscrollRight == 0) {
						if (maxScrollOffset - scrollOffset > 0) {
							// Clamps at the maximum. Example: max 648, offset 640 and delta 20
							// become 8, leaving the offset at 648.
							deltaX = Math.min(maxScrollOffset - scrollOffset,
									deltaX);
							scrollOffset += deltaX;
							break;
						} else if ((maxScrollOffset - scrollOffset != 0)
								&& (maxScrollOffset - scrollOffset >= 0)) {
							break;
						} else if (overscrollLeft > 100) {
							break;
						} else {
							overscrollLeft += deltaX / 2;
							break;
						}
					} else if (overscrollRight > 0) {
						if (overscrollRight >= deltaX) {
							overscrollRight -= deltaX;
							break;
						} else {
							overscrollRight = 0;
						}
					}
				}
				break;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (overscrollLeft > 0) {
				invalidate();
				overscrollLeft = 0;
			}
			if (overscrollRight > 0) {
				invalidate();
				overscrollRight = 0;
			}
			state = TOUCH_STATE_REST;
			break;
		}

		// The detector gets every event for fling detection. Because onDown returns true, the
		// ACTION_DOWN is accepted and later events keep arriving.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (AppConstants.debugMode) {
			Log.e("TAG", "   onFling  velocityX :" + velocityX + "   move is :"
					+ scrollOffset);
		}
		if ((overscrollLeft != 0) || (overscrollRight != 0)) {
			return false;
		}
		// Example: a velocityX of -2000 (finger moving left) gives a speed of 1500, scrolling
		// toward larger offsets. The fling is clamped to 0..maxScrollOffset.
		int speed = -(int) velocityX * 3 / 4;
		int maxMove = maxScrollOffset;
		scroller.fling(scrollOffset, 0, speed, 0, 0, maxMove, 0, 0);
		// The offset jumps to the fling's end at once. Calling computeScroll starts the first
		// frame.
		scrollOffset = scroller.getFinalX();
		computeScroll();
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		// Example: width 1080 and margin 10 give a 216 px slot and itemWidth 206, so tabs start at
		// 5, 221, 437 and so on. itemWidth is recomputed only when the bounds change.
		if (childCount >= 5) {
			if (changed) {
				itemWidth = viewWidth / 5 - itemMargin;
			}
			int chilLeft = (viewWidth / 5 - itemWidth) / 2;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				// A GONE child is skipped without taking a slot. Any other child is forced
				// VISIBLE.
				if (child.getVisibility() == View.GONE)
					continue;
				child.setVisibility(View.VISIBLE);
				int chilRight = chilLeft + itemWidth;
				child.layout(chilLeft, 0, chilRight, viewHeight);
				chilLeft = chilLeft + (viewWidth / 5);
			}
			maxScrollOffset = (viewWidth / 5) * childCount - viewWidth;
		} else if (childCount > 0) {
			if (changed) {
				itemWidth = viewWidth / childCount - itemMargin;
			}
			int chilLeft = (viewWidth / childCount - itemWidth) / 2;
			for (int i = 0; i < childCount; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == View.GONE)
					continue;
				child.setVisibility(View.VISIBLE);
				int chilRight = chilLeft + itemWidth;
				child.measure(itemWidth + chilLeft, viewHeight);
				child.layout(chilLeft, 0, chilRight, viewHeight);
				chilLeft = chilLeft + (viewWidth / childCount);
			}
			// With fewer than five tabs, integer division makes this at most 0, so flings cannot
			// scroll.
			maxScrollOffset = (viewWidth / childCount) * childCount - viewWidth;
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onTabClick(v);
		}
	}

	public void updateTabBackgrounds(int index) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// The selected tab gets the indicator color, and every other tab has its background
			// cleared.
			if (i == index) {

				((TabItemView) child).setBackgroundColor(indicatorColor);
			} else {
				child.setBackgroundResource(0);
			}
		}

		invalidate();
	}

	public void removeAllTabs() {
		int childCount = getChildCount();

		// 从末尾开始移除, 避免下标前移导致漏删
		for (int i = childCount - 1; i >= 0; --i) {
			View tab = getChildAt(i);
			removeView(tab);
		}
	}

	public void refreshSelection() {
		// Reapplies the selected background, for example after setIndicatorColor, which only
		// stores the new color.
		updateTabBackgrounds(selectedIndex);
		invalidate();
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
	}

	public void setScrollStateListener(ScrollArrowListener listener) {
		scrollStateListener = listener;
	}

}
