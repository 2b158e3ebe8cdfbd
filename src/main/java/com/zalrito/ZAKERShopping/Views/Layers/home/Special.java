/*
 * Shows one section of home items as a list. bindItems saves the section position and data, builds
 * an AsyncListView with an image-loading item manager and a title adapter, and adds the list as a
 * child. bindAd stores the listener that onItemClick uses to open the tapped item, found by the
 * saved section position and the clicked row index. Nothing is shown until bindItems runs, and
 * refresh only redraws the list.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.entity.home.HomeItem;
import com.zalrito.ZAKERShopping.data.AdData;
import com.zalrito.ZAKERShopping.data.BrandData;
import com.zalrito.ZAKERShopping.data.HomeData;
import com.zalrito.ZAKERShopping.config.AppConfig;
import com.zalrito.ZAKERShopping.smoothie.AsyncListView;
import com.zalrito.ZAKERShopping.smoothie.ImageLoader;
import com.zalrito.ZAKERShopping.smoothie.ImageLoaderRequest;
import com.zalrito.ZAKERShopping.Views.adapter.ItemListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * 特卖首页
 */
public class Special extends Page implements AdapterView.OnItemClickListener {

    uk.co.senab.bitmapcache.a bitmapCache = null;

    /**
     * Section index within pageData, saved by bindItems and reused by onItemClick. It is separate
     * from the row position the click handler receives.
     */
    int position = 0;
    HomeData pageData = null;
    AsyncListView listView = null;
    AdData adListener = null;

    public Special(Context context) {
        super(context);
    }

    public Special(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void recycle() {

    }

    @Override
    public final void bindAd(AdData adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void bindItems(HomeData items, int position) {

        this.position = position;
        pageData = items;

        listView = new AsyncListView(getContext(), null);
        listView.setOnItemClickListener(this);
        listView.setFadingEdgeLength(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.color.white);
        listView.setDivider(getContext().getResources().getDrawable(
                R.color.home_grid_divider_color));
        listView.setDividerHeight(1);

        // Image cache directory under the app's cache directory. mkdirs creates any missing
        // parents and leaves an existing directory as it is.
        File cacheDir = new File(getContext().getCacheDir(), AppConfig.CACHE_DIR);
        cacheDir.mkdirs();

        uk.co.senab.bitmapcache.b bitmapCacheBuilder = new uk.co.senab.bitmapcache.b();
        bitmapCacheBuilder.c().d();
        bitmapCacheBuilder.b().a(cacheDir);
        bitmapCache = bitmapCacheBuilder.a();

        final ImageLoader loader = new ImageLoader(bitmapCache, getContext());
        final ImageLoaderRequest request = new ImageLoaderRequest(loader);
        // The preload count of 3 is set before applyDefaults and build, so the item manager is
        // built with it.
        request.preloadOptions().setPreloadCount(3);
        request.applyDefaults();

        listView.setItemManager(request.build());

        final ArrayList<String> names = new ArrayList<String>();
        final int itemCount = items.getItemCount(position);
        for (int index = 0; index < itemCount; ++index) {
            final HomeItem item = (HomeItem) items.getItem(position, index);
            String name = item.getTitle();
            // The title is used when present, otherwise the item's name. Every item adds exactly
            // one row, so row indexes match item indexes: row 2 maps back to getItem(position, 2).
            names.add(name != null ? name : item.getName());
        }
        final ItemListAdapter adapter = new ItemListAdapter(getContext(), names);

        listView.setAdapter(adapter);

        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

    }

    @Override
    public final void bindBrands(BrandData brands) {

    }

    @Override
    public final void refresh() {

        if (listView != null) {
            listView.invalidate();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> view, View clickedView, int position,
                            long id) {
        // Clicks do nothing until bindAd has supplied a listener.
        if (adListener != null) {
            final HomeItem item = (HomeItem) pageData.getItem(
                    this.position, position);
            adListener.openItem(item);
        }

    }

}
