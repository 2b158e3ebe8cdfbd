/*
 * Draws a horizontal page slider: a track image with a thumb that shows the current page number
 * and can be dragged to choose another page. Touch events move the thumb and compute the page
 * under it, and on release the page is clamped into range and fed back through setCurrentPage.
 * Page and count changes are not applied at once but posted to a SliderHandler, which calls
 * updateThumb to re-add and place the thumb, sliding it between pages, and after a drag passes the
 * selected page to the Layer listener. onLayout fills trackLeft and trackWidth, which updateThumb
 * and the drag maths read.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class PageSlider extends FrameLayout {
	/**
	 * Static, so shared by every PageSlider; true only between a press on the thumb and its
	 * release or cancel.
	 */
	public static Boolean dragging = false;

	/**
	 * Set from the track bitmap's height in each constructor; being static, the last slider built
	 * sets it for all.
	 */
	static int trackHeight = 0;

	/**
	 * Pixels added on every side of the thumb's hit rectangle when testing a press.
	 */
	private static int touchSlop = 5;

	private Handler handler = null;

	Layer pageListener;

	int pageCount = 0;

	int currentPage = 0;
	int prevPage;

	private Context context = null;

	private final int modeIdle = 1;

	private final int modePressed = 2;

	private final int modeMoving = 3;
	
	MiscueView track;

	int trackWidth;

	int trackLeft = 20, bottomOffset;

	RelativeLayout thumbContainer;

	PageNumberView dragLabel;

	PageNumberView currentLabel;

	private int savedPage = 0;

	int selectedPage = 0;

	int thumbWidth;

	private boolean touchingThumb = false;

	/**
	 * pageStep is track pixels per page step; updateThumb sets it and ACTION_MOVE divides by it.
	 */
	float lastTouchX, pageStep = 0, edgeGap = 15;

	int thumbLeft;

	boolean laidOut = false;

	public PageSlider(Context ctx, Layer listener) {
		super(ctx);
		this.context = ctx;
		this.pageListener = listener;
		bottomOffset = DimensionScaler.sliderTrackAreaHeight / 2;

		track = new MiscueView(this.context);
		Bitmap trackBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.page_slider_track);
		trackHeight = trackBitmap.getHeight();
		android.widget.FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				trackBitmap.getWidth(), trackHeight);
		param.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Centres the track on a line bottomOffset above the bottom. Example:
		// sliderTrackAreaHeight 40 gives bottomOffset 20; an 8 px track gets bottomMargin 16 and
		// spans 16 to 24 px above the bottom.
		param.bottomMargin = bottomOffset - trackHeight / 2;
		this.addView(track, param);

		currentLabel = new PageNumberView(this, this.context);
		dragLabel = new PageNumberView(this, this.context);

		Bitmap thumbBitmap, themedThumbBitmap;
		thumbBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.curpage);
		BitmapDrawable themedThumbDrawable;

		themedThumbBitmap = ThemeUtils.themeBitmap(thumbBitmap);
		themedThumbDrawable = new BitmapDrawable(themedThumbBitmap);
		currentLabel.setBackgroundDrawable(themedThumbDrawable);

		thumbWidth = DimensionScaler.sliderThumbWidth;
		// The container is only built here; updateThumb adds it to this layout, removing and
		// re-adding it on every update.
		thumbContainer = new RelativeLayout(this.context);
		int padding = DimensionScaler.sliderThumbPadding;
		thumbContainer.setPadding(padding, 0, padding, padding);

		RelativeLayout.LayoutParams dragLabelParams = new RelativeLayout.LayoutParams(
				DimensionScaler.sliderDragLabelSize, DimensionScaler.sliderDragLabelSize);
		dragLabelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		thumbContainer.addView(dragLabel, dragLabelParams);

		RelativeLayout.LayoutParams currentLabelParams = new RelativeLayout.LayoutParams(
				DimensionScaler.sliderThumbWidth, DimensionScaler.sliderCurrentLabelHeight);
		currentLabelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		currentLabelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		thumbContainer.addView(currentLabel, currentLabelParams);

		// SliderHandler binds to the constructing thread's Looper, so updateThumb and the listener
		// call run there after the current event returns.
		this.handler = new SliderHandler(this);
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		this.trackLeft = track.getLeft();
		this.trackWidth = track.getWidth();

		// laidOut turns true once currentLabel has a non-zero width and then stays true.
		if (currentLabel != null && currentLabel.getWidth() != 0 && !laidOut) {
			laidOut = !laidOut;
		}

		// leave at least half a thumb width to the left of the track
		if (trackLeft != 0 && trackLeft < thumbWidth / 2) {
			// Example: trackLeft 10 with thumbWidth 40 becomes 20; a trackLeft of 0 is left as is.
			trackLeft = thumbWidth / 2;
		}
	}

	/**
	 * Any value is stored; message 2 makes the handler run updateThumb, and once recycle has
	 * cleared the handler only the count changes.
	 */
	public final void setPageCount(int total) {
		pageCount = total;
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	}

	/**
	 * prevPage keeps the old page so updateThumb can decide whether to animate. Message 1 defers
	 * updateThumb to the handler, which must still exist, so this is not for use after recycle.
	 */
	public final void setCurrentPage(int currentPage) {
		this.prevPage = this.currentPage;
		this.currentPage = currentPage;
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// With no pages the slider takes no part in touches and falls back to the default View
		// handling.
		if (pageCount <= 0) {
			return super.onTouchEvent(event);
		}
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (this.touchingThumb) {
				final float x = event.getX();

				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) thumbContainer
						.getLayoutParams();

				// Example: leftMargin 100 and a 30 px move right give 130. The result is held
				// between trackLeft - thumbWidth/2 and the smaller of getWidth() - thumbWidth and
				// track.getRight() - thumbWidth/2, keeping the thumb's centre over the track.
				this.thumbLeft = (int) Math.max(param.leftMargin
						+ (x - this.lastTouchX), this.trackLeft - thumbWidth
						/ 2);
				this.thumbLeft = (int) Math.min(this.thumbLeft, Math.min(
						getWidth() - thumbWidth,
						this.track.getRight() - thumbWidth / 2));

				param.leftMargin = this.thumbLeft;
				this.thumbContainer.requestLayout();

				// The offset from the leftmost stop is divided by pageStep, rounded up, plus one.
				// Example: trackLeft 50, thumbWidth 40, pageStep 100 give a leftmost stop of 30;
				// thumbLeft 180 is offset 150, ceil(1.5) is 2, so page 3; offset 0 gives page 1.
				int page = (int) Math.ceil((this.thumbLeft - (this.trackLeft - thumbWidth / 2))
						/ this.pageStep) + 1;
				// At the right stop the last page is forced whatever the rounding gave; the result
				// is then held in 1 to pageCount.
				if (this.thumbLeft == Math.min(getWidth() - thumbWidth,
						this.track.getRight() - thumbWidth / 2)) {
					page = this.pageCount;
				}
				page = Math.min(page, pageCount);
				if (page <= 1) {
					page = 1;
				}
				this.dragLabel.setText("" + page);
				this.lastTouchX = x;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (this.touchingThumb) {
				// dragLabel's text is always a page number here, set on ACTION_DOWN and on each
				// move.
				int page = Integer.parseInt(this.dragLabel.getText().toString());
				this.savedPage = this.currentPage;

				if (page <= this.pageCount && page > 0) {
					this.currentPage = page;
				}

				if (page <= 0) {
					this.currentPage = 1;
				}

				if (page > this.pageCount) {
					this.currentPage = pageCount;
				}

				this.selectedPage = this.currentPage;
				// currentPage already holds the new page, so setCurrentPage sets prevPage to the
				// same value and updateThumb places the thumb without animation. Messages 1 and 3
				// are handled in order, so the thumb moves before pageListener hears of the page.
				this.setCurrentPage(this.currentPage);
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);

				this.touchingThumb = false;
				dragging = false;
				this.requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_DOWN:
			// Stops ancestors from intercepting the rest of the gesture; released again on up or
			// cancel.
			this.requestDisallowInterceptTouchEvent(true);
			float x = event.getX();
			final float y = event.getY();
			Rect hitRect = new Rect();

			this.thumbContainer.getHitRect(hitRect);
			hitRect.left -= PageSlider.touchSlop;
			hitRect.top -= PageSlider.touchSlop;
			hitRect.right += PageSlider.touchSlop;
			hitRect.bottom += PageSlider.touchSlop;

			if (hitRect.contains((int) x, (int) y)) {
				this.touchingThumb = true;
				dragging = true;
				// The resting label stays empty during the drag. updateThumb sets it again, or the
				// thumb's animation when it ends.
				this.currentLabel.setText("");
				int page = this.currentPage;
				this.dragLabel.setVisibility(View.VISIBLE);
				this.dragLabel.setBackgroundResource(R.drawable.cursorpage);
				// The cast needs R.drawable.cursorpage to load as a BitmapDrawable, whose bitmap
				// is then re-themed through ThemeUtils.
				Drawable drawable = this.dragLabel.getBackground();
				if (null != drawable) {
					BitmapDrawable bt = (BitmapDrawable) drawable;
					this.dragLabel.setBackgroundDrawable(new BitmapDrawable(
							ThemeUtils.themeBitmap(bt.getBitmap())));
				}
				this.dragLabel.setText("" + page);
				this.lastTouchX = x;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (this.touchingThumb) {
				this.touchingThumb = false;
				dragging = false;
				// Puts the thumb back on the current page; updateThumb hides the drag label and
				// sets the resting one.
				this.setCurrentPage(this.currentPage);
			}
			this.requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}

		// True even for presses off the thumb, so this view keeps receiving the gesture's later
		// events.
		return true;
	}

	void updateThumb() {
		android.widget.FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) this.thumbContainer
				.getLayoutParams();
		// The track is child 0, added first, so a positive index means the thumb container is
		// attached.
		if (this.indexOfChild(thumbContainer) > 0) {
			this.removeView(thumbContainer);
			this.dragLabel.setVisibility(View.GONE);
		}

		// Example: trackWidth 300 and 4 pages give 100 px per page; a single page uses the whole
		// width as its step.
		this.pageStep = (float) this.trackWidth
				/ (pageCount == 1 ? 1 : (pageCount - 1));

		float startX = (currentPage - 1) * this.pageStep;

		this.currentLabel.setVisibility(View.VISIBLE);

		android.widget.FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// Centres the thumb on the page's track position. Example: page 3, pageStep 100, trackLeft
		// 50, thumbWidth 40 give 200 + 50 - 20 = 230, then held to at least 0 and at most the same
		// right stop as dragging.
		int initX = (int) startX + this.trackLeft - thumbWidth / 2;
		if (initX < 0) {
			initX = 0;
		}

		lp.leftMargin = Math
				.min(initX, Math.min(getWidth() - thumbWidth, this.track.getRight() - thumbWidth / 2));

		lp.gravity = Gravity.BOTTOM;
		int height = currentLabel.getHeight();
		// Before the label is measured, the curpage bitmap's height is used, or 20 if decoding
		// yields null.
		if(height==0)
		{
			Bitmap currPageBg = BitmapFactory.decodeResource(getResources(),
					R.drawable.curpage);
			if(currPageBg!=null)
			{
				height = currPageBg.getHeight();
			}else
			{
				height = 20;
			}
		}
		// Puts the label's vertical centre on the track's centre, less the container's bottom
		// padding.
		lp.bottomMargin = this.getBottom()
				- (height / 2 + this.track.getTop() + this.track
						.getHeight() / 2) - this.thumbContainer.getPaddingBottom();

		// Old left minus new left; 0 when the container has no params yet, as before its first
		// add.
		float prevMargin = param == null ? 0 : (param.leftMargin - lp.leftMargin);

		this.addView(this.thumbContainer, lp);

		if (prevPage != currentPage) {
			// Starts offset by prevMargin as a fraction of the parent width and ends at 0, so the
			// thumb appears to slide from its old spot.
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, prevMargin / getWidth(),
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					0, Animation.RELATIVE_TO_PARENT, 0);
			// Example: prevMargin 200 px, 4 pages and a 2-page jump give 200 * 4 / 2 = 400 ms.
			int duration = Math.abs((int) prevMargin * pageCount / (prevPage - currentPage));
			ta.setDuration(duration);
			thumbContainer.startAnimation(ta);
			ta.setAnimationListener(new PageAnimationListener(this));
		} else {
			// With an animation, PageAnimationListener sets the label when it ends.
			currentLabel.setText("" + currentPage);
		}
		if(AppConstants.debugMode)
		{
			Log.e("progress",new StringBuilder("prePage is :")
			.append(prevPage).append("   currentPage is ")
			.append(currentPage).append(
					"   param.leftMargin:").append(
					param == null ? 0 : param.leftMargin).append(
					"  lp.leftMargin").append(lp.leftMargin).toString());
		}
		
	}

	/**
	 * Decodes and themes the thumb background again so the current ThemeUtils colours apply, then
	 * redraws label and track.
	 */
	public final void refresh() {
		if (this.currentLabel != null) {
			Bitmap thumbBitmap, themedThumbBitmap;
			BitmapDrawable themedThumbDrawable;
			thumbBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.curpage);
			themedThumbBitmap = ThemeUtils.themeBitmap(thumbBitmap);
			themedThumbDrawable = new BitmapDrawable(themedThumbBitmap);
			currentLabel.setBackgroundDrawable(themedThumbDrawable);
			this.currentLabel.invalidate();
		}

		if (this.track != null) {
			this.track.invalidate();
		}
	}

	/**
	 * After this, setPageCount does nothing and PageAnimationListener skips its label; touch
	 * handling and setCurrentPage use these fields, so they need the slider not yet recycled.
	 */
	public final void recycle() {
		this.handler = null;
		this.context = null;
		this.track = null;
		this.currentLabel = null;
		this.dragLabel = null;
		this.pageListener = null;
		this.thumbContainer = null;
	}
	
}
