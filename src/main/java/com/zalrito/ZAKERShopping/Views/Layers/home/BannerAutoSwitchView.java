/*
 * Builds looping banner pages from an adapter and switches them on a timer. setBannerAdapter
 * clears the children, asks the adapter for one view per position, adds them, and then starts the
 * timer unless there is exactly one banner. startAutoSwitch and stopAutoSwitch set paused and post
 * or remove switchTask on this view's message queue, every switchDelay milliseconds. A touch sets
 * touching on press, and lifting or cancelling posts a ResumeSwitchTask after the same delay.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.ZAKERShopping.Views.Component.LoopSwitchView;

import java.util.ArrayList;
import java.util.List;

public class BannerAutoSwitchView extends LoopSwitchView {

    /**
     * banner 切换时间
     */
    int switchDelay = 3000;

    /**
     * 触摸按下标志
     */
    boolean touching = false;

    /**
     * 要切换banner的总数
     */
    int count = 0;

    /**
     * 是否暂停
     */
    boolean paused = false;

    /**
     * 切换的任务
     */
    Runnable switchTask = new SwitchTask(this);

    public BannerAutoSwitchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Ignores a null or empty list. Otherwise each view is added in list order and fills this view
     * in both directions.
     */
    private void addViews(List<View> views) {
        if (views == null || views.size() == 0) return;

        for (View view : views) {
            addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    final public void setBannerAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            // A second call replaces the banners of the first.
            removeAllViews();
            count = adapter.getCount();
            List<View> views = new ArrayList<View>();
            // With exactly two banners, each position is requested from the adapter twice, giving
            // four children in the order 0, 1, 0, 1, while count stays 2.
            if (count == 2) { //两个banner时每个view添加两次
                for (int i = 0; i < count; i++) {
                    View view = adapter.getView(i, null, null);
                    views.add(view);
                }

                for (int i = 0; i < count; i++) {
                    View view = adapter.getView(i, null, null);
                    views.add(view);
                }
            } else {
                for (int i = 0; i < count; i++) {
                    View view = adapter.getView(i, null, null);
                    views.add(view);
                }
            }

            addViews(views);
        }

        // This check also runs when the adapter is null, with count left from an earlier call. A
        // count of 0 passes here but is stopped by the guard in startAutoSwitch.
        if (count != 1) { //单个banner无需开启循环
            startAutoSwitch();
        }
    }

    public final void startAutoSwitch() {
        // Counts of 0 or 1 post nothing and leave paused unchanged.
        if (count >= 2) {
            paused = false;
            postDelayed(switchTask, switchDelay);
        }
    }

    public final void stopAutoSwitch() {
        paused = true;
        removeCallbacks(switchTask);
    }


    /**
     * 手势事件，抬起或取消后延时恢复事件循环
     *
     * @return Determine whether the event is captured.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each up or cancel posts its own ResumeSwitchTask. Nothing here clears touching
                // or removes an earlier resume task.
                postDelayed(new ResumeSwitchTask(this), switchDelay);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
