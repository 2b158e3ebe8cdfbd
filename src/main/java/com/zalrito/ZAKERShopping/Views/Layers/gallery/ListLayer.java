/*
 * Toolbar layer over a paged list that keeps the requested page index, so the index can be applied
 * once the list exists and has been laid out. Refresh requests go to the data source when it is a
 * ListSlidingView. Refresh and back both log analytics events. release detaches all child views
 * and drops the references to the toolbar buttons and the list.
 */
package com.zalrito.ZAKERShopping.Views.Layers.gallery;

import android.content.Context;
import android.view.View;

import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Views.Layers.list.ListSlidingView;
import com.zalrito.ZAKERShopping.Views.Layers.list.ToolbarLayer;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class ListLayer extends ToolbarLayer {
    /**
     * Last index passed to setPageIndex, replayed on the first layout.
     */
    int position;
    /**
     * Set after the first layout so the stored index is applied only once; release does not reset
     * it.
     */
    boolean laidOut = false;

    public ListLayer(Context context, Layer dataSource) {
        super(context, dataSource);
    }

    @Override
    protected final void initViews() {
        super.initViews();
    }

    /**
     * Layout runs first so the list has its size before the page is set. For example,
     * setPageIndex(4) called while contentList is null is stored, then applied here if the list
     * exists by the first layout.
     */
    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // apply the stored position once, after the first layout pass
        if (!this.laidOut) {
            if (this.contentList != null) {
                this.contentList.setCurrentPage(this.position);
            }
            this.laidOut = true;
        }
    }

    @Override
    public final void onRefresh() {

        if (this.dataSource instanceof ListSlidingView) {
            ListSlidingView slidingView = (ListSlidingView) this.dataSource;
            slidingView.onRefreshRequested();
        }
        AnalyticsHelper.sendEvent("screen_list", "one_click", "refresh", System.currentTimeMillis());
    }

    @Override
    public final void onMenuClick(View view) {
    }

    /**
     * Stores the index and also applies it at once when the list already exists.
     */
    @Override
    public final void setPageIndex(int index) {
        this.position = index;
        if (this.contentList != null) {
            this.contentList.setCurrentPage(index);
        }
    }

    @Override
    public final void setPageCount(int pageCount) {
        if (this.contentList != null) {
            // Unlike setPageIndex, this count is not stored, so it is dropped while contentList
            // is null.
            this.contentList.setPageCount(pageCount);
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public final void release() {
        this.removeAllViews();
        this.dataSource = null;
        this.homeButton = null;
        this.refreshButton = null;
        this.contentList = null;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    /**
     * The back listener is optional; the analytics event is sent either way.
     */
    @Override
    public final void onBack() {
        if (backListener != null) {
            backListener.onBackClicked();
        }
        AnalyticsHelper.sendEvent("screen_list", "one_click", "back", System.currentTimeMillis());
    }
}
