/*
 * Abstract vertical LinearLayout base that centres its content and reads the home grid padding
 * from resources at construction, leaving the layout itself to LinearLayout.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.R;

public abstract class BaseThreeLayout extends LinearLayout {
    protected BaseAdapter adapter = null;
    private int paddingLeft;
    private int paddingTop;
    private int columns = 3;

    public BaseThreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // getDimensionPixelSize converts the dimension to whole pixels for the current density.
        paddingLeft = getResources().getDimensionPixelSize(
                R.dimen.home_grid_paddingLeft);
        paddingTop = getResources().getDimensionPixelSize(
                R.dimen.home_grid_paddingTop);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
