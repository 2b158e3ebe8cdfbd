/*
 * Sends a DropDownPanel's touch events to its gesture detector unless the panel is animating, and
 * always consumes them, so touches are never passed on.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

final class DropDownPanelTouchListener
        implements View.OnTouchListener
{

    DropDownPanelTouchListener(DropDownPanel dropdownpanel)
    {
        panel = dropdownpanel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(!panel.animating)
        {
            int i = motionevent.getAction();
            // On ACTION_DOWN (0) the parent stops intercepting so it cannot take over the drag,
            // and a panel attached to a frame is raised above its siblings.
            if(i == 0)
            {
                panel.requestDisallowInterceptTouchEvent(true);
                if(panel.attachedToFrame)
                    panel.bringToFront();
            }
            // An UP (1) or CANCEL (3) that the detector did not consume, such as a release with no
            // qualifying fling, schedules message 2000 (prepareFling, then onMove) 10 ms out.
            if(!panel.gestureDetector.onTouchEvent(motionevent) && (i == 1 || i == 3))
            {
                long l = SystemClock.uptimeMillis();
                panel.lastFrameTime = l;
                panel.nextFrameTime = l + 10L;
                DropDownPanel.startAnimating(panel);
                panel.handler.removeMessages(1000);
                panel.handler.removeMessages(2000);
                panel.handler.sendMessageAtTime(panel.handler.obtainMessage(2000), panel.nextFrameTime);
            }
        }
        return true;
    }

    final DropDownPanel panel;
}
