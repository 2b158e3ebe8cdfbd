/*
 * Pager adapter that builds one ProductDetailView per article position and caches it by position
 * in pageCache. getItemAt reuses or builds the page, fills it from the ArticleListAdapter
 * (options, header, article), adds it to the ViewPager and returns it as the page key. bindView
 * removes that cached page from the pager and closes it. matchesItem compares by identity, so the
 * key that getItemAt returns is the view itself.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.view.View;

import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import android.support.v4.view.ViewPager;
import com.zalrito.ZAKERShopping.adapter.ArticleListAdapter;
import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.Layer;

import java.util.HashMap;
import java.util.Map;

public final class DetailPagerAdapter extends AbstractItemAdapter implements DataListener {
    private final ArticleListAdapter dataSource;
    /**
     * A position's entry lives from the first getItemAt for it until bindView removes it.
     */
    Map<Integer, ProductDetailView> pageCache = new HashMap<Integer, ProductDetailView>();
	private Context context;
	Layer callback;

    public DetailPagerAdapter(ArticleListAdapter dataSource1, Context ctx, Layer callback) {
        dataSource = dataSource1;
		this.context = ctx;
		this.callback = callback;
    }
    
    @Override
    public int getItemCount()  {
        return dataSource.getCount();
    }

    @Override
    public void bindView(View viewToRecycle, int pos) {
    	// Only cached positions are removed; negative positions are never cached, so nothing
    	// happens for them.
    	if(pageCache.get(pos) != null){
    		ProductDetailView r = (ProductDetailView) pageCache.remove(pos);
    		((ViewPager) viewToRecycle).removeView(r);
    		// Closing after removal cancels the page's image load and releases its bitmap.
    		r.onPageClose();
    	}
    }

    @Override
	public Object getItemAt(View targetView, int i) {
    	View curPageView = null;
    	// The placeholder is neither cached nor added to the pager.
    	if(i < 0){// 负数位置返回空白占位页
    		curPageView = new View(context);
    	}else{
    		if(pageCache.get(i) == null){
    			ProductDetailView pv = new ProductDetailView(context,callback);
    			// Id and page index are one-based: position 0 gets id 1 and page index 1.
    			pv.setId(i+1);
    			pv.setTag(i);
    			pv.setPageIndex(i + 1);
    			dataSource.getCount();
    			ProductDetailView.warmUp();
    			pv.setOptions(dataSource.getMediaList());
    			pv.setUserInfo(dataSource.getHeader());
    			pv.setProduct(dataSource.getItemAt(i));
    			pageCache.put(i, pv);
    		}
    		curPageView = pageCache.get(i);
			// The tag is set again on each call, so a reused page always carries its current
			// position.
			curPageView.setTag(i);
    		((ViewPager) targetView).addView(curPageView, 0);
    	}
    	return curPageView;   	
    }

    @Override
    public boolean matchesItem(View view, Object item) {
        return view == item;
    }

    @Override
    public void clearCache() {
        // Only notifies listeners; pageCache keeps its pages.
        notifyDataChanged();
    }
}
