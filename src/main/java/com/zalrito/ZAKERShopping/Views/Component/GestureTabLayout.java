/*
 * RelativeLayout that turns short, still touches into clicks on its direct children and fills its
 * ListItemView children from a model list. ACTION_DOWN records the touch point and the topmost
 * visible child under it. ACTION_UP fires the listener only if the press lasted at most tapTimeout
 * ms, moved no more than the touch slop on each axis, and ended over that same child. It never
 * intercepts its children's touches and consumes every event it receives.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.interfaces.ListItemView;
import com.zalrito.ZAKERShopping.model.BaseModel;

import java.util.Iterator;
import java.util.List;

public class GestureTabLayout extends RelativeLayout {

	float downX;
	float downY;
	/**
	 * Longest press, in milliseconds, that still counts as a tap.
	 */
	int tapTimeout = 200;
	/**
	 * Index of the child hit at ACTION_DOWN, or -1 for none; it is compared with the hit at
	 * ACTION_UP.
	 */
	int pressedIndex;
	private int touchSlop;
	private Rect hitRect;
	ItemClickListener listener;


	public GestureTabLayout(Context context) {
		super(context);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Pairs ListItemView children with items in order and skips other children. For example,
	 * children [item, text, item] and items [a, b] bind a to child 0 and b to child 2. Items must
	 * be BaseModel instances or the cast throws.
	 */
	public final <E> void bindItems(List< E > items) {
		
		int l = this.getChildCount();

		Iterator< E > iter = items.iterator();
		for (int i = 0; i < l; i++) {
			View v = this.getChildAt(i);
			if (v instanceof ListItemView && iter.hasNext()) {
				ListItemView itemLayout = (ListItemView) v;
				BaseModel item = (BaseModel) iter.next();
				itemLayout.bindItem(item);			
			}
		}
	}

    public final void setOnItemClickListener(final ItemClickListener listener) {
    	this.listener = listener;
    }
   
    /**
     * Scans from the last child down, so the child drawn on top wins where hit rects overlap.
     * Children that aren't VISIBLE are skipped, and the result is -1 when nothing is hit. The Rect
     * is created once and reused.
     */
    private int findChildAt(int x,int y){
    	
    	Rect hitRect=this.hitRect;
    	if(hitRect==null){
    		this.hitRect=new Rect();
    		hitRect=this.hitRect;
    	}
    	int count=this.getChildCount()-1;
    	for(int i=count;i>=0;i-- ){
    		View child=this.getChildAt(i);
    		if(child.getVisibility()==View.VISIBLE){
    			child.getHitRect(hitRect);
    			if(hitRect.contains(x, y)){
    				return i;
    			}
    		}
    	}
    	return -1;
    }
    
    @Override
	public boolean onInterceptTouchEvent(MotionEvent ev){
    	// Children keep their own touches; this layout only gets events they leave unhandled.
    	return false;
    }
    
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		int x = (int)event.getX();
	    int y = (int)event.getY();
        
		switch(action) {

		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
            pressedIndex = findChildAt(x, y);
            break;
        }
		
		case MotionEvent.ACTION_UP: {
			
			// For example, a press of 250 ms exceeds the 200 ms limit and is not a click.
			if (event.getEventTime() - event.getDownTime() > this.tapTimeout) {
                break;
            }
            
            // Movement beyond the system touch slop counts as a drag, not a tap.
            if (Math.abs(x - downX) > this.touchSlop || Math.abs(y - downY) > this.touchSlop) {
                break;
            }
			
			int intertpressedIndex  = findChildAt(x, y);

			// Lifting over a different child than the one pressed cancels the click.
			if (intertpressedIndex != this.pressedIndex) {
				break;
			}
			
			if (this.pressedIndex != -1) {
				
				final int position = pressedIndex;
				if (listener != null) {
					final View v = this.getChildAt(position);
					// The listener receives the child's view id as itemId, not its index.
					listener.onItemClick(v, v.getId());
				}
			}		
            break;
		}
		
		case MotionEvent.ACTION_CANCEL: {
			
			break;
		}
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming here.
		return true;
	}
}
