/*
 * While the highlight animation runs, it raises the tab bar's highlighting flag and clears the old
 * tab's background, so only the moving rectangle shows.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.View;
import android.view.animation.Animation;

final class TabAnimationListener implements Animation.AnimationListener {
    final View view;
    final TabBarView tabBar;

    TabAnimationListener(TabBarView tabBarView, View view) {
        this.tabBar = tabBarView;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        tabBar.highlighting = true;
        view.setBackgroundResource(0);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        tabBar.highlighting = false;
        // selectedIndex was already updated by selectTab, so the newly selected tab gets the
        // indicator background.
        tabBar.updateTabBackgrounds(tabBar.selectedIndex);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
