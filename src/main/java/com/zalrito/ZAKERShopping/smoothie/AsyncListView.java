/*
 * ListView with the same AdapterHelper wiring as the grid, plus a load callback passed to the
 * helper. It also filters touch interception by direction. A move mostly sideways from the last
 * accepted point returns false without reaching ListView, so children keep horizontal swipes.
 * Down, steeper moves, up and cancel are passed to ListView's own interception, and up and cancel
 * reset the stored coordinates to zero.
 */
package com.zalrito.ZAKERShopping.smoothie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class AsyncListView extends ListView {

  private final AdapterHelper adapterHelper;
  float downY = 0;
  float downX = 0;
  /**
   * Point of the last move that was handed to ListView. The angle test measures each new move from
   * this point.
   */
  float lastY = 0;
  float lastX = 0;

  public AsyncListView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
      setAnimationCacheEnabled(true);
    adapterHelper = new AdapterHelper(this);
  }

  public final void setLoadCallback(final AsyncCallback callback) {
    adapterHelper.setCallback(callback);
  }

  @Override
  public ListAdapter getAdapter() {
    // Null only while the ListView constructor runs, since the final field is assigned after super
    // returns.
    return (adapterHelper != null) ? adapterHelper.getAdapter() : super.getAdapter();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
      boolean returnVal = false;

      switch (ev.getAction()) {
          case MotionEvent.ACTION_DOWN:
              downY = ev.getY();
              downX = ev.getX();
              lastY = downY;
              lastX = downX;

              break;
          case MotionEvent.ACTION_MOVE: {
              float moveY = ev.getY();
              float moveX = ev.getX();

              float changeY = moveY - lastY;
              float changeX = moveX - lastX;

              // Example: a move of 10 px across and 5 px down gives 0.5, below tan(30°) ≈ 0.577,
              // so it counts as horizontal. A move of 10 across and 6 down gives 0.6, so it does
              // not. A zero changeX yields Infinity, or NaN if changeY is also zero, and neither
              // counts as horizontal.
              double tan = Math.abs(changeY) / Math.abs(changeX);
              // movement within 30 degrees of horizontal is not intercepted
              boolean isHorizontal = (tan < Math.tan(Math.PI / 6.0));

              // Returning here skips both the update of the last point and the superclass call.
              // The next move is therefore still measured from the older point.
              if(isHorizontal)
                  return false;

              else{
                  lastY = moveY;
                  lastX = moveX;
              }
              break;
          }
          case MotionEvent.ACTION_UP:
              lastY = 0;
              lastX = 0;
              downY = 0;
              downX = 0;
              break;

          case MotionEvent.ACTION_CANCEL:
              lastY = 0;
              lastX = 0;
              downY = 0;
              downX = 0;
      }

      // Reached on down, up, cancel and moves that are not horizontal.
      returnVal = super.onInterceptTouchEvent(ev);

      return returnVal;
  }

  @Override
  public void setAdapter(final ListAdapter adapter) {
    super.setAdapter(adapterHelper.wrapAdapter(adapter));
  }

  @Override
  public void setOnItemSelectedListener(final OnItemSelectedListener l) {
    // Same rule as the other setters: the helper always keeps the listener, and the ListView gets
    // it only while the helper is not installed.
    adapterHelper.setOnItemSelectedListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnItemSelectedListener(l);
    }
  }

  @Override
  public void setOnScrollListener(final OnScrollListener l) {
    adapterHelper.setOnScrollListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnScrollListener(l);
    }
  }

  @Override
  public void setOnTouchListener(final OnTouchListener l) {
    adapterHelper.setOnTouchListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnTouchListener(l);
    }
  }


}
