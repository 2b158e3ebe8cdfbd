/*
 * Adapts one group of a home data source into list rows of brand tiles, each row holding one, two
 * or three FrameAndTextImageView cells. getCount, getItem and getItemViewType all read the same
 * group (groupIndex) of the HomeDataItem, where each child is a list of BaseItem entries and its
 * child type picks the row layout. getView inflates and sizes a layout once per new view and keeps
 * its cells in a holder on the view's tag. On every call it then binds titles, click handlers and
 * icons from that list.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.IconImageLoader;
import com.zalrito.ZAKERShopping.Views.Component.FrameAndTextImageView;
import com.zalrito.ZAKERShopping.interfaces.HomeDataItem;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.List;

public final class BrandAdapter extends AbstractRowAdapter
{
    private Context context;
    /**
     * Source of rows; when null the adapter reports no rows and getView returns null.
     */
    private HomeDataItem dataSource;
    /**
     * Which group of the data source this adapter shows; private and assigned only in the
     * constructor.
     */
    private int groupIndex;
    /**
     * Stored by setOnBrandClickListener; left package-visible so classes in this package can reach
     * it.
     */
    HomeItemClickListener listener;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private LayoutInflater inflater;

    /**
     * Fields are first reset to defaults and then assigned, so the final state is the arguments
     * plus an inflater from context1; i selects the group of homedataitem whose children become
     * rows.
     */
    public BrandAdapter(Context context1, HomeDataItem homedataitem, int i)
    {
        context = null;
        dataSource = null;
        groupIndex = 0;
        listener = null;
        inflater = null;
        context = context1;
        dataSource = homedataitem;
        groupIndex = i;
        inflater = LayoutInflater.from(context1);
    }

    /**
     * One adapter position per child of the group, so a row of up to three brands counts once;
     * e.g. a group with 4 children gives 4 rows, however many brands each holds.
     */
    @Override
    public final int getCount()
    {
        int i;
        if(dataSource == null)
            i = 0;
        else
            i = dataSource.getChildCount(groupIndex);
        return i;
    }

    /**
     * Returns the whole child, the list of BaseItem for that row rather than a single brand;
     * getView reads the same list.
     */
    @Override
    public final Object getItem(int i)
    {
        Object obj;
        if(dataSource == null)
            obj = null;
        else
            obj = dataSource.getChildItems(groupIndex, i);
        return obj;
    }

    /**
     * The position doubles as the id, so ids change when rows move.
     */
    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    // 0: one image, 1: two images, 2: three images per row
    @Override
    public final int getItemViewType(int i)
    {
        // The value must be 0, 1 or 2: getViewTypeCount reports 3 and getView only builds layouts
        // for those types.
        return dataSource.getChildType(groupIndex, i);
    }

    /**
     * Three types let the list hand getView only a recycled view built for the same layout, which
     * is why getView can trust the holder it finds on the tag.
     */
    @Override
    public final int getViewTypeCount()
    {
        return 3;
    }

    /**
     * Returns null when there is no data source. Otherwise the view type decides both which layout
     * a fresh view gets and how many list entries are bound, so the cells filled in the holder
     * match the entries read below.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if(dataSource == null)
        {
            view = null;
        } else
        {
            int j = getItemViewType(i);
            TripleImageHolder tripleimageholder;
            // A fresh view gets a new holder; a recycled one already carries the holder built for
            // the same type.
            if(view == null)
            {
                tripleimageholder = new TripleImageHolder();
                switch(j)
                {
                case 0:
                {
                    // Single-brand rows use the full image height and the large text size.
                    view = inflater.inflate(R.layout.brand_item_one, null);
                    tripleimageholder.firstImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_one_img);
                    ViewGroup.LayoutParams layoutparams = tripleimageholder.firstImage.getLayoutParams();
                    layoutparams.height = DimensionScaler.brandImageHeight;
                    tripleimageholder.firstImage.setLayoutParams(layoutparams);
                    tripleimageholder.firstImage.setTextSize(DimensionScaler.brandLargeTextSize);
                    break;
                }
                case 1:
                {
                    // Two-brand rows keep the full image height but switch both cells to the small
                    // text size.
                    view = inflater.inflate(R.layout.brand_item_two, null);
                    tripleimageholder.firstImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_two_img1);
                    tripleimageholder.secondImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_two_img2);
                    ViewGroup.LayoutParams layoutparams = tripleimageholder.firstImage.getLayoutParams();
                    layoutparams.height = DimensionScaler.brandImageHeight;
                    tripleimageholder.firstImage.setLayoutParams(layoutparams);
                    ViewGroup.LayoutParams layoutparams1 = tripleimageholder.secondImage.getLayoutParams();
                    layoutparams1.height = DimensionScaler.brandImageHeight;
                    tripleimageholder.secondImage.setLayoutParams(layoutparams1);
                    tripleimageholder.firstImage.setTextSize(DimensionScaler.brandSmallTextSize);
                    tripleimageholder.secondImage.setTextSize(DimensionScaler.brandSmallTextSize);
                    break;
                }
                case 2:
                {
                    // Three-brand rows give all three cells the smaller image height and the small
                    // text size.
                    view = inflater.inflate(R.layout.brand_item_three, null);
                    tripleimageholder.firstImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_three_img1);
                    tripleimageholder.secondImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_three_img2);
                    tripleimageholder.thirdImage = (FrameAndTextImageView)view.findViewById(R.id.brand_item_three_img3);
                    ViewGroup.LayoutParams layoutparams = tripleimageholder.firstImage.getLayoutParams();
                    layoutparams.height = DimensionScaler.brandSmallImageHeight;
                    tripleimageholder.firstImage.setLayoutParams(layoutparams);
                    ViewGroup.LayoutParams layoutparams1 = tripleimageholder.secondImage.getLayoutParams();
                    layoutparams1.height = DimensionScaler.brandSmallImageHeight;
                    tripleimageholder.secondImage.setLayoutParams(layoutparams1);
                    ViewGroup.LayoutParams layoutparams2 = tripleimageholder.thirdImage.getLayoutParams();
                    layoutparams2.height = DimensionScaler.brandSmallImageHeight;
                    tripleimageholder.thirdImage.setLayoutParams(layoutparams2);
                    tripleimageholder.firstImage.setTextSize(DimensionScaler.brandSmallTextSize);
                    tripleimageholder.secondImage.setTextSize(DimensionScaler.brandSmallTextSize);
                    tripleimageholder.thirdImage.setTextSize(DimensionScaler.brandSmallTextSize);
                    break;
                }
                default:
                    break;
                }
                // Storing the holder lets later recycled calls skip findViewById and layout
                // sizing.
                view.setTag(tripleimageholder);
            } else
            {
                tripleimageholder = (TripleImageHolder)view.getTag();
            }
            // The row's list is indexed by cell: entry 0 feeds the first cell, 1 the second, 2 the
            // third. It must hold at least as many entries as the type has cells, though entries
            // may be null.
            List<BaseItem> list = dataSource.getChildItems(groupIndex, i);
            switch(j)
            {
            case 0:
            {
                BaseItem baseitem = list.get(0);
                // Clearing the drawable and tag first stops a recycled cell from showing its
                // previous brand's image or accepting that brand's late load; iconListener then
                // tags the cell with the new URL.
                tripleimageholder.firstImage.setImageDrawable(null);
                tripleimageholder.firstImage.setTag(null);
                // A null entry blanks the text and removes the click handler, so a recycled cell
                // cannot act for an old brand.
                if(baseitem != null)
                {
                    tripleimageholder.firstImage.setText(baseitem.getTitle());
                    tripleimageholder.firstImage.setOnClickListener(new AdapterItemClickListener(this, baseitem));
                    String s;
                    // The item's own picture wins and an empty one falls back to the default
                    // picture; an item with an empty pic and a non-empty default loads the
                    // default. If both are empty no load starts and the cell stays without an
                    // image.
                    if(TextUtils.isEmpty(baseitem.getPic()))
                        s = baseitem.getDefaultPic();
                    else
                        s = baseitem.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.firstImage, s));
                } else
                {
                    tripleimageholder.firstImage.setText("");
                    tripleimageholder.firstImage.setOnClickListener(null);
                }
                break;
            }
            case 1:
            {
                // Same binding as the single row, repeated for the first and second cells from
                // entries 0 and 1.
                BaseItem baseitem1 = list.get(0);
                tripleimageholder.firstImage.setImageDrawable(null);
                tripleimageholder.firstImage.setTag(null);
                if(baseitem1 != null)
                {
                    tripleimageholder.firstImage.setText(baseitem1.getTitle());
                    tripleimageholder.firstImage.setOnClickListener(new AdapterItemClickListener(this, baseitem1));
                    String s;
                    if(TextUtils.isEmpty(baseitem1.getPic()))
                        s = baseitem1.getDefaultPic();
                    else
                        s = baseitem1.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.firstImage, s));
                } else
                {
                    tripleimageholder.firstImage.setText("");
                    tripleimageholder.firstImage.setOnClickListener(null);
                }
                BaseItem baseitem2 = list.get(1);
                tripleimageholder.secondImage.setImageDrawable(null);
                tripleimageholder.secondImage.setTag(null);
                if(baseitem2 != null)
                {
                    tripleimageholder.secondImage.setText(baseitem2.getTitle());
                    tripleimageholder.secondImage.setOnClickListener(new AdapterItemClickListener(this, baseitem2));
                    String s;
                    if(TextUtils.isEmpty(baseitem2.getPic()))
                        s = baseitem2.getDefaultPic();
                    else
                        s = baseitem2.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.secondImage, s));
                } else
                {
                    tripleimageholder.secondImage.setText("");
                    tripleimageholder.secondImage.setOnClickListener(null);
                }
                break;
            }
            case 2:
            {
                BaseItem baseitem3 = list.get(0);
                // Three-brand cells center their images without scaling, and all three are cleared
                // before any is bound.
                tripleimageholder.firstImage.setScaleType(ImageView.ScaleType.CENTER);
                tripleimageholder.secondImage.setScaleType(ImageView.ScaleType.CENTER);
                tripleimageholder.thirdImage.setScaleType(ImageView.ScaleType.CENTER);
                tripleimageholder.firstImage.setImageDrawable(null);
                tripleimageholder.firstImage.setTag(null);
                tripleimageholder.secondImage.setImageDrawable(null);
                tripleimageholder.secondImage.setTag(null);
                tripleimageholder.thirdImage.setImageDrawable(null);
                tripleimageholder.thirdImage.setTag(null);
                if(baseitem3 != null)
                {
                    tripleimageholder.firstImage.setText(baseitem3.getTitle());
                    tripleimageholder.firstImage.setOnClickListener(new AdapterItemClickListener(this, baseitem3));
                    String s;
                    if(TextUtils.isEmpty(baseitem3.getPic()))
                        s = baseitem3.getDefaultPic();
                    else
                        s = baseitem3.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.firstImage, s));
                } else
                {
                    tripleimageholder.firstImage.setText("");
                    tripleimageholder.firstImage.setOnClickListener(null);
                }
                BaseItem baseitem4 = list.get(1);
                // Here a null entry hides the cell with INVISIBLE, which keeps its space so the
                // other cells stay in place, instead of blanking it as the first cell does.
                if(baseitem4 == null)
                {
                    tripleimageholder.secondImage.setVisibility(View.INVISIBLE);
                } else
                {
                    // Visibility is reset on each bind because a recycled row may have hidden this
                    // cell for an earlier list.
                    tripleimageholder.secondImage.setVisibility(View.VISIBLE);
                    tripleimageholder.secondImage.setText(baseitem4.getTitle());
                    tripleimageholder.secondImage.setOnClickListener(new AdapterItemClickListener(this, baseitem4));
                    String s;
                    if(TextUtils.isEmpty(baseitem4.getPic()))
                        s = baseitem4.getDefaultPic();
                    else
                        s = baseitem4.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.secondImage, s));
                }
                // The third cell follows the same hide-or-show rule as the second.
                BaseItem baseitem5 = list.get(2);
                if(baseitem5 == null)
                {
                    tripleimageholder.thirdImage.setVisibility(View.INVISIBLE);
                } else
                {
                    tripleimageholder.thirdImage.setVisibility(View.VISIBLE);
                    tripleimageholder.thirdImage.setText(baseitem5.getTitle());
                    tripleimageholder.thirdImage.setOnClickListener(new AdapterItemClickListener(this, baseitem5));
                    String s;
                    if(TextUtils.isEmpty(baseitem5.getPic()))
                        s = baseitem5.getDefaultPic();
                    else
                        s = baseitem5.getPic();
                    if(!TextUtils.isEmpty(s))
                        IconImageLoader.getInstance(context).displayImage(s, CategoryGroupAdapter.iconListener(tripleimageholder.thirdImage, s));
                }
                break;
            }
            default:
                break;
            }
        }
        return view;
    }

    /**
     * Stores the handler in listener; passing null clears it.
     */
    public final void setOnBrandClickListener(HomeItemClickListener homeitemclicklistener)
    {
        listener = homeitemclicklistener;
    }

    /**
     * Returns a fixed 3 whenever a data source is present, regardless of getCount or the row
     * types, and 0 without one.
     */
    @Override
    public final int getRowCount()
    {
        int i;
        if(dataSource == null)
            i = 0;
        else
            i = 3;
        return i;
    }

}
