/*
 * Image view that drops in with an animation when created and can be slid away. initView loads
 * five animation resources, gives each step's listener the next one, starts the first, and
 * prepares a 500 ms slide that moves the view up by a full screen height. onTouchEvent decides
 * what happens next. A tap that stays within the touch slop calls the listener's onHide, and a
 * steep vertical drag longer than a sixth of the view height starts the slide. While dismissed is
 * true, neither reacts.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

public class DropADContentView extends ZAKERImage {
    protected TranslateAnimation slideAnimation = null;
    /**
     * Receives onHide on a tap; while it is null, taps do nothing.
     */
    HomeVisibilityListener listener = null;
    boolean dismissed = false;
    /**
     * Cap passed to the velocity computation on release.
     */
    private int maxFlingVelocity;
    private int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Where the current gesture went down; used for the tap test and for the total drag distance,
     * and reset to 0 on up.
     */
    float downY = 0;
    float downX = 0;

    /**
     * Previous move position, used for the per-step steepness test; it is not advanced once a
     * slide has started.
     */
    float lastY = 0;
    float lastX = 0;
    private Animation dropAnimation = null;

    public DropADContentView(Context context) {
        super(context);
        initView();
    }

    public DropADContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }


    private void initView() {
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        touchSlop = vc.getScaledTouchSlop();

        this.setPlaceholderScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.setPlaceholderResource(R.drawable.loading);
        this.setBitmapScaleType(ImageView.ScaleType.CENTER_CROP);
        Context context = this.getContext();
        this.clearAnimation();
        setDrawingCacheEnabled(true);
        // the drop animation is a chain of five steps, each one starting the next
        dropAnimation = AnimationUtils.loadAnimation(context, R.anim.ad_down_1);
        Animation downAnimation2 = AnimationUtils.loadAnimation(context, R.anim.ad_down_2);
        Animation downAnimation3 = AnimationUtils.loadAnimation(context, R.anim.ad_down_3);
        Animation downAnimation4 = AnimationUtils.loadAnimation(context, R.anim.ad_down_4);
        Animation downAnimation5 = AnimationUtils.loadAnimation(context, R.anim.ad_down_5);
        // The first step starts during construction, so the view begins dropping as soon as it
        // exists.
        startAnimation(dropAnimation);
        dropAnimation.setAnimationListener(new DropADSlideAnimationListener(this, this, downAnimation2));
        downAnimation2.setAnimationListener(new DropADSlideAnimationListener(this, this, downAnimation3));
        downAnimation3.setAnimationListener(new DropADSlideAnimationListener(this, this, downAnimation4));
        downAnimation4.setAnimationListener(new DropADSlideAnimationListener(this, this, downAnimation5));
        downAnimation5.setAnimationListener(new DropAnimationEndListener(this));
        slideAnimation = new TranslateAnimation(0, 0, 0, -AppConstants.screenHeight);
        slideAnimation.setDuration(500);
        // Fill-after keeps the view at its end position, a screen height up, after the slide
        // instead of snapping back.
        slideAnimation.setFillAfter(true);
        slideAnimation.setAnimationListener(new DropADAnimationListener(this));
    }


    /**
     * Replays the drop from its first step, reusing the same listeners.
     */
    public final void showFallback() {
        setAnimation(dropAnimation);
        startAnimation(dropAnimation);
    }

    public final void startSlideAnimation() {

        setAnimation(slideAnimation);
        startAnimation(slideAnimation);
    }

    public final void setListener(HomeVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true, so this view receives every event of any gesture whose down it
     * receives.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on the first touch and reused for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(event);
        final int action = event.getAction();
        float currentY = event.getY();
        final float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (AppConstants.debugMode) {
                    Log.e("", "MotionEvent.ACTION_DOWN");
                }
                downY = event.getY();
                downX = event.getX();
                lastY = downY;
                lastX = downX;
                break;
            case MotionEvent.ACTION_UP:
                if (AppConstants.debugMode) {
                    Log.e("", "MotionEvent.ACTION_UP");
                }
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float upX = event.getX();
                float upY = event.getY();
                // a tap that did not move past the touch slop
                if ((Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop) && !dismissed && listener != null) {
                    listener.onHide();
                }
                lastY = 0;
                lastX = 0;
                downY = 0;
                downX = 0;

                break;
            case MotionEvent.ACTION_MOVE:
                if (AppConstants.debugMode) {
                    Log.e("", "MotionEvent.ACTION_MOVE");
                }
                // These deltas are measured from the previous move, not from the down.
                float deltaY = currentY - lastY;
                float deltaX = x - lastX;

                // a steep vertical drag over a sixth of the height slides the view away
                boolean checkMove = Math.abs(deltaY) / Math.abs(deltaX) > Math.tan(Math.PI / 3) && Math.abs(currentY - downY) > this.getHeight() / 6 && !dismissed;
                if (checkMove) {
                    startSlideAnimation();
                }
                // lastY and lastX advance only when no slide starts.
                if (!checkMove) {
                    lastY = currentY;
                    lastX = x;
                }
                break;
        }
        return true;
    }

}
