/*
 * Builds and caches the pages of the list pager. getItemCount takes the page total from the
 * ListAdapter. getItemAt creates a page on first request, caches it by zero-based position and
 * adds it to the ViewPager container; bindView detaches, uncaches and releases it. createPage asks
 * the ItemProvider for a layout of PageInfo boxes and puts a header view or an ItemImageView in
 * each box. It then binds the page's articles and installs a click handler that shares the
 * article, opens its URL or shows its detail. release clears the source, drops its references and
 * releases every cached page.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.Activities.WXGetData;
import com.zalrito.ZAKERShopping.Activities.WebBrowseActivity;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.ShareUtils;
import com.zalrito.ZAKERShopping.Views.Component.ItemClickListener;
import android.support.v4.view.ViewPager;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ItemProvider;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.interfaces.ListItemView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.PageInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ListPagerAdapter extends AbstractItemAdapter implements DataListener {
	
		private static final String TAG = ListPagerAdapter.class.getSimpleName();
		
		private ListAdapter pageSource;
		
		Context context;
		ViewFactory viewFactory;
		ItemProvider itemProvider;
		LayerConfig config = null;
		Layer  dataSource;
		/**
		 * Live pages keyed by zero-based pager position; an entry lasts from getItemAt until
		 * bindView or release removes it.
		 */
		Map<Integer, ListPageView> pages = new HashMap<Integer, ListPageView>();
		
		
		
		public ListPagerAdapter(Context context
				, ViewFactory viewFactory
				, ItemProvider itemProvider
				, ListAdapter pageSource
				, Layer dataSource
				) {
			
			this.context = context;
			this.viewFactory = viewFactory;
			config = new LayerConfig(context, viewFactory, dataSource);
			
			this.itemProvider = itemProvider;
			
			this.pageSource = pageSource;
			
			this.dataSource = dataSource;
					
		}
		
		
		@Override
		public final int getItemCount() {
			// A null source, as after release, reports zero pages.
			int count = pageSource == null ? 0 : pageSource.getTotal();
			Log.d(TAG, "getCount:" + count);
			return count;
		}
		
		
		@Override
		public final void bindView(View container, int page) {
			// A position that was never created, or was already removed, does nothing, so repeated
			// calls for one position are ignored.
			if (pages.get(page) != null) {
				ListPageView item = pages.remove(page);
				((ViewPager)container).removeView(item);
				item.release();
			}
		}
		
		private void createPage(int itemAt) {
			

			// Page sources count from one: position 0 asks getItems(1) for its articles.
			final List<Article> items = (List<Article>) pageSource.getItems(itemAt + 1);
			LayerConfig config = this.config;
			ListPageView item = new ListPageView(context, dataSource);
			
			// lay out the header and item views described by the page layout
			for (PageInfo info : (List<PageInfo>) (List) itemProvider.getPageLayout(items, itemAt)) {
				if (info.getType() == "head" && config.viewFactory != null) {
					// A head box gets no view when no factory is configured. Each placed view
					// takes its size from the PageInfo, plus left and top margins.
					View view = config.viewFactory.createView();
					view.setId(info.getId());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight());
					params.leftMargin = info.getLeft();
					params.topMargin = info.getTop();
					item.addView(view, params);
					continue;
				}
				if (info.getType() == "body") {
					View view = new ItemImageView(config.context);
					view.setTag(info.getIndex());
					view.setId(info.getId());
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight());
					params.leftMargin = info.getLeft();
					params.topMargin = info.getTop();
					item.addView(view, params);
				}
			}
			
			// Id and page index are position+1 while the tag keeps the position; position 2 gets
			// id 3, page index 3 and tag 2.
			item.setId(itemAt+1);
			item.setTag(itemAt);
			
			item.setPageIndex(itemAt + 1);
			pageSource.getTotal();
			item.bindItems(items);
			item.setOnItemClickListener(new ItemClickListener() {
				
				@Override
				public void onItemClick(View v, long index) {
					
					if (v instanceof ListItemView) {
						
						// The click index counts from one: an index of 1 selects items.get(0).
						index = index-1;
						int itemIndex = (int) index;
						
						// With weixinPickMode set, a click sends the article to Weixin instead of
						// opening it. Success broadcasts a quit action and clears the flag.
						if (AppConstants.weixinPickMode) {
							Bundle extras = WXGetData.extras;
							boolean isComplete = ShareUtils.getInstance(context).sendArticleToWeixinWithExtras(items.get(itemIndex), extras);
							if (isComplete) {
								context.sendBroadcast(new Intent(context.getPackageName() + ".action_quit_activity"));
								AppConstants.weixinPickMode = false;
							}
						} else {
							Article item = items.get(itemIndex);
							String type = item.getType() ;
							
							// Safari-type articles go to the system VIEW intent. The web code is
							// appended when the article needs user info, and the postfix
							// otherwise. Any exception while building the URL or starting the
							// activity is printed and swallowed.
							if("safari".equals(type)){
								String url = "";
								try {
									if (item.isNeedUserInfo()) {
										url = AppUtils.appendWebCode(item.getWebUrl());
									} else {
										url = AppUtils.appendPostfix(item.getWebUrl());
									}
									Intent intent= new Intent();  
							        intent.setAction("android.intent.action.VIEW");  
							        Uri content_url = Uri.parse(url);  
							        intent.setData(content_url);  
							        context.startActivity(intent);
									((Activity)context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else if ("web".equals(type)) {
								String webUrl = "";
								if (item.isNeedUserInfo()) {
									webUrl = AppUtils.appendWebCode(item.getWebUrl());
								} else {
									webUrl = AppUtils.appendPostfix(item.getWebUrl());
								}
								// Web-type articles open inside WebBrowseActivity with url, title
								// and origin extras, using the same URL choice as the safari
								// branch.
								Intent intent = new Intent(context , WebBrowseActivity.class );
								intent.putExtra("url", webUrl);
								intent.putExtra("title", item.getTitle());
								intent.putExtra("origin", item.getOriginUrl());
								context.startActivity(intent);
								((Activity)context).overridePendingTransition(R.anim.slide_up_in, R.anim.slide_normal_out);
							}			
							
							else {
								// Every other type is shown in-app through the layer's content,
								// looked up by primary key.
								String pk = item.getPk();
											
								dataSource.getContent().showDetail( pk);					
							}
						}
				
					}
					
					
				}
			});
			
			
			// Only position 0, or a lower one, plays the scale-in layout animation.
			if (itemAt <= 0) {
				item.showAnimation();
			}
			
			pages.put(itemAt, item);
		}
		
		@Override
		public final Object getItemAt(View container, int page) {
			
			Object result;
			
			// Negative positions get a blank View that is neither cached nor added to the
			// container.
			if ( page < 0) {
			
				result = new View(context);
			} else {
				
				if (pages.get(page) == null){
					createPage(page);
				}
				// The tag is reset to the current position, and the page is inserted as child 0 of
				// the pager.
				result = pages.get(page);
				
				((ListPageView)result).setTag(page);
				
				((ViewPager)container).addView((ListPageView)result, 0);			
									
			}
	
			return result;
		}


		@Override
		public final boolean matchesItem(View content, Object model) {
	    	// Identity match, since getItemAt returns the page view itself as the item object.
	    	return content == model;
		}
		
		
	
		public final void release() {
			
			if (pageSource != null) {
				pageSource.clear();
				pageSource = null;
			}
			context = null;
			
			if (viewFactory != null) {
				viewFactory = null;
			}
			
			config = null;
			
			if (itemProvider != null) {
				itemProvider = null;
			}
			
			dataSource = null;
			
			if (pages != null) {
				
				// Removing through the iterator keeps the key-set iteration valid while each page
				// is unmapped and then released.
				Iterator<Integer> it = pages.keySet().iterator();
				while (it.hasNext()) {
					int index = it.next();
					ListPageView view = pages.get(index);
					it.remove();
					view.release();
				}

			}
		}
		
		@Override
		public final void onDataChanged() {
			// A DataListener notice becomes the adapter's own change notification.
			notifyDataChanged();
		}
		
}
