/*
 * Slides TabBarView's highlightRect from one tab's left edge to another's. Each frame rewrites the
 * rectangle, and dispatchDraw paints it while the highlighting flag is set.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HighlightAnimation extends Animation {
    private int fromX;
    private int toX;
    final TabBarView tabBar;

    public HighlightAnimation(TabBarView tabBar, int startPosition, int endPosition) {
        this.tabBar = tabBar;
        this.fromX = startPosition;
        this.toX = endPosition;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // Example: moving from 0 to 200 at time 0.25 gives left 50 and right 50 + itemWidth.
        tabBar.highlightRect.left = (int) (fromX + ((toX - fromX) * interpolatedTime));
        tabBar.highlightRect.top = 0;
        tabBar.highlightRect.bottom = tabBar.getHeight();
        tabBar.highlightRect.right = tabBar.highlightRect.left + tabBar.itemWidth;
    }
}
