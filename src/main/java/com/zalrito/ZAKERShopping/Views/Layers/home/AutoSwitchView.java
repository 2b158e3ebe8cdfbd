/*
 * Loop-switching banner that runs its own timer on top of LoopSwitchView. An adapter supplies the
 * item views, and setAdapter leads to refreshViews. refreshViews rebuilds every child and, with at
 * least two items and auto switching on, posts the switch task after switchIntervalMs.
 * dispatchTouchEvent tracks touching and re-posts the task when a finger lifts, unless stopped is
 * set. moveLastToFirst and moveFirstToLast clear and set stopped and post or cancel the task,
 * while onPageChanged maps the superclass's logical index back to an item position for the
 * listener.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.ZAKERShopping.Views.Component.LoopSwitchView;

import java.util.ArrayList;
import java.util.List;

public class AutoSwitchView extends LoopSwitchView {
    BaseAdapter adapter;

    /**
     * Delay before the posted task runs, in milliseconds: 3000 is 3 seconds.
     */
    int switchIntervalMs = 3000;
    boolean touching = false;

    private boolean autoSwitchEnabled = true;

    boolean flag = false;
    private int itemCount = 0;

    /**
     * Set by moveFirstToLast and release, and cleared by moveLastToFirst. While it is true,
     * lifting a finger does not re-post the task and refreshViews does not start it.
     */
    boolean stopped = false;

    private Runnable autoSwitchRunnable = new AutoSwitchTask(this);

    /**
     * Registered on the current adapter only: setAdapter moves it from the old adapter to the new
     * one.
     */
    DataSetObserver dataSetObserver = new AutoSwitchDataObserver(this);

    private HomeEventListener eventListener = null;


    public AutoSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Log.d("AutoSwitchView", "AutoSwitchView struction ");
    }

    /**
     * Watching dispatch rather than onTouchEvent sees every event, even those a child consumes, so
     * touching and the timer stay in step with the finger.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        Log.d("AutoSwitchView", "dispatchTouchEvent  action = " + action);
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (!stopped) {
                // scheduleNext cancels any pending post first, so the full interval restarts from
                // the moment of release.
                scheduleNext();

            }

        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Returns the item count from the last refresh, not a pixel width; before any adapter is set
     * it is 0.
     */
    public final int updateWidth() {
        return itemCount;
    }

    public final void setAdapter(BaseAdapter adapter) {
        // A null adapter is ignored, and the old one stays registered.
        if (adapter != null) {
            Log.d("AutoSwitchView", "setAdapter====================");
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }
            this.adapter = adapter;
            this.adapter.registerDataSetObserver(dataSetObserver);
            refreshViews();
        }
    }

    final void refreshViews() {
        logicalIndex = currentPage;
        // Cancelling first keeps a pending task from running while the children are being
        // replaced.
        removeCallbacks(autoSwitchRunnable);
        removeAllViews();
        itemCount = adapter.getCount();
        Log.d("AutoSwitchView", "change====================itemCount " + itemCount);
        final List<View> views = new ArrayList<View>();
        // with exactly two items every view is added twice so the loop has enough pages
        if (itemCount == 2) {
            // Example: items A and B yield the children A, B, A, B, which makes four pages;
            // onPageChanged then reports positions modulo 2.
            for (int i = 0; i < itemCount; i++) {
                // getView gets no convertView, so each call builds a fresh view.
                views.add(adapter.getView(i, null, null));
            }
            for (int i = 0; i < itemCount; i++) {
                views.add(adapter.getView(i, null, null));
            }
        } else {
            for (int i = 0; i < itemCount; i++) {
                views.add(adapter.getView(i, null, null));
            }
        }
        addViews(views);
        this.requestLayout();
        // If there are fewer than two items, auto switching is off, or the view is stopped, the
        // timer stays idle.
        if (itemCount > 1 && autoSwitchEnabled && !stopped) {
            this.showPrevious();
            moveLastToFirst();
        }

    }

    private void addViews(List<View> views) {
        if (views == null || views.size() == 0) {
            return;
        } else {
            for (View view : views) {
                addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // A single view never pages, so onPageChanged(1) is called once to report position 0.
            if (views.size() == 1) {
                onPageChanged(1);
            }
        }
    }

    public final void moveLastToFirst() {
        Log.d("AutoSwitchView", "startAutoSwitch====================");
        // With fewer than two items, stopped keeps its value and nothing is posted.
        if (itemCount >= 2) {
            stopped = false;
            scheduleNext();
        }
    }

    public final void moveFirstToLast() {
        stopped = true;
        removeCallbacks(autoSwitchRunnable);
    }


    public final void release() {
        stopped = true;
        removeCallbacks(autoSwitchRunnable);
        removeAllViews();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("AutoSwitchView", "onAttachedToWindow............id = " + this.getId());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("AutoSwitchView", "onDetachedFromWindow............id = " + this.getId());
    }

    @Override
    protected final void onPageChanged(int pageCount) {
        super.onPageChanged(pageCount);
        // The pageCount check also avoids a modulo by zero.
        if (listener != null && pageCount != 0) {
            // 当前位置
            int gPageIndex = logicalIndex;

            // 更新后, 滑动到第几个view
            int viewIndex = gPageIndex % pageCount;
            // Java's % keeps the sign: logicalIndex -1 with 4 pages gives -1, which is corrected
            // to 3.
            viewIndex = viewIndex < 0 ? viewIndex + pageCount : viewIndex;

            if (itemCount == 2) {
                // For the duplicated pair, page 3 of 4 is reported as item 1.
                listener.onPositionChanged(viewIndex % 2);
            } else {
                listener.onPositionChanged(viewIndex);
            }

        }

    }

    private void scheduleNext() {
        // Removing before posting keeps at most one copy of the task pending.
        removeCallbacks(autoSwitchRunnable);
        postDelayed(autoSwitchRunnable, switchIntervalMs);
    }

}
