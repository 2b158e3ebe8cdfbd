/*
 * Full-screen white overlay that centers a spinning CompassLoadingView above a themed "loading"
 * label. It consumes every touch so views underneath cannot be reached. startLoading clears the
 * label and reloads the spinner's drawables. stopLoading and reset reset the spinner, and reset
 * also recolors the label for the current theme.
 */
package com.zalrito.ZAKERShopping.Views.Layers;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.CompassLoadingView;

public class LoadingView extends LinearLayout implements View.OnClickListener
{
    TextView messageView = null;
    CompassLoadingView spinner = null;
    private boolean loading = false;
    private LoadingCallback callback = null;

    public LoadingView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {

        this.setBackgroundColor(0xFFFFFFFF);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.VERTICAL);

        this.spinner = new CompassLoadingView(getContext());
        // The spinner is a square whose side comes from DimensionScaler.loadingSpinnerSize.
        this.addView(spinner, new LayoutParams(DimensionScaler.loadingSpinnerSize,DimensionScaler.loadingSpinnerSize));
        // Rotation starts at construction, before startLoading is ever called.
        this.spinner.startRotation();

        this.messageView = new TextView(this.getContext());
        this.messageView.setTextColor(this.getContext()
                .getResources().getColor(ThemeUtils.getTopbarBgColor()));

        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.loadingTextSize);
        this.messageView.setText(R.string.loading);
        this.messageView.setPadding(DimensionScaler.loadingTextPadding, DimensionScaler.loadingTextPadding, DimensionScaler.loadingTextPadding, DimensionScaler.loadingTextPadding);
        this.messageView.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The 50 is in raw pixels and is not scaled by DimensionScaler.
        params.topMargin = 50;
        this.addView(this.messageView, params);
    }

    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public void startLoading()
    {
        this.loading = true;
        // Clears the label so only the spinner shows while loading.
        this.messageView.setText("");
        this.spinner.reloadDrawables();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Returning true consumes every touch, so taps never pass through to views beneath.
        return true;
    }

    public void stopLoading()
    {
        // The label stays as it is; only the spinner is reset.
        this.spinner.reset();
    }

    @Override
    public void onClick(View v)
    {
    }

    public void reset()
    {
        // Null checks let reset run even if initViews has not assigned these views.
        if (this.spinner != null)
        {
            this.spinner.reset();
        }

        if (this.messageView != null)
        {
            this.messageView.setTextColor(this.getContext()
                    .getResources().getColor(ThemeUtils.getTopbarBgColor()));
        }
    }
}
