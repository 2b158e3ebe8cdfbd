/*
 * Supplies product images for one group of a ChannelControl, one FrameImageView per child.
 * getPhotoAt is the single lookup used by both getItem and getView. getView loads the picture
 * through IconImageLoader at the target size given to the constructor. It also wires an
 * ImageClickListener that reports the product to the listener set here.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.zalrito.ZAKERShopping.Utils.IconImageLoader;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.Views.Component.FrameImageView;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.ProductItemClickListener;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.ProductItem;

public final class ProductImageAdapter extends AbstractListAdapter {
    private ChannelControl dataSource;
    private Context context;
    private int groupIndex;
    private int targetHeight;
    private int targetWidth;
    ProductItemClickListener listener;

    /**
     * A new FrameImageView is made on every call and the convert view is ignored, so no view state
     * carries over. On Wi-Fi the item's pic is loaded, otherwise its picUrl; a null product still
     * gets a click handler, with nothing loaded.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup)
    {
        FrameImageView frameimageview = new FrameImageView(context);
        ProductItem productitem = getPhotoAt(i);
        if(productitem != null)
        {
            ImageView.ScaleType scaletype = ImageView.ScaleType.CENTER_CROP;
            frameimageview.setScaleType(scaletype);
            String s;
            IconImageLoader iconimageloader;
            ImageLoader.ImageListener imagelistener;
            if(NetworkUtils.isWifiConnected(context))
                s = productitem.getPic();
            else
                s = productitem.getPicUrl();
            iconimageloader = IconImageLoader.getInstance(context);
            imagelistener = ImageLoader.getImageListener(frameimageview, 0, 0);
            iconimageloader.displayImage(s, imagelistener, targetWidth, targetHeight);
        }
        frameimageview.setOnClickListener(new ImageClickListener(this, productitem));
        return frameimageview;
    }

    /**
     * Argument order is group index, then height, then width: j becomes targetHeight and k
     * targetWidth.
     */
    public ProductImageAdapter(Context context1, ChannelControl channelcontrol, int i, int j, int k)
    {
        dataSource = null;
        context = null;
        groupIndex = 0;
        targetHeight = 0;
        targetWidth = 0;
        listener = null;
        dataSource = channelcontrol;
        context = context1;
        groupIndex = i;
        targetHeight = j;
        targetWidth = k;
    }

    @Override
    public final int getCount()
    {
        int i;
        if(dataSource == null)
            i = 0;
        else
            i = dataSource.getChildCountAt(groupIndex);
        return i;
    }

    /**
     * Children of the group must be ProductItem instances, or the cast throws ClassCastException;
     * a null source or child gives null.
     */
    private ProductItem getPhotoAt(int i)
    {
        BaseModel obj;
        ProductItem obj1;
        if(dataSource == null)
            obj = null;
        else
            obj = dataSource.getChildAt(groupIndex, i);
        if(obj != null)
            obj1 = (ProductItem)obj;
        else
            obj1 = null;
        return obj1;
    }

    public final void setOnItemClickListener(ProductItemClickListener productitemclicklistener)
    {
        listener = productitemclicklistener;
    }

    public static void init()
    {
    }

    @Override
    public final Object getItem(int i)
    {
        return getPhotoAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

}
