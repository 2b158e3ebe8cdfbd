/*
 * Slides a content child in and out beside a handle child along one of four directions (0 and 1
 * vertical, 2 and 3 horizontal), and paints a darkening gradient shade behind its children.
 * startExpand and startCollapse call prepareAnimation, which moves state from READY to
 * ABOUT_TO_ANIMATE and records in collapsed whether the content was visible, then post a handler
 * message. prepareFling gives the motion a signed speed and acceleration, and onMove advances
 * translateX or translateY each step, posting handler message 1000 for the next 10 ms step until
 * an end is reached. dispatchDraw reads state, collapsed and the offsets every frame to shift the
 * canvas and fade the shade, and onLayout supplies the travel distance from the content's size.
 * When the motion ends, onMove sets READY again, swaps the strap icon and handle height, hides the
 * content if it closed, and notifies the listener.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.AttributeIds;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class DropDownPanel extends LinearLayout {

	/**
	 * Limits value to the range min to max; if min exceeds max the result is max, because Math.min
	 * is applied last.
	 */
	static float clamp(float value, int min, int max) {
		return Math.min(Math.max(value, min), max);
	}

	/**
	 * Marks the panel as animating and always reports true.
	 */
	static boolean startAnimating(DropDownPanel panel) {
		panel.animating = true;
		return true;
	}

	// Advances the running animation by one frame and schedules the next one.
	static void onMove(DropDownPanel panel) {
		if (panel.animating) {
			// The gap since the last frame is turned into seconds because velocity is kept in
			// pixels per second and acceleration in pixels per second squared.
			long now = SystemClock.uptimeMillis();
			float elapsed = (now - panel.lastFrameTime) / 1000.0F;
			// The old velocity is kept so the position step uses the speed at the start of the
			// frame: s += v0*t + a*t*t/2 while v becomes v0 + a*t. At density 2 (v0 = 2400, a =
			// 4000) a 10 ms frame moves 24 + 0.2 = 24.2 px and raises v to 2440.
			float oldVelocity = panel.velocity;
			float acceleration = panel.acceleration;
			panel.velocity = acceleration * elapsed + oldVelocity;
			panel.lastFrameTime = now;
			switch (panel.direction) {
			// Direction 0: the offset runs from -panelHeight (content fully hidden) to 0 (fully
			// shown); crossing either end clamps it there and ends the motion, and only the hidden
			// end sets the content GONE.
			case 0:
				panel.translateY = panel.translateY + oldVelocity * elapsed + 0.5F * acceleration * elapsed * elapsed;
				if (panel.translateY > 0.0F) {
					panel.translateY = 0.0F;
					panel.state = PanelState.READY;
					panel.animating = false;
					break;
				}
				if (panel.translateY < -panel.panelHeight) {
					panel.translateY = -panel.panelHeight;
					panel.contentView.setVisibility(View.GONE);
					panel.state = PanelState.READY;
					panel.animating = false;
				}
				break;
			// Direction 1 mirrors case 0 on the positive side: 0 is shown and +panelHeight is
			// hidden.
			case 1:
				panel.translateY = panel.translateY + oldVelocity * elapsed + 0.5F * acceleration * elapsed * elapsed;
				if (panel.translateY < 0.0F) {
					panel.translateY = 0.0F;
					panel.state = PanelState.READY;
					panel.animating = false;
					break;
				}
				if (panel.translateY > panel.panelHeight) {
					panel.translateY = panel.panelHeight;
					panel.contentView.setVisibility(View.GONE);
					panel.state = PanelState.READY;
					panel.animating = false;
				}
				break;
			// Directions 2 and 3 keep the same bounds on translateX with panelWidth, 2 on the
			// negative side and 3 on the positive side.
			case 2:
				panel.translateX = panel.translateX + oldVelocity * elapsed + 0.5F * acceleration * elapsed * elapsed;
				if (panel.translateX > 0.0F) {
					panel.translateX = 0.0F;
					panel.state = PanelState.READY;
					panel.animating = false;
					break;
				}
				if (panel.translateX < -panel.panelWidth) {
					panel.translateX = -panel.panelWidth;
					panel.contentView.setVisibility(View.GONE);
					panel.state = PanelState.READY;
					panel.animating = false;
				}
				break;
			case 3:
				panel.translateX = panel.translateX + oldVelocity * elapsed + 0.5F * acceleration * elapsed * elapsed;
				if (panel.translateX < 0.0F) {
					panel.translateX = 0.0F;
					panel.state = PanelState.READY;
					panel.animating = false;
					break;
				}
				if (panel.translateX > panel.panelWidth) {
					panel.translateX = panel.panelWidth;
					panel.contentView.setVisibility(View.GONE);
					panel.state = PanelState.READY;
					panel.animating = false;
				}
				break;
			default:
				break;
			}
			// Redraw on every frame, the last one included, so dispatchDraw picks up the clamped
			// offset and the new state.
			panel.invalidate();
			if (!panel.animating) {
				// Once stopped, the handle's height and the strap icon follow collapsed:
				// WRAP_CONTENT and the close icon when closed, MATCH_PARENT and the open icon when
				// open.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) panel.handleView.getLayoutParams();
				Bitmap bitmap = null;
				if (panel.collapsed) {
					layoutParams.height = LayoutParams.WRAP_CONTENT;
					bitmap = ThemeUtils.themeBitmap(BitmapFactory.decodeResource(panel.getResources(),
							R.drawable.icon_category_close_state));
				} else if (!panel.collapsed) {
					layoutParams.height = LayoutParams.MATCH_PARENT;
					bitmap = ThemeUtils.themeBitmap(BitmapFactory.decodeResource(panel.getResources(),
							R.drawable.icon_category_open_state));
				}
				if (panel.strapView != null) {
					panel.strapView.setImageBitmap(bitmap);
				}
				panel.handleView.setLayoutParams(layoutParams);
				// macrameView visibility changes here only when a listener is set.
				// (the touch-down already told onExpanded/onCollapsed; the end of the motion is the
				// drag's end: onDragEnd once open, where the categories load, onDragStart once closed)
				if (panel.listener != null) {
					if (panel.collapsed) {
						panel.listener.onDragStart();
						if (panel.macrameView != null) {
							panel.macrameView.setVisibility(View.INVISIBLE);
						}
					} else {
						panel.listener.onDragEnd();
						if (panel.macrameView != null) {
							panel.macrameView.setVisibility(View.VISIBLE);
						}
					}
				}
				// busy is cleared only here, after the motion has fully ended.
				panel.busy = false;
			} else {
				// The next frame is timed from the previous scheduled time rather than from now,
				// so frames stay on a fixed 10 ms grid even when a message is handled late;
				// elapsed still uses the real gap.
				panel.nextFrameTime += 10L;
				panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextFrameTime);
			}
		}
	}

	// Sets the start velocity and acceleration of the animation and decides the final state.
	static void prepareFling(DropDownPanel panel) {
		// collapsed is true when the content was visible at the start (see prepareAnimation), so
		// the motion heads toward hiding it. startSpeed and baseAcceleration are taken with the sign
		// pointing toward the target end.
		switch (panel.direction) {
		case 0:
			if (panel.collapsed) {
				panel.velocity = -panel.startSpeed;
				panel.acceleration = -panel.baseAcceleration;
				break;
			}
			panel.velocity = panel.startSpeed;
			panel.acceleration = panel.baseAcceleration;
			// While the state is still ABOUT_TO_ANIMATE and translateX is 0, the offset is first
			// put at the hidden end so the content moves in from out of view; cases 1 to 3 do the
			// same at their own hidden end.
			if (panel.translateX == 0.0F && panel.state == PanelState.ABOUT_TO_ANIMATE) {
				panel.translateY = -panel.panelHeight;
			}
			break;
		case 1:
			if (panel.collapsed) {
				panel.velocity = panel.startSpeed;
				panel.acceleration = panel.baseAcceleration;
				break;
			}
			panel.velocity = -panel.startSpeed;
			panel.acceleration = -panel.baseAcceleration;
			if (panel.translateX == 0.0F && panel.state == PanelState.ABOUT_TO_ANIMATE) {
				panel.translateY = panel.panelHeight;
			}
			break;
		case 2:
			if (panel.collapsed) {
				panel.velocity = -panel.startSpeed;
				panel.acceleration = -panel.baseAcceleration;
				break;
			}
			panel.velocity = panel.startSpeed;
			panel.acceleration = panel.baseAcceleration;
			if (panel.translateX == 0.0F && panel.state == PanelState.ABOUT_TO_ANIMATE) {
				panel.translateX = -panel.panelWidth;
			}
			break;
		case 3:
			if (panel.collapsed) {
				panel.velocity = panel.startSpeed;
				panel.acceleration = panel.baseAcceleration;
				break;
			}
			panel.velocity = -panel.startSpeed;
			panel.acceleration = -panel.baseAcceleration;
			if (panel.translateX == 0.0F && panel.state == PanelState.ABOUT_TO_ANIMATE) {
				panel.translateX = panel.panelWidth;
			}
			break;
		default:
			break;
		}
		// For a fling, collapsed is derived from the direction and the sign of the velocity (>
		// binds tighter than ^): direction 0 with velocity -2400 gives true ^ false = true,
		// closing; direction 1 with +2400 gives false ^ true = true, also closing.
		if (panel.state == PanelState.FLYING) {
			panel.collapsed = (panel.direction == 0 || panel.direction == 2) ^ panel.velocity > 0.0F;
		}
		// A closing drag released within a tenth of the height (vertical) or a fifth of the width
		// (horizontal) of the open position reverses speed and acceleration and flips collapsed,
		// so the panel springs back open; with panelHeight 600 the limit is 60 by integer
		// division, so an offset of -45 snaps back.
		if (panel.state == PanelState.TRACKING) {
			if (panel.collapsed) {
				if (panel.orientation == LinearLayout.VERTICAL && Math.abs(panel.translateY) < panel.panelHeight / 10
						|| panel.orientation == LinearLayout.HORIZONTAL && Math.abs(panel.translateX) < panel.panelWidth / 5) {
					panel.velocity = -panel.velocity;
					panel.acceleration = -panel.acceleration;
					panel.collapsed = !panel.collapsed;
				}
			} else if ((panel.orientation != LinearLayout.VERTICAL || !(Math.abs(panel.translateY) > panel.panelHeight / 10))
					&& panel.orientation == LinearLayout.HORIZONTAL) {
				Math.abs(panel.translateX);
				int width = panel.panelWidth;
			}
		}
		// Any other state, such as ABOUT_TO_ANIMATE, becomes CLICK, which dispatchDraw renders the
		// same way as a drag or fling.
		if (panel.state != PanelState.FLYING && panel.state != PanelState.TRACKING) {
			panel.state = PanelState.CLICK;
		}
	}

	/**
	 * Only one listener is held; a later call replaces it, and with null onMove makes no
	 * end-of-motion callbacks and leaves macrameView as it is.
	 */
	public final void setListener(DropDownPanelCallback dppaneldropdownlistener) {
		listener = dppaneldropdownlistener;
	}

	/**
	 * The body matches startCollapse: the way the panel moves is set by prepareAnimation from the
	 * content's current visibility, not by which of the two is called. Pending 1000 and 2000
	 * messages are removed first, so only the newly posted message 2000, due 10 ms ahead, remains.
	 */
	public final void startExpand() {
		prevScrollX = prevScrollY = lastScrollX = lastScrollY = -1F;
		lastScrollTime = prevScrollTime = -1F;

		prepareAnimation();
		lastFrameTime = SystemClock.uptimeMillis();
		nextFrameTime = lastFrameTime + 10L;
		animating = true;
		handler.removeMessages(1000);
		handler.removeMessages(2000);
		handler.sendMessageAtTime(handler.obtainMessage(2000), nextFrameTime);

	}

	/**
	 * Same steps as startExpand; called while the content is hidden, it opens the panel.
	 */
	public final void startCollapse() {
		prevScrollX = prevScrollY = lastScrollX = lastScrollY = -1F;
		lastScrollTime = prevScrollTime = -1F;

		prepareAnimation();
		lastFrameTime = SystemClock.uptimeMillis();
		nextFrameTime = lastFrameTime + 10L;
		animating = true;
		handler.removeMessages(1000);
		handler.removeMessages(2000);
		handler.sendMessageAtTime(handler.obtainMessage(2000), nextFrameTime);
	}

	public final boolean isContentVisible() {
		return contentView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Inflation constructor: indices 0 to 5 of AttributeIds.attrsSecondary give duration (default
	 * 550), direction (default 1), handle id, content id, closeOnTap and ratio.
	 */
	public DropDownPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new DropDownPanelHandler(this, (byte) 0);
		macrameView = null;
		strapView = null;
		paint = new Paint();
		gradientColors = (new int[] { Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255),
				Color.argb(130, 61, 61, 61) });
		touchListener = new DropDownPanelTouchListener(this);
		busy = false;
		TypedArray typedarray = context.obtainStyledAttributes(attrs, AttributeIds.attrsSecondary);
		duration = typedarray.getInteger(0, 550);
		direction = typedarray.getInteger(1, 1);
		closeOnTap = typedarray.getBoolean(4, false);
		// With base 0 and pbase 1, only a parent-relative fraction such as 85%p yields a non-zero
		// ratio (0.85); values outside 0 to 1 fall back to 0, which turns off the ratio sizing in
		// onMeasure.
		ratio = typedarray.getFraction(5, 0, 1, 0.0F);
		if (ratio < 0.0F || ratio > 1.0F)
			ratio = 0.0F;
		// A missing handle or content id is only recorded here and thrown after recycle(), so the
		// TypedArray is released first; when both are missing, the content message is the one
		// thrown.
		IllegalArgumentException illegalargumentexception = null;
		handleId = typedarray.getResourceId(2, 0);
		if (handleId == 0)
			illegalargumentexception = new IllegalArgumentException((new StringBuilder(String.valueOf(typedarray.getPositionDescription())))
					.append(": The handle attribute is required and must refer to a valid child.").toString());
		contentId = typedarray.getResourceId(3, 0);
		if (contentId == 0)
			illegalargumentexception = new IllegalArgumentException((new StringBuilder(String.valueOf(typedarray.getPositionDescription())))
					.append(": The content attribute is required and must refer to a valid child.").toString());
		typedarray.recycle();
		// Speeds are scaled from dp to pixels with rounding: at density 1.5, 1200 * 1.5 + 0.5 =
		// 1800.5 gives startSpeed 1800 px/s, and baseAcceleration becomes 3000 px/s².
		float f = getResources().getDisplayMetrics().density;
		startSpeed = (int) ((1200F * f) + 0.5F);
		baseAcceleration = (int) ((2000F * f) + 0.5F);
		if (illegalargumentexception != null)
			throw illegalargumentexception;
		// Directions 0 and 1 give a vertical layout; 2, 3 and any other value give a horizontal
		// one.
		orientation = direction != 0 && direction != 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL;
		setOrientation(orientation);
		state = PanelState.READY;
		gestureListener = new DropDownPanelGestureListener(this);
		gestureDetector = new GestureDetector(gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		setBaselineAligned(false);
	}

	// 用于给遮罩上图画
	View macrameView;
	/**
	 * strapView shows the open or close icon; it and macrameView are found in onFinishInflate and
	 * stay null when the panel is built with the code constructor.
	 */
	ImageView strapView;
	Paint paint;
	private DropDownPanelGestureListener gestureListener;
	GestureDetector gestureDetector;
	View handleView;
	View contentView;
	/**
	 * The content's size from the last onLayout, which is the distance an animation travels.
	 */
	int panelWidth;
	int panelHeight;
	private int[] gradientColors;
	final Handler handler;
	View.OnTouchListener touchListener;
	
	float lastScrollX;
	float lastScrollY;

	float prevScrollX;
	float prevScrollY;

	float lastScrollTime;
	float prevScrollTime;

	/**
	 * Signed toward the target end by prepareFling, in px/s; acceleration is in px/s².
	 */
	float velocity;
	boolean animating;
	boolean attachedToFrame;
	// The content starts hidden (GONE): at rest that is the collapsed state, which draws no shade.
	boolean collapsed = true;
	/**
	 * lastFrameTime is the uptimeMillis of the last processed frame; nextFrameTime is when the
	 * next frame message is due.
	 */
	long lastFrameTime;
	long nextFrameTime;
	private int duration;
	private int handleId;
	private int contentId;
	/**
	 * Canvas offsets applied in dispatchDraw while moving; 0 means fully shown.
	 */
	float translateX;
	float translateY;
	/**
	 * READY at rest, ABOUT_TO_ANIMATE after prepareAnimation, and TRACKING, FLYING or CLICK while
	 * moving; onMove sets READY again at the end.
	 */
	PanelState state;
	boolean busy;
	private boolean closeOnTap;
	private float ratio;
	DropDownPanelCallback listener;
	int direction;
	int orientation;
	/**
	 * Pixel values derived once from the screen density in the constructors.
	 */
	final int startSpeed;
	final int baseAcceleration;

	float acceleration;

	/**
	 * Builds the panel in code with direction 0, duration 550 and ratio 0.85 as set below; the
	 * handle gets a gray background and the content starts GONE.
	 */
	public DropDownPanel(Context context, View contentview, View handleview, int duration, int direction) {
		super(context);
		handler = new DropDownPanelHandler(this, (byte) 0);
		macrameView = null;
		strapView = null;
		paint = new Paint();
		this.gradientColors = new int[]{Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(0, 255, 255, 255), Color.argb(130, 61, 61, 61)};
		touchListener = new DropDownPanelTouchListener(this);
		busy = false;
		this.duration = 550;
		this.direction = 0;
		closeOnTap = false;
		ratio = 0.85f;
		contentView = contentview;
		handleView = handleview;
		handleView.setBackgroundColor(Color.GRAY);
		float density = getResources().getDisplayMetrics().density;
		this.startSpeed = (int) (1200.0f * density + 0.5f);
		this.baseAcceleration = (int) (2000.0f * density + 0.5f);
		boolean verticalDirection = (this.direction == 0) || (this.direction == 1);
		this.orientation = verticalDirection ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
		setOrientation(this.orientation);
		this.state = PanelState.READY;
		this.gestureListener = new DropDownPanelGestureListener(this);
		this.gestureDetector = new GestureDetector(this.gestureListener);
		this.gestureDetector.setIsLongpressEnabled(false);
		setBaselineAligned(false);
		handleView.setClickable(true);
		handleView.setOnTouchListener(touchListener);
		// Both children are removed and added again in the order the direction needs: content
		// before the handle for 0 and 2, handle first for 1 and 3.
		removeView(handleView);
        removeView(contentView);
        if (this.direction == 0 || this.direction == 2)
        {
        	addView(contentView);
        	addView(handleView);
        }
        else
        {
        	addView(handleView);
        	addView(contentView);
        }
        contentView.setClickable(true);
        contentView.setVisibility(GONE);
        // With a ratio, the content stretches along the panel's axis into the size onMeasure gives
        // the panel.
        if (this.ratio > 0.0f)
        {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            if (this.orientation == LinearLayout.VERTICAL)
            {
            	layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else
            {
            	layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentView.setLayoutParams(layoutParams);
        }
	}

	/**
	 * The layout must contain category_macrame and drop_down_category_strap views plus the handle
	 * and content ids from the attributes; a missing handle or content throws with its resource
	 * entry name. The children are then reordered and the content hidden as in the code
	 * constructor.
	 */
	@Override
	protected void onFinishInflate() {
        super.onFinishInflate();
        macrameView = findViewById(R.id.category_macrame);
        // The mask starts hidden to match the closed panel.
        macrameView.setVisibility(View.INVISIBLE);
        strapView = (ImageView) findViewById(R.id.drop_down_category_strap);
        strapView.setImageBitmap(ThemeUtils.themeBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_category_close_state)));
        handleView = findViewById(handleId);
        if (handleView == null)
        {
            String resourceEntryName = getResources().getResourceEntryName(handleId);
            throw new RuntimeException((new StringBuilder("Your Panel must have a child View whose id attribute is 'R.id.")).append(resourceEntryName).append("'").toString());
        }
        handleView.setClickable(true);
        handleView.setOnTouchListener(touchListener);
        contentView = findViewById(contentId);
        if (contentView == null)
        {
            String resourceEntryName2 = getResources().getResourceEntryName(contentId);
            throw new RuntimeException((new StringBuilder("Your Panel must have a child View whose id attribute is 'R.id.")).append(resourceEntryName2).append("'").toString());
        }
        // addView needs the children detached first, since it throws for a child that still has a
        // parent.
        removeView(handleView);
        removeView(contentView);
        if (direction == 0 || direction == 2)
        {
        	addView(contentView);
        	addView(handleView);
        }
        else
        {
        	addView(handleView);
        	addView(contentView);
        }
        contentView.setClickable(true);
        contentView.setVisibility(View.GONE);
        if (ratio > 0.0F)
        {
            ViewGroup.LayoutParams layoutparams1 = contentView.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL)
            {
            	layoutparams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else
            {
            	layoutparams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            contentView.setLayoutParams(layoutparams1);
        }
    }

	@Override
	protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attachedToFrame records whether the direct parent is a FrameLayout; instanceof is
        // already false for null.
        ViewParent viewparent = getParent();
        if (viewparent != null && (viewparent instanceof FrameLayout))
        {
        	attachedToFrame = true;
        }
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // While the content is shown and ratio is set, the panel's size along its axis is forced
        // to that share of the parent's current size: a 1000 px tall parent with ratio 0.85 makes
        // a vertical panel exactly 850 px. When the content is hidden, the panel measures normally
        // around the handle.
        if (ratio > 0.0F && contentView.getVisibility() == View.VISIBLE)
        {
            ViewParent parent = getParent();
            if (parent != null)
            {
                View view = (View)parent;
                if (orientation == LinearLayout.VERTICAL)
                    heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)((float)view.getHeight() * ratio), android.view.View.MeasureSpec.EXACTLY);
                else
                    widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)((float)view.getWidth() * ratio), android.view.View.MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached for onMove, prepareFling and dispatchDraw, and refreshed on every layout pass.
        panelWidth = contentView.getWidth();
        panelHeight = contentView.getHeight();
    }

	@Override
	protected void dispatchDraw(Canvas canvas) {
        // Just before an opening starts, the content is already visible but must not show in
        // place, so the canvas is shifted by its full size toward the hidden side: up or left for
        // directions 0 and 2, down or right for 1 and 3.
        if (state == PanelState.ABOUT_TO_ANIMATE && !collapsed) 
        {
			int offset = (orientation == LinearLayout.VERTICAL ? panelHeight : panelWidth);
			if (direction == 2 || direction == 0) offset = -offset;
			if (orientation == LinearLayout.VERTICAL) 
			{
				canvas.translate(0, offset);
			} 
			else 
			{
				canvas.translate(offset, 0);
			}
		}
		// While moving, the shade fades with the vertical offset: alpha = 255 - |translateY| /
		// panelHeight * 255, kept within 0 to 255; with panelHeight 600 and translateY -150 this
		// gives 255 - 63 = 192.
		if (this.state == PanelState.TRACKING || this.state == PanelState.FLYING || this.state == PanelState.CLICK)
		{
			int alpha = 255 - (int) (Math.abs(translateY) / panelHeight * 255.0F);
			if (alpha < 0)
			{
				alpha = 0;
			}
			if (alpha > 255)
			{
				alpha = 255;
			}
			LayoutParams layoutparams1 = (LayoutParams) handleView.getLayoutParams();
			// The handle is stretched to MATCH_PARENT while the panel moves; onMove sets its final
			// height.
			layoutparams1.height = LayoutParams.MATCH_PARENT;
			handleView.setLayoutParams(layoutparams1);
			canvas.translate(translateX, translateY);
			paint.setAlpha(alpha);
			// The gradient is clear for its first three stops and a translucent dark grey at the
			// bottom, spread over panelHeight and clamped beyond it; drawPaint fills the whole
			// clip, so the shade lies under the children drawn next.
			Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, panelHeight, gradientColors, null, Shader.TileMode.CLAMP);
			paint.setShader(shader);
			canvas.drawPaint(paint);
		}
        // At rest and open, the shade is drawn at full alpha.
        if (this.state == PanelState.READY && !this.collapsed)
        {
            paint.setAlpha(255);
            final Shader shader = new LinearGradient(0.0f, 0.0f, 0.0f, panelHeight, gradientColors, null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            canvas.drawPaint(paint);
        }
        // Children are drawn last, over the shade and with the same canvas offset.
        super.dispatchDraw(canvas);
    }

	/**
	 * Only a panel at rest can start moving: from READY it goes to ABOUT_TO_ANIMATE, records in
	 * collapsed whether the content was visible (true means this motion closes it) and returns
	 * true; in any other state it changes nothing and returns false.
	 */
	public final boolean prepareAnimation(){
        if (this.state == PanelState.READY)
        {
            this.state = PanelState.ABOUT_TO_ANIMATE;
            this.collapsed = (this.contentView.getVisibility() == VISIBLE);
            if (!this.collapsed)
            {
            	// contentView 需为 VISIBLE 时才会被绘制
                this.contentView.setVisibility(VISIBLE);
            }
            return true;
        }
        return false;
    }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the panel is open, a touch-down asks the ancestors not to intercept the rest of
        // the gesture, so a scrolling parent cannot take over drags inside the panel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.contentView.getVisibility() == VISIBLE)
            requestDisallowInterceptTouchEvent(true);
        
        return super.dispatchTouchEvent(ev);
    }
	
	/**
	 * Sets the strap icon to match collapsed and the top bar background to ThemeUtils' colour; it
	 * uses the strap view found in onFinishInflate and looks up category_topbar_layout.
	 */
	public final void updateStrapImage() {
		Bitmap bitmap = null;
		// 修改展开闭合展示的条图
		if (collapsed) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_category_close_state);
			bitmap = ThemeUtils.themeBitmap(bitmap);
		} else if (!collapsed) {
			bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_category_open_state);
			bitmap = ThemeUtils.themeBitmap(bitmap);
		}
		strapView.setImageBitmap(null);
		strapView.setImageBitmap(bitmap);
		findViewById(R.id.category_topbar_layout).setBackgroundResource(ThemeUtils.getTopbarBgColor());
		
	}

}
