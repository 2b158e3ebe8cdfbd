/*
 * A bottom toolbar with a home button on the left, a refresh button on the right and a PageSlider
 * between them showing the page count and current page. Home clicks go to onBack, which calls the
 * registered OnBackListener. Refresh clicks call onRefreshRequested when the data source is a
 * ListSlidingView. Both kinds of click send an analytics event. setPageIndex updates the slider at
 * once and also stores the index, which the first onLayout applies again.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Component.LayerView;
import com.zalrito.ZAKERShopping.Views.Component.PageSlider;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public class ToolbarLayer extends LayerView implements View.OnClickListener {
		
		protected Layer dataSource;
		
		protected PageSlider contentList;
		protected ImageView homeButton;
		protected ImageView refreshButton;
		
		int pageIndex;
		
		protected Context context;
		
		boolean initialized=false;
		
		public ToolbarLayer(Context context, Layer  dataSource) {
			super(context);
			
			this.context = context;
			this.dataSource = dataSource;
			
			initViews();	
			
		}

		protected void initViews() {
			
			homeButton = new ImageView(context);
			homeButton.setImageResource(R.drawable.home);
			homeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// The fixed ids 11 and 12 are what the slider's RIGHT_OF and LEFT_OF rules below refer
			// to, placing it between the buttons.
			homeButton.setId(11);
			
			refreshButton = new ImageView(context);
			refreshButton.setImageResource(R.drawable.refresh);
			refreshButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			refreshButton.setId(12);
			
			contentList = new PageSlider(context, dataSource);
			
			
			int margin = DimensionScaler.toolbarMargin;
			
			// Both buttons are square, sized to the pixel width of the decoded back drawable.
			Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.back);
				
			int size = bm.getWidth();
			
			RelativeLayout.LayoutParams params;
			params = new RelativeLayout.LayoutParams(size, size);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);	
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
			params.leftMargin = margin;
			
			addView(homeButton, params);
			
			homeButton.setOnClickListener(this);
			
			params = new RelativeLayout.LayoutParams(size, size);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.rightMargin = margin;
			
			
			addView(refreshButton, params);
			
			refreshButton.setOnClickListener(this);
			
			
			// The slider fills the width left between the two buttons and is bottom-aligned.
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,  RelativeLayout.LayoutParams.FILL_PARENT);
		    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			params.addRule(RelativeLayout.LEFT_OF, 12);
			params.addRule(RelativeLayout.RIGHT_OF, 11);
			
			addView(contentList, params);
			
		}
		
		
		@Override
		protected void onLayout(boolean changed, int left, int top, int right,
				int bottom) {
			super.onLayout(changed, left, top, right, bottom);
			
			// Runs once: after the first layout, the slider is set again to the page index stored
			// by setPageIndex.
			if(!initialized) {
				contentList.setCurrentPage(pageIndex);	
				initialized = true;
			}
		}

		@Override
		public void onRefresh() {
			
			// A data source that is not a ListSlidingView gets no refresh, but the analytics event
			// is still sent.
			if (dataSource instanceof ListSlidingView) {
				((ListSlidingView)dataSource).onRefreshRequested();
			}
			
			AnalyticsHelper.sendEvent("screen_list" , "one_click","refresh" , System.currentTimeMillis() );
		}
		
		
		/**
		 * Sets the slider's page count.
		 */
		public void setPageCount(int pageCount) {
			contentList.setPageCount(pageCount);
		}
		
		/**
		 * 设置当前显示的页面
		 * 
		 * @param pageIndex 要显示的页面
		 */
		public void setPageIndex(int pageIndex) {
			
			this.pageIndex = pageIndex;
			contentList.setCurrentPage(pageIndex);			
			
		}
		
		
		
		@Override
		public void onClick(View v) {
			
			if (v == homeButton) {
				onBack();
			} else if (v == refreshButton) {
				onRefresh();
			}
			
		}
		
		/**
		 * Null until setBackListener is called; onBack then only sends the analytics event.
		 */
		protected OnBackListener backListener = null;
		
		@Override
		public void onBack() {
			if (backListener != null) {
				backListener.onBackClicked();
			}
			AnalyticsHelper.sendEvent("screen_list" , "one_click","back" , System.currentTimeMillis() );
		}
		
		public final void setBackListener(OnBackListener listener) {
			backListener = listener;
		}
		
		
		@Override
		public void handleView(View v) {
			
		}
		
		public void release() {
			
			// Removes the children, recycles the slider and drops all references.
			this.removeAllViews();
			dataSource = null;
			homeButton = null;
			refreshButton = null;
			
			if (contentList != null) {
				contentList.recycle();
				contentList = null;
			}
			context = null;
		}
		
		public final void refreshLayout() {
			// The null check lets refreshLayout run after release.
			if (contentList != null) {
				contentList.refresh();
			}
			invalidate();
		}
		
		
	}
