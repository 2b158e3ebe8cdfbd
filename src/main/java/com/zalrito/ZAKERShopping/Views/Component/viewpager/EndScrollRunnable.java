/*
 * Runnable that calls access$800 on its ViewPager and then has the pager populate its pages again.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

final class EndScrollRunnable implements Runnable {
    final ViewPager viewPager;

    EndScrollRunnable(ViewPager viewpager) {
        super();
        viewPager = viewpager;
    }

    @Override
    public final void run() {
        ViewPager.access$800(viewPager);
        viewPager.populate();
    }
}
