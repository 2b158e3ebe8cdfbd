/*
 * An auto-scrolling ad carousel. setPageAdapter builds page views from a BaseAdapter and starts a
 * PrefetchTask thread when there are at least two pages. Releasing a touch schedules a
 * DelayedResumeTask after intervalMs. stopped is cleared when that thread starts and set by
 * clearPages, which recycles image pages and empties the pager.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.Views.Component.viewpager.ADViewPager;
import com.zalrito.ZAKERShopping.Views.adapter.ListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ADPage extends ADViewPager {
	
	private final String tag = "ad";
	int intervalMs = 3000;
	
	boolean touching = false;
	
	int pageCount = 0;
	boolean stopped = false;
	
	public ADPage(Context context) {
		super(context);		
	}
	
	public ADPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setPageAdapter(BaseAdapter listAdapter) {		
		if (listAdapter != null) {
			//设置数据源填充ViewPager
			pageCount = listAdapter.getCount();
			
			List<View> list = new ArrayList<View>();			
			// With two or three items the views are built twice, so 2 items become 4 pages and 3
			// items become 6. Any other count, including zero, is built once.
			if (pageCount == 3 || pageCount == 2) {
				for (int i = 0; i < pageCount; i++) {
					View v = listAdapter.getView(i, null, null);
					list.add(v);
				}
				for (int i = 0; i < pageCount; i++) {					
					View v = listAdapter.getView(i, null, null);
					list.add(v);
				}
			} else {
				for (int i = 0; i < pageCount; i++) {
					View v = listAdapter.getView(i, null, null);
					list.add(v);
				}
			}
						
			ListPagerAdapter adapter = new ListPagerAdapter(list);
			a(adapter);
						
			if (pageCount != 1) {
				// For four items this passes 4 + 10 - 1 = 13. It is skipped for a single item.
				a(pageCount + 10 - 1);
			}						
		}
		
		// pageCount changes only for a non-null adapter, so a call with null reuses the previous
		// count here.
		if (pageCount != 1 && pageCount >= 2) {
			stopped = false;
			new Thread(new PrefetchTask(this)).start();
		}		
	}
	
	Runnable autoScrollTask = new AutoScrollTask(this);
	
			
	/**
	 * 清除相册图片
	 */
	public final void clearPages() {		
		stopped = true;
		int count = getChildCount();
		// Children are walked from the last index down, so removeView does not shift the indexes
		// still to be visited.
		for (int i = count - 1; i >= 0; i--) {
			View page = getChildAt(i);
			if (page instanceof ZAKERImage) {
				ZAKERImage image = (ZAKERImage)page;
				image.recycle();
			}			
			removeView(page);
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// A press sets touching. A release does not clear it here; instead it posts
			// DelayedResumeTask after intervalMs (3000 ms).
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			postDelayed(new DelayedResumeTask(this), intervalMs);
		}
		return super.dispatchTouchEvent(ev);
	}
	
}
