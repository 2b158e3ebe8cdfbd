/*
 * Supplies gallery pages to a ViewPager from a StageDataManager. It creates one GalleryItemView
 * per position on first request and keeps it in pageViews until bindView removes and releases it.
 * Data updates from the source are passed on as a change notice. release clears the data source
 * and releases every cached page.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.view.View;

import android.support.v4.view.ViewPager;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.adapter.StageDataManager;
import com.zalrito.ZAKERShopping.interfaces.DataListener;
import com.zalrito.ZAKERShopping.interfaces.Layer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class GalleryPagerAdapter extends AbstractItemAdapter implements DataListener {
    private StageDataManager source;
    private Context context;
    Layer host;
    /**
     * Cache keyed by zero-based position; holds only the pages created so far and not yet removed.
     */
    Map<Integer, GalleryItemView> pageViews = new HashMap<>();

    public GalleryPagerAdapter(StageDataManager source, Context context, Layer host) {
        this.source = source;
        this.context = context;
        this.host = host;
    }

    @Override
    public final void onDataUpdated() {
        this.notifyDataChanged();
    }

    @Override
    public final int getItemCount() {
        return this.source == null ? 0 : this.source.getCount();
    }

    /**
     * parent must be a ViewPager. A negative position gets a blank View that is not added to the
     * pager. Any other position gets its cached page, made on first use with id and page number
     * set to position + 1, so position 0 is page 1. The page is tagged with its position and added
     * at child index 0.
     */
    @Override
    public final Object getItemAt(View parent, int position) {
        View itemView;
        if (position < 0) {
            itemView = new View(this.context);
        } else {
            if (this.pageViews.get(position) == null) {
                GalleryItemView pageView = new GalleryItemView(this.context, this.host);
                pageView.setId(position + 1);
                pageView.setTag(position);
                pageView.setPosition(position + 1);
                this.source.getCount();
                GalleryItemView.placeholder();
                pageView.bind(this.source.getItemAt(position));
                this.pageViews.put(position, pageView);
            }
            itemView = this.pageViews.get(position);
            itemView.setTag(position);
            ((ViewPager) parent).addView(itemView, 0);
        }
        return itemView;
    }

    /**
     * Takes the page at this position out of the cache and the pager, then releases it; a position
     * with no cached page is ignored.
     */
    @Override
    public final void bindView(View parent, int position) {
        if (this.pageViews.get(position) != null) {
            GalleryItemView itemView = this.pageViews.remove(position);
            ((ViewPager) parent).removeView(itemView);
            itemView.release();
        }
    }

    public final void release() {
        if (this.source != null) {
            this.source.clear();
            this.source = null;
        }
        this.context = null;
        this.host = null;
        if (this.pageViews != null) {
            // Removing through the iterator lets the map be emptied while it is walked.
            Iterator<Integer> keys = this.pageViews.keySet().iterator();
            while (keys.hasNext()) {
                int key = keys.next();
                GalleryItemView itemView = this.pageViews.get(key);
                keys.remove();
                itemView.release();
            }
        }
    }

    /**
     * Pages are matched by identity, since getItemAt returns the page view itself as the item.
     */
    @Override
    public final boolean matchesItem(View parent, Object item) {
        return parent == item;
    }
}
