/*
 * Runnable that calls access$800 on its ADViewPager and then has the pager populate its pages
 * again.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

final class ADEndScrollRunnable implements Runnable {
    final ADViewPager viewPager;

    ADEndScrollRunnable(ADViewPager viewpager) {
        super();
        viewPager = viewpager;
    }

    @Override
    public final void run() {
        ADViewPager.access$800(viewPager);
        viewPager.populate();
    }
}
