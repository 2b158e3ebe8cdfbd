/*
 * Static factory that builds the LayerView matching a LayerType and passes the owning Layer to its
 * constructor.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.content.Context;

import com.zalrito.ZAKERShopping.Views.Component.LayerView;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailFullToolbar;
import com.zalrito.ZAKERShopping.Views.Layers.Detail.DetailShareToolbar;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.ListLayer;
import com.zalrito.ZAKERShopping.Views.Layers.list.ToolbarLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.PictureButtonsLayer;
import com.zalrito.ZAKERShopping.Views.Layers.picture.RepostButtonsLayer;
import com.zalrito.ZAKERShopping.interfaces.Layer;

public final class LayerViewFactory
{

    /**
     * Each of the six constants maps to its own class, for example SHOW_STAGE to ListLayer and
     * STAGE_PICTURE to RepostButtonsLayer. A null type makes the switch throw
     * NullPointerException.
     */
    public static LayerView create(Context context, LayerType type, Layer category)
    {
        LayerView rc = null;
        switch (type)
        {
        case LIST: {
            rc = new ToolbarLayer(context, category);
            break;
        }
        case DETAIL: {
            rc = new DetailFullToolbar(context, category);
            break;
        }
        case PICTURE: {
            rc = new PictureButtonsLayer(context, category);
            break;
        }
        case DETAIL_WECHAT: {
            rc = new DetailShareToolbar(context, category);
            break;
        }
        case SHOW_STAGE: {
            rc = new ListLayer(context, category);
            break;
        }
        case STAGE_PICTURE: {
            rc = new RepostButtonsLayer(context, category);
            break;
        }
        // No current constant reaches this branch; rc would stay null here.
        default:
            break;
        }
        return rc;

    }

}
