package com.zalrito.ZAKERShopping.Utils;

import android.graphics.Bitmap;

import com.zalrito.ZAKERShopping.R;

public final class ThemeUtils
{
    /**
     * 1 selects the purple set, 2 the green set, and any other value the base set. Loaded from
     * settings in initAppInfo.
     */
    public static int themeIndex = 0;

    /**
     * Returns a new ARGB_8888 bitmap; the source is only read. Two int arrays of width*height are
     * allocated. Each channel must be 0-255, or it spills into the next channel's bits.
     */
    private static Bitmap colorizeBitmap(Bitmap paramBitmap, int red, int green, int blue)
    {
        Bitmap localBitmap;
        if (paramBitmap == null)
        {
            localBitmap = null;
        }
        else
        {
            int i = paramBitmap.getWidth();
            int j = paramBitmap.getHeight();
            int k = i * j;
            int[] arrayOfInt1 = new int[k];
            paramBitmap.getPixels(arrayOfInt1, 0, i, 0, 0, i, j);
            int[] arrayOfInt2 = new int[k];
            for (int m = 0; m < j; m++)
                for (int n = 0; n < i; n++)
                    if (arrayOfInt1[(m * i + n)] != 0)
                        // keep the pixel's alpha, replace its colour
                        arrayOfInt2[(m * i + n)] = ((0xFF000000 & arrayOfInt1[(m * i + n)]) >> 24 << 24 | red << 16 | green << 8 | blue);
                    else
                        arrayOfInt2[(m * i + n)] = arrayOfInt1[(m * i + n)];
            localBitmap = Bitmap.createBitmap(arrayOfInt2, i, j, Bitmap.Config.ARGB_8888);
        }
        return localBitmap;
    }

    /**
     * Every visible pixel becomes the same grey (218,218,218); only the alpha outline of the image
     * survives.
     */
    public static Bitmap grayscaleBitmap(Bitmap paramBitmap)
    {
        if (paramBitmap == null)
            return null;
        return colorizeBitmap(paramBitmap, 218, 218, 218);
    }

    /**
     * Each getter below returns a resource id: the _purple variant for index 1, the _green one for
     * 2, the base one otherwise.
     */
    public static int getCategoryChildSelectColor()
    {
        int i = R.color.category_child_select;
        switch (themeIndex)
        {
        case 1:
            i = R.color.category_child_select_purple;
            break;
        case 2:
            i = R.color.category_child_select_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getHomeGridDividerColor()
    {
        int i = R.color.home_grid_divider_color;
        switch (themeIndex)
        {
        case 1:
            i = R.color.home_grid_divider_color_purple;
            break;
        case 2:
            i = R.color.home_grid_divider_color_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getProgressColor()
    {
        int i = R.color.progress_color;
        switch (themeIndex)
        {
        case 1:
            i = R.color.progress_color_purple;
            break;
        case 2:
            i = R.color.progress_color_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getSquareButtonBg()
    {
        int i = R.drawable.square_button_bg;
        switch (themeIndex)
        {
        case 1:
            i = R.drawable.square_button_bg_purple;
            break;
        case 2:
            i = R.drawable.square_button_bg_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getTabbarBgColor()
    {
        int i = R.color.tabbar_bg;
        switch (themeIndex)
        {
        case 1:
            i = R.color.tabbar_bg_purple;
            break;
        case 2:
            i = R.color.tabbar_bg_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getTabbarDividerColor()
    {
        int i = R.color.tabbar_divider;
        switch (themeIndex)
        {
        case 1:
            i = R.color.tabbar_divider_purple;
            break;
        case 2:
            i = R.color.tabbar_divider_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getTabbarSelectionColor()
    {
        int i = R.color.tabbar_selection;
        switch (themeIndex)
        {
        case 1:
            i = R.color.tabbar_selection_purple;
            break;
        case 2:
            i = R.color.tabbar_selection_green;
            break;
        default:
            break;
        }
        return i;
    }

    public static int getTopbarBgColor()
    {
        int i = R.color.topbar_bg;
        switch (themeIndex)
        {
        case 1:
            i = R.color.topbar_bg_purple;
            break;
        case 2:
            i = R.color.topbar_bg_green;
            break;
        default:
            break;
        }
        return i;
    }

    /**
     * Null in gives null out. The colour follows themeIndex, with 255,97,145 for the base theme.
     */
    public static Bitmap themeBitmap(Bitmap paramBitmap)
    {
        Bitmap localBitmap = null;
        switch (themeIndex)
        {
        case 1:
            if (paramBitmap != null)
                localBitmap = colorizeBitmap(paramBitmap, 143, 124, 196);
            break;
        case 2:
            if (paramBitmap != null)
                localBitmap = colorizeBitmap(paramBitmap, 105, 189, 111);
            break;
        default:
            if (paramBitmap == null)
                break;
            localBitmap = colorizeBitmap(paramBitmap, 255, 97, 145);
            break;
        }
        return localBitmap;
    }
}
