/*
 * A Gallery that tracks whether a finger is down and turns each fling into a single one-item step.
 * It does this by sending a D-pad key instead of letting the fling scroll freely.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class ShopGallery extends Gallery {

	boolean touching = false;
		
	public ShopGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		// touching is set on ACTION_DOWN and cleared on UP or CANCEL before the Gallery sees the
		// event, so it reflects the gesture in progress.
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}				
		return super.dispatchTouchEvent(ev);
	}
		
	int selectedIndex = 0;
	
	private boolean scrolling = false;
	
	Runnable scrollTask = new GalleryScrollTask(this);
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward swipe, such as x going from 100 to 300, sends DPAD_LEFT and moves to the
		// previous item. Returning true without calling super skips the Gallery's own fling
		// scroll.
		boolean selectDown = e2.getX() > e1.getX() ? true : false;
		KeyEvent event = null;
		onKeyDown(selectDown ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, event);
		return true;
	}		
	
	public ShopGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	

}
