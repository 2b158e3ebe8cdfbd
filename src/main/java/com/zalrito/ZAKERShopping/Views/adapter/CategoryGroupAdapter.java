/*
 * Builds the rows of an expandable category list from a CategoryDataSource. Each row shows a
 * channel's title, icon and new badge, plus an embedded GridView whose CategoryChildAdapter lists
 * that channel's sub-categories. The final row is a fixed nearest-browse entry. The selection
 * listener given to this adapter is handed to each child adapter as rows bind, so child taps reach
 * it. iconListener, also used by BrandAdapter, drops image responses that arrive after a view has
 * been reused. release detaches the data source, after which the adapter reports no rows.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.IconImageLoader;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.DashLineView;
import com.zalrito.ZAKERShopping.Views.Layers.home.ZKThemeImageView;
import com.zalrito.ZAKERShopping.interfaces.CategoryDataSource;
import com.zalrito.ZAKERShopping.model.Channel;
import com.zalrito.ZAKERShopping.model.SubChannel;

import java.util.List;

public final class CategoryGroupAdapter extends BaseAdapter
{
    private CategoryDataSource dataSource;
    private Context context;
    /**
     * Passed on to every CategoryChildAdapter created in getView; rows already bound keep the
     * listener they were given, so set it before the list binds.
     */
    private OnCategorySelectedListener listener;

    public CategoryGroupAdapter(CategoryDataSource categorydatasource, Context context1)
    {
        dataSource = null;
        context = null;
        listener = null;
        dataSource = categorydatasource;
        context = context1;
    }

    @Override
    public final int getCount()
    {
        int i;
        if(dataSource == null)
            i = 0;
        else
            i = dataSource.getCount();
        return i;
    }

    /**
     * Clears the context and releases, then drops, the data source; afterwards getCount returns 0
     * and getView returns null. A second call only clears the context again.
     */
    public final void release()
    {
        context = null;
        if(dataSource != null)
        {
            dataSource.release();
            dataSource = null;
        }
    }

    public final void setOnCategorySelectedListener(OnCategorySelectedListener oncategoryselectedlistener)
    {
        listener = oncategoryselectedlistener;
    }

    /**
     * Returns null for a missing source or a position at or past the source's count, instead of
     * asking the source.
     */
    @Override
    public final Object getItem(int i)
    {
        Object channel;
        if(dataSource != null && i < dataSource.getCount())
            channel = dataSource.getItem(i);
        else
            channel = null;
        return channel;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * Wraps Volley's default image listener for imageview, built with no placeholder or error
     * image, so it only applies a result while the view's tag is still this exact String object.
     * Tagging happens here, before the load starts. If the view is rebound to another URL, the new
     * call replaces the tag, and the older response is ignored even if it arrives later. The
     * comparison is by reference, so only the call that set the tag wins.
     */
    static ImageLoader.ImageListener iconListener(final ImageView imageview, final String s)
    {
        imageview.setTag(s);
        final ImageLoader.ImageListener imagelistener = ImageLoader.getImageListener(imageview, 0, 0);
        return new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag)
            {
                if(imageview.getTag() == s)
                    imagelistener.onResponse(imagecontainer, flag);
            }

            @Override
            public void onErrorResponse(VolleyError volleyerror)
            {
                if(imageview.getTag() == s)
                    imagelistener.onErrorResponse(volleyerror);
            }
        };
    }

    /**
     * Returns null once released. A fresh row is inflated and every child view is sized from
     * DimensionScaler once; recycled rows reuse the holder from the tag. Each bind resets the
     * indicator and clears the image and its tag before choosing between the fixed last row and a
     * channel row.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        View view1 = null;
        if(dataSource != null)
        {
            View view2 = view;
            CategoryGroupHolder categoryholder;
            if(view2 == null)
            {
                view2 = LayoutInflater.from(context).inflate(R.layout.category_group_view, null);
                categoryholder = new CategoryGroupHolder();
                categoryholder.image = (ZKThemeImageView)view2.findViewById(R.id.category_group_view_image);
                ViewGroup.LayoutParams layoutparams = categoryholder.image.getLayoutParams();
                layoutparams.height = DimensionScaler.categoryGroupRowHeight;
                categoryholder.image.setLayoutParams(layoutparams);
                categoryholder.title = (TextView)view2.findViewById(R.id.category_group_view_title);
                int j = DimensionScaler.categoryGroupTitlePadding;
                RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams)categoryholder.title.getLayoutParams();
                layoutparams1.height = DimensionScaler.categoryGroupRowHeight;
                categoryholder.title.setLayoutParams(layoutparams1);
                // Pixels, matching the scaled size.
                categoryholder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.categoryGroupTitleTextSize);
                categoryholder.title.setPadding(j, j, j, j);
                categoryholder.indicator = (ImageView)view2.findViewById(R.id.category_group_indicator);
                RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams)categoryholder.indicator.getLayoutParams();
                layoutparams2.height = DimensionScaler.categoryGroupRowHeight;
                layoutparams2.rightMargin = DimensionScaler.categoryIndicatorRightMargin;
                categoryholder.indicator.setLayoutParams(layoutparams2);
                categoryholder.divider = (DashLineView)view2.findViewById(R.id.category_line);
                categoryholder.newBadge = (TextView)view2.findViewById(R.id.category_group_view_new);
                categoryholder.childGrid = (GridView)view2.findViewById(R.id.expandable);
                categoryholder.childGrid.setVerticalScrollBarEnabled(false);
                categoryholder.childGrid.setSoundEffectsEnabled(false);
                view2.setTag(categoryholder);
            } else
            {
                categoryholder = (CategoryGroupHolder)view2.getTag();
            }
            // Redrawn from the closed-state resource and themed via ThemeUtils on every bind, so
            // recycled rows start closed.
            categoryholder.indicator.setImageBitmap(ThemeUtils.themeBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.category_indicator_close)));
            // Clearing the tag here means a pending load for this view's previous channel no
            // longer matches and is dropped by iconListener.
            categoryholder.image.setImageDrawable(null);
            categoryholder.image.setTag(null);
            // The last row is the fixed "nearest browse" entry
            if(i == getCount() - 1)
            {
                // Because the last position is always this entry, the data source's count must
                // include one slot beyond its channels; with a count of 5, positions 0 to 3 are
                // channels and 4 is this row. Its grid adapter is removed so a recycled row shows
                // no sub-categories.
                categoryholder.title.setText(context.getString(R.string.nearrest_browse));
                categoryholder.image.setImageBitmap(ThemeUtils.themeBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_nearest)));
                categoryholder.newBadge.setVisibility(View.INVISIBLE);
                categoryholder.childGrid.setAdapter(null);
            } else
            {
                Channel channel = (Channel)dataSource.getItem(i);
                if(channel != null)
                {
                    categoryholder.title.setText(channel.getTitle());
                    // The badge shows only for new channels; 4 and 0 are View.INVISIBLE and
                    // View.VISIBLE, so a hidden badge keeps its space.
                    TextView textview1 = categoryholder.newBadge;
                    boolean flag = channel.isNewChannel();
                    int l = 4;
                    if(flag)
                        l = 0;
                    textview1.setVisibility(l);
                    IconImageLoader iconimageloader = IconImageLoader.getInstance(context);
                    String s = channel.getListIcon();
                    ImageLoader.ImageListener imagelistener = iconListener(categoryholder.image, s);
                    iconimageloader.displayImage(s, imagelistener);
                }
                // Child items are fetched even when the channel is null, and each bind builds a
                // new CategoryChildAdapter carrying the current listener.
                List<SubChannel> list = dataSource.getChildItems(i);
                CategoryChildAdapter categorychildadapter = new CategoryChildAdapter(list, context);
                categorychildadapter.setOnCategorySelectedListener(listener);
                categoryholder.childGrid.setAdapter(categorychildadapter);
            }
            view1 = view2;
        }
        return view1;
    }
}
