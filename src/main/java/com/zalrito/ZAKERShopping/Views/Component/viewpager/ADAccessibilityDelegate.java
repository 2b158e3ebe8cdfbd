/*
 * Accessibility delegate for an ADViewPager. It reports ViewPager's class name on events and node
 * info, and marks the node from whether the adapter has more than one page. It turns actions 4096
 * and 8192 into moves to the next or previous item. onInitializeAccessibilityNodeInfo and
 * performAccessibilityAction use the same bounds checks, so an action is offered only when
 * performing it would move the pager.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class ADAccessibilityDelegate extends AccessibilityDelegateCompat {
    /**
     * Read on every call rather than cached, so each check sees the pager's adapter and current
     * item at that moment.
     */
    final ADViewPager viewPager;

    ADAccessibilityDelegate(ADViewPager viewPager) {
        super();
        this.viewPager = viewPager;
    }

    @Override
    public final void d(View view, AccessibilityEvent accessibilityevent) {
        super.d(view, accessibilityevent);
        accessibilityevent.setClassName(ViewPager.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info)
    {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.b(ViewPager.class.getName());
        // Example: a null adapter or a count of 1 gives false, and a count of 3 gives true.
        info.i(viewPager.adapter != null && viewPager.adapter.getCount() > 1);
        // Forward is offered for items 0 through count-2; with 3 pages, item 2 gets no 4096.
        if(viewPager.adapter != null && viewPager.currentItem >= 0 && viewPager.currentItem < viewPager.adapter.getCount() - 1)
            info.a(4096);
        // Backward is offered from item 1 upward; item 0 never gets 8192.
        if(viewPager.adapter != null && viewPager.currentItem > 0 && viewPager.currentItem < viewPager.adapter.getCount())
            info.a(8192);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle)
    {
        // The base delegate handles the action first; only actions it declines reach the page
        // switch below.
        if(super.performAccessibilityAction(view, i, bundle))
            return true;
        switch(i)
        {
        case 4096: 
            if(viewPager.adapter != null && viewPager.currentItem >= 0 && viewPager.currentItem < viewPager.adapter.getCount() - 1)
            {
                viewPager.setCurrentItem(viewPager.currentItem + 1);
                return true;
            } else
            {
                return false;
            }

        case 8192: 
            if(viewPager.adapter != null && viewPager.currentItem > 0 && viewPager.currentItem < viewPager.adapter.getCount())
            {
                viewPager.setCurrentItem(viewPager.currentItem - 1);
                return true;
            } else
            {
                return false;
            }
        }
        // Any other action id is reported as not handled.
        return false;
    }
}
