/*
 * Maps the global themeIndex to resource ids and recolors bitmaps to match it. Index 1 selects the
 * purple resources and tint, 2 the green ones, and 0 or any other value the default set.
 * initAppInfo loads the index from settings, so getters called before that return the defaults.
 * colorizeBitmap replaces the color of every non-zero pixel but keeps its alpha, writing a new
 * ARGB_8888 bitmap and leaving the input bitmap unchanged.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.graphics.Bitmap;

import com.zalrito.ZAKERShopping.R;

public final class ThemeUtils
{
    /**
     * Read by every getter at call time. Changing it affects lookups made afterwards, not ids or
     * bitmaps already obtained.
     */
    public static int themeIndex = 0;

    /**
     * Each channel must be 0 to 255; larger values spill into the neighbouring channel's bits.
     */
    private static Bitmap colorizeBitmap(Bitmap bitmap, int red, int green, int blue)
    {
        Bitmap result;
        if (bitmap == null)
        {
            result = null;
        }
        else
        {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The source pixels and the result are each held as width*height ints, so a 1000x1000
            // bitmap needs about 8 MB of arrays.
            int pixelCount = width * height;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] colored = new int[pixelCount];
            // Only pixels equal to 0, fully transparent black, are copied unchanged. A transparent
            // pixel with other color bits is still recolored and keeps alpha 0. For 0x80123456
            // with tint 255,97,145 the result is 0x80FF6191: >> 24 sign-extends the alpha byte and
            // << 24 puts it back.
            for (int m = 0; m < height; m++)
                for (int n = 0; n < width; n++)
                    if (pixels[(m * width + n)] != 0)
                        // keep the pixel's alpha, replace its colour
                        colored[(m * width + n)] = ((0xFF000000 & pixels[(m * width + n)]) >> 24 << 24 | red << 16 | green << 8 | blue);
                    else
                        colored[(m * width + n)] = pixels[(m * width + n)];
            result = Bitmap.createBitmap(colored, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    public static Bitmap grayscaleBitmap(Bitmap bitmap)
    {
        if (bitmap == null)
            return null;
        // Tints every non-zero pixel one flat light gray, 218 in each channel, with alpha kept,
        // whatever the theme.
        return colorizeBitmap(bitmap, 218, 218, 218);
    }

    public static int getCategoryChildSelectColor()
    {
        // The getters return resource ids, not color values, so callers still resolve them through
        // Resources.
        int colorRes = R.color.category_child_select;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.category_child_select_purple;
            break;
        case 2:
            colorRes = R.color.category_child_select_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getHomeGridDividerColor()
    {
        int colorRes = R.color.home_grid_divider_color;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.home_grid_divider_color_purple;
            break;
        case 2:
            colorRes = R.color.home_grid_divider_color_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getProgressColor()
    {
        int colorRes = R.color.progress_color;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.progress_color_purple;
            break;
        case 2:
            colorRes = R.color.progress_color_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getSquareButtonBg()
    {
        // Unlike the other getters, this one returns a drawable id.
        int drawableRes = R.drawable.square_button_bg;
        switch (themeIndex)
        {
        case 1:
            drawableRes = R.drawable.square_button_bg_purple;
            break;
        case 2:
            drawableRes = R.drawable.square_button_bg_green;
            break;
        default:
            break;
        }
        return drawableRes;
    }

    public static int getTabbarBgColor()
    {
        int colorRes = R.color.tabbar_bg;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.tabbar_bg_purple;
            break;
        case 2:
            colorRes = R.color.tabbar_bg_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getTabbarDividerColor()
    {
        int colorRes = R.color.tabbar_divider;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.tabbar_divider_purple;
            break;
        case 2:
            colorRes = R.color.tabbar_divider_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getTabbarSelectionColor()
    {
        int colorRes = R.color.tabbar_selection;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.tabbar_selection_purple;
            break;
        case 2:
            colorRes = R.color.tabbar_selection_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    public static int getTopbarBgColor()
    {
        int colorRes = R.color.topbar_bg;
        switch (themeIndex)
        {
        case 1:
            colorRes = R.color.topbar_bg_purple;
            break;
        case 2:
            colorRes = R.color.topbar_bg_green;
            break;
        default:
            break;
        }
        return colorRes;
    }

    /**
     * Tints by theme: index 1 uses 143,124,196, index 2 uses 105,189,111, and any other index uses
     * 255,97,145. Returns null for a null bitmap.
     */
    public static Bitmap themeBitmap(Bitmap bitmap)
    {
        Bitmap result = null;
        switch (themeIndex)
        {
        case 1:
            if (bitmap != null)
                result = colorizeBitmap(bitmap, 143, 124, 196);
            break;
        case 2:
            if (bitmap != null)
                result = colorizeBitmap(bitmap, 105, 189, 111);
            break;
        // This branch also handles index 0 and any index other than 1 or 2.
        default:
            if (bitmap == null)
                break;
            result = colorizeBitmap(bitmap, 255, 97, 145);
            break;
        }
        return result;
    }
}
