/*
 * Chains two animations: when the animation this listener watches ends, the stored animation
 * starts on the target view, so the second plays only after the first finishes. Starting the first
 * marks the content view as dismissed, and nothing here resets it.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.view.View;
import android.view.animation.Animation;

final class DropADSlideAnimationListener implements Animation.AnimationListener {
	   
	final DropADContentView contentView;
	final View targetView;
	final Animation animation;

	DropADSlideAnimationListener(DropADContentView paramDropADContentView, View paramView, Animation paramAnimation)
    {
      this.contentView = paramDropADContentView;
      this.targetView = paramView;
      this.animation = paramAnimation;
    }

    public final void onAnimationEnd(Animation paramAnimation)
    {    	
      this.targetView.startAnimation(this.animation);
    }

    public final void onAnimationRepeat(Animation paramAnimation)
    {    	
    }

    public final void onAnimationStart(Animation paramAnimation)
    {
      this.contentView.dismissed = true;
    }
  }
