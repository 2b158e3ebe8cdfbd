/*
 * Turns gestures on a DropDownPanel into drag and fling state on the panel. onDown clears the
 * offsets and marks the scroll history empty with -1. Each onScroll adds to the drag offset, sets
 * the panel's translation along its orientation, and shifts the last two raw positions and times.
 * onFling turns that history into a velocity and, above 50 px/s, schedules the panel's frame loop
 * on its handler. startX and startY hold the running offset for the vertical and horizontal cases.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

final class DropDownPanelGestureListener
        implements GestureDetector.OnGestureListener
{

    DropDownPanelGestureListener(DropDownPanel dropdownpanel)
    {
        super();
        startX = 0.0F;
        startY = 0.0F;
        panel = dropdownpanel;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent)
    {
        float f = -1F;
        startX = 0.0F;
        startY = 0.0F;
        // -1 means no sample yet; onFling checks for it to choose which two samples to measure
        // between.
        panel.prevScrollX = panel.lastScrollX = f;
        panel.prevScrollY = panel.lastScrollY = f;
        panel.prevScrollTime = f;
        panel.lastScrollTime = f;
        panel.prepareAnimation();
        if(panel.collapsed)
        {
            if(panel.listener != null)
                panel.listener.onExpanded();
        } else
        if(panel.listener != null)
            panel.listener.onCollapsed();
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        boolean flag = false;
        panel.state = PanelState.FLYING;
        float f2;
        float f4;
        long l;
        // With fewer than two scrolls since onDown, prevScroll is still -1, so the speed is taken
        // between the last scroll point and the fling event.
        if(panel.prevScrollX == -1F && panel.prevScrollY == -1F)
        {
            f2 = (panel.lastScrollX - motionevent.getRawX()) / (panel.lastScrollTime - motionevent.getEventTime()) * 1000F;
            f4 = (panel.lastScrollY - motionevent.getRawY()) / (panel.lastScrollTime - motionevent.getEventTime()) * 1000F;
        } else
        {
            // The divisor is the elapsed ms between the last two scrolls, so ×1000 gives pixels per
            // second.
            f2 = (panel.lastScrollX - panel.prevScrollX) / (panel.lastScrollTime - panel.prevScrollTime) * 1000F;
            f4 = (panel.lastScrollY - panel.prevScrollY) / (panel.lastScrollTime - panel.prevScrollTime) * 1000F;
        }
        if(panel.orientation == LinearLayout.VERTICAL)
            f2 = f4;
        panel.velocity = f2;
        // Below 50 px/s this returns false, so the touch listener's release path schedules the
        // settle frame instead. For example, 30 px between samples 20 ms apart gives (30 / 20) ×
        // 1000 = 1500 px/s, enough to fling.
        if(Math.abs(panel.velocity) > 50F)
        {
            if(panel.velocity > 0.0F)
                panel.acceleration = panel.baseAcceleration;
            else
                panel.acceleration = -panel.baseAcceleration;
            // The first frame is due 10 ms from now; removing both message codes first keeps only
            // one frame loop queued.
            l = SystemClock.uptimeMillis();
            panel.lastFrameTime = l;
            panel.nextFrameTime = l + 10L;
            DropDownPanel.startAnimating(panel);
            panel.handler.removeMessages(1000);
            panel.handler.removeMessages(2000);
            // onScroll sets busy, so after a drag message 2000 runs prepareFling before onMove;
            // otherwise 1000 goes straight to onMove.
            if(panel.busy)
                panel.handler.sendMessageAtTime(panel.handler.obtainMessage(2000), panel.nextFrameTime);
            else
                panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.nextFrameTime);
            flag = true;
        }
        return flag;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        float f2 = 0.0F;
        // macrameView is made visible on the first scroll of a drag.
        if(panel.macrameView.getVisibility() != View.VISIBLE)
            panel.macrameView.setVisibility(View.VISIBLE);
        panel.busy = true;
        panel.state = PanelState.TRACKING;
        float f3;
        if(panel.orientation == LinearLayout.VERTICAL)
        {
            // Gesture distances are previous minus current, so subtracting them sums the drag
            // since onDown: three scrolls of distanceY -10 leave startX at 30. The sum is passed
            // to clamp with -panelHeight..0 for direction 0 and 0..panelHeight otherwise, and
            // becomes translateY.
            startX = startX - f1;
            if(panel.direction == 0)
            {
                DropDownPanel dropdownpanel = panel;
                int i = -panel.panelHeight;
                f3 = DropDownPanel.clamp(startX, i, 0);
            } else
            {
                DropDownPanel dropdownpanel1 = panel;
                int j = panel.panelHeight;
                f3 = DropDownPanel.clamp(startX, 0, j);
            }
        } else
        {
            // Horizontally, distanceX accumulates in startY, bounded -panelWidth..0 for direction
            // 2 and 0..panelWidth otherwise, and becomes translateX with translateY zeroed.
            startY = startY - f;
            if(panel.direction == 2)
            {
                DropDownPanel dropdownpanel2 = panel;
                int k = -panel.panelWidth;
                f3 = 0.0F;
                f2 = DropDownPanel.clamp(startY, k, 0);
            } else
            {
                DropDownPanel dropdownpanel3 = panel;
                int l = panel.panelWidth;
                f3 = 0.0F;
                f2 = DropDownPanel.clamp(startY, 0, l);
            }
        }
        if(f2 != panel.translateX || f3 != panel.translateY)
        {
            panel.translateX = f2;
            panel.translateY = f3;
            panel.invalidate();
        }
        panel.invalidate();
        // The older sample moves into prev before the current event's raw position and time become
        // last, giving onFling its two latest samples.
        panel.prevScrollX = panel.lastScrollX;
        panel.prevScrollY = panel.lastScrollY;
        panel.prevScrollTime = panel.lastScrollTime;
        panel.lastScrollX = motionevent1.getRawX();
        panel.lastScrollY = motionevent1.getRawY();
        panel.lastScrollTime = motionevent1.getEventTime();
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent)
    {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        return false;
    }

    float startX;
    float startY;
    final DropDownPanel panel;
}
