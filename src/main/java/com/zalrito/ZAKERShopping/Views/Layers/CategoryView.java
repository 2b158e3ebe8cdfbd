/*
 * Drop-down category panel. initViews inflates the layout, sizes its parts from DimensionScaler,
 * and registers this view as the DropDownPanel callback. Data is loaded lazily: the first
 * onDragEnd creates a ShoppingDataModel with this view as listener and calls loadItems.
 * onDataLoaded builds a CategoryGroupAdapter, forwards the LayerCallback, and fetches channels
 * when the stored update time is missing or at least 30 minutes old and the network is up. A
 * picked category is copied into a BaseItem and handed to the LayerCallback. release drops every
 * reference, so no other method may run afterwards.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.DropDownPanel;
import com.zalrito.ZAKERShopping.Views.Component.DropDownPanelCallback;
import com.zalrito.ZAKERShopping.Views.Component.SlidExpandListVIew.AbstractSlideExpandableListAdapter;
import com.zalrito.ZAKERShopping.Views.Component.SlidExpandListVIew.SlideExpandableListView;
import com.zalrito.ZAKERShopping.Views.adapter.CategoryGroupAdapter;
import com.zalrito.ZAKERShopping.Views.adapter.OnCategorySelectedListener;
import com.zalrito.ZAKERShopping.adapter.ShoppingDataModel;
import com.zalrito.ZAKERShopping.interfaces.CategoryDataSource;
import com.zalrito.ZAKERShopping.interfaces.CategoryLoadListener;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.SubChannel;

public class CategoryView extends LinearLayout implements CategoryLoadListener, DropDownPanelCallback, OnCategorySelectedListener
{
    /**
     * Expands and collapses the content; set in initViews and nulled by release, which makes show,
     * hide, refresh and updateTheme throw afterwards.
     */
    private DropDownPanel dropDownPanel = null;
    ImageView strapView = null;
    /**
     * Receives the selected BaseItem; also passed on to a slide-expandable list adapter.
     */
    private LayerCallback listener = null;
    private CategoryGroupAdapter categoryAdapter = null;
    private SlideExpandableListView listView = null;
    /**
     * Created lazily, by the first onDragEnd or by onDataLoaded; released and nulled by release.
     */
    private CategoryDataSource dataLoader = null;
    /**
     * Pk of the category already open; null on the home screen.
     */
    private String categoryId = null;
    private boolean hasUpdate = false;
    private LayerMarker layer = null;
    private TextView titleView = null;

    boolean isEnabled = false;
    Runnable scrollTask = new StrapAnimationRunner(this);

    static private final String TAG = CategoryView.class.getSimpleName();
    /**
     * Last theme index seen by updateTheme.
     */
    private int layoutType = 0;
    Object category;

    private void initViews()
    {

        // Inflated without a parent; its layout params come from the addView call at the end of
        // this method.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.drop_down_category, null);
        RelativeLayout mainPanel = (RelativeLayout) contentView.findViewById(R.id.panelContent);

        ViewGroup.LayoutParams mainParam = mainPanel.getLayoutParams();
        // The height must be written back through setLayoutParams to take effect.
        mainParam.height = DimensionScaler.categoryPanelHeight;

        mainPanel.setLayoutParams(mainParam);

        View v = contentView.findViewById(R.id.category_topbar_layout);
        // The cast requires the top bar to sit directly inside a LinearLayout in the layout file.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v.getLayoutParams();
        param.height = DimensionScaler.categoryTopBarHeight;

        v.setLayoutParams(param);
        v.setBackgroundResource(ThemeUtils.getTopbarBgColor());

        listView = (SlideExpandableListView) contentView.findViewById(R.id.category_content_expandableListView);
        listView.setFadingEdgeLength(0);
        listView.setDivider(null);
        this.titleView = (TextView) contentView.findViewById(R.id.category_content_title);

        int width = DimensionScaler.categoryRoundRectWidth;
        int height = DimensionScaler.categoryRoundRectHeight;

        // Draws a white anti-aliased rounded rectangle, sized by DimensionScaler, into a local
        // bitmap.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);

        c.drawRoundRect(rectF, DimensionScaler.categoryCornerRadius, DimensionScaler.categoryCornerRadius, paint);
        ((TextView) contentView.findViewById(R.id.category_content_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.categoryTitleTextSize);
        strapView = (ImageView) contentView.findViewById(R.id.drop_down_category_strap);
        // Only the width and the bottom and right margins are overridden; the height stays as in
        // the layout file.
        RelativeLayout.LayoutParams param2 = (RelativeLayout.LayoutParams) strapView.getLayoutParams();

        param2.width = DimensionScaler.categoryStrapWidth;

        param2.bottomMargin = DimensionScaler.categoryStrapBottomMargin;
        param2.rightMargin = DimensionScaler.categoryStrapRightMargin;

        strapView.setLayoutParams(param2);

        this.dropDownPanel = (DropDownPanel) contentView.findViewById(R.id.category_dropDownPanel);
        // Routes the panel's drag, expand and collapse events to this view's overrides.
        this.dropDownPanel.setListener(this);

        this.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null id makes analytics report screen_home and lets every selection open. category is the
     * owner: the list layer (a Layer) or the home screen (HomeLayoutView, not a Layer).
     */
    public CategoryView(Context context, String id, Object category)
    {
        // initViews touches neither field, so setting categoryId before it and category after it
        // is harmless.
        super(context);
        this.categoryId = id;
        initViews();
        this.category = category;
    }

    public CategoryView(Context context, AttributeSet attrs)
    {
        // The inflation constructor leaves categoryId and category null, so analytics reports
        // screen_home and no selection is filtered out.
        super(context, attrs);
        initViews();
    }

    private void setAdapter(BaseAdapter adapter)
    {
        // The cast accepts only a CategoryGroupAdapter; any other BaseAdapter throws
        // ClassCastException.
        this.categoryAdapter = (CategoryGroupAdapter) adapter;
        this.listView.setAdapter(adapter);
    }

    public boolean isPanelShown()
    {
        return this.dropDownPanel.isContentVisible();
    }

    public void show()
    {
        // Also called from onCategorySelected before the listener is notified.
        this.dropDownPanel.startExpand();
    }

    public void hide()
    {
        this.dropDownPanel.startCollapse();
    }

    public void release()
    {
        if (this.listener != null) this.listener = null;

        if (layer != null) layer = null;

        categoryId = null;
        category = null;

        // The adapter and data loader are released before the child views are removed.
        if (categoryAdapter != null)
        {
            categoryAdapter.release();
            categoryAdapter = null;
        }

        if (this.dataLoader != null)
        {
            this.dataLoader.release();
            this.dataLoader = null;
        }

        int count = this.getChildCount();
        // Iterates from the last child down, so removals don't shift the indices still to visit.
        for (int i = count - 1; i >= 0; i--)
        {
            View child = this.getChildAt(i);
            this.removeView(child);
        }

        if (this.listView != null)
        {
            this.listView = null;
        }

        if (titleView != null)
        {
            titleView = null;
        }
        if (dropDownPanel != null)
        {
            dropDownPanel = null;
        }
        if (strapView != null)
        {
            strapView = null;
        }

        Log.e("list", "CategoryView   close=============");

    }

    @Override
    public void onDragStart()
    {
        if (layer != null)
        {
            LayerMarker current = layer;
        }
    }

    @Override
    public void onDragEnd()
    {
        if (layer != null)
        {
            LayerMarker current = layer;
        }
        // Raises this view above its siblings once the drag finishes.
        bringToFront();

        // no data;
        if (this.dataLoader == null)
        {
            // Only the first drag creates a loader and calls loadItems; later drags reuse it until
            // release clears it.
            this.dataLoader = new ShoppingDataModel(this.getContext());
            ((ShoppingDataModel) dataLoader).setListener(this);
            this.dataLoader.loadItems();
        }
    }

    @Override
    public void onDataLoaded()
    {
        // Looks up the open category only when both an id and a loader exist; otherwise the result
        // is null.
        Object cateDatas = (this.categoryId != null && this.dataLoader != null) ? this.dataLoader
                .findPosition(this.categoryId) : null;
        if (cateDatas == null)
        {
            // A new adapter replaces the previous one on every call.
            categoryAdapter = new CategoryGroupAdapter(this.dataLoader, this.getContext());
            this.setAdapter(categoryAdapter);
        }
        else
        {
            categoryAdapter = new CategoryGroupAdapter(this.dataLoader, this.getContext());
            this.setAdapter(categoryAdapter);

        }
        // Each new adapter must be given the selection callback again.
        this.categoryAdapter.setOnCategorySelectedListener(this);

        // The LayerCallback is forwarded only to an AbstractSlideExpandableListAdapter;
        // setListener does the same, so the adapter ends up with the callback whichever call runs
        // later.
        if (this.listView.getAdapter() != null && this.listView.getAdapter() instanceof AbstractSlideExpandableListAdapter)
        {
            AbstractSlideExpandableListAdapter adapter = (AbstractSlideExpandableListAdapter) this.listView.getAdapter();
            adapter.setLayerCallback(this.listener);
        }

        boolean haslimit = false;

        Context applicationContext = this.getContext();

        // load data
        long currMillis = System.currentTimeMillis();
        // -1 means no update time is stored; this method only reads the key.
        long cateMillis = SettingsStore.getInstance(applicationContext).getLong(R.string.get_category_update_time_key);
        if (cateMillis != -1)
        {
            long diffMillis = currMillis - cateMillis;
            // 1000*60*30 = 1,800,000 ms. A time stored 10 minutes ago gives a difference of
            // 600,000, so no fetch happens; one stored 40 minutes ago allows a fetch. A negative
            // difference also counts as recent.
            if (diffMillis < (1000 * 60 * 30))
            {
                haslimit = true;
            }
        }

        if (this.dataLoader == null)
        {
            // Covers the case where this callback arrives with no loader; the new loader is set up
            // without calling loadItems.
            this.dataLoader = new ShoppingDataModel(this.getContext());
            ((ShoppingDataModel) dataLoader).setListener(this);
        }
        // Channels are fetched only when the time limit has not been hit and the network is
        // connected.
        if (!haslimit && NetworkUtils.isNetworkConnected(this.getContext()))
        {
            dataLoader.loadChannels();
        }
    }

    @Override
    public void onDataChanged()
    {
        // The null check covers change events that arrive before onDataLoaded has built an
        // adapter.
        if (this.categoryAdapter != null) this.categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCategorySelected(SubChannel category)
    {
        // With no listener or a null category, nothing is forwarded, but the keyboard is still
        // hidden below.
        if (this.listener != null && category != null)
        {
            // The early return also skips hiding the keyboard.
            if (this.categoryId != null && this.categoryId.equals(category.getPk()))
            {
                // Entry is currently selected, do not process click
                return;
            }
            this.dropDownPanel.startExpand();
            // Only the API URL, pk and title are copied; other BaseItem fields keep their
            // defaults.
            BaseItem catedata = new BaseItem();
            catedata.setApiUrl(category.getApiUrl());
            catedata.setPk(category.getPk());
            catedata.setTitle(category.getTitle());
            this.listener.onItemSelected(catedata);
        }

        if (this.titleView != null)
        {
            // Hides the soft keyboard through the window token of the title view.
            InputMethodManager imm = (InputMethodManager) this.titleView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.titleView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void setListener(LayerCallback value)
    {
        this.listener = value;

        // If no adapter exists yet, onDataLoaded forwards the callback later.
        if (this.listView.getAdapter() != null && this.listView.getAdapter() instanceof AbstractSlideExpandableListAdapter)
        {
            ((AbstractSlideExpandableListAdapter) this.listView.getAdapter()).setLayerCallback(value);
        }
    }

    @Override
    public void onExpanded()
    {
        if (layer != null)
        {
            LayerMarker current = layer;
        }
    }

    @Override
    public void onCollapsed()
    {
        if (this.layer != null)
        {
            LayerMarker current = layer;
        }

        // The event's screen name depends only on whether a category id was given.
        if (categoryId == null)
        {
            AnalyticsHelper.sendEvent("screen_home", "one_click", "category", System.currentTimeMillis());
        }
        else
        {
            AnalyticsHelper.sendEvent("screen_list", "one_click", "category", System.currentTimeMillis());
        }

    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    public void refresh()
    {
        // The strap image is updated before the rows are rebound.
        this.dropDownPanel.updateStrapImage();

        if (this.categoryAdapter != null)
        {
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    public void updateTheme()
    {
        // Records the current theme index; the panel and the rows are refreshed below either way.
        if (this.layoutType != ThemeUtils.themeIndex)
        {
            this.layoutType = ThemeUtils.themeIndex;
        }

        if (this.categoryAdapter != null)
        {
            this.categoryAdapter.notifyDataSetChanged();
        }

        this.dropDownPanel.updateStrapImage();
    }
}
