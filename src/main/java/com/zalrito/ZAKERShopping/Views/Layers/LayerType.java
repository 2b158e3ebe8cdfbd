/*
 * Layer kinds that LayerViewFactory maps to toolbar and button layers.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

public enum LayerType
{
    LIST, DETAIL, PICTURE,DETAIL_WECHAT,STAGE_PICTURE,SHOW_STAGE
}
