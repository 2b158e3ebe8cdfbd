package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public class CoverView
  extends RelativeLayout
{
  TextView copyrightView = null;
  ImageView logoView = null;

  public CoverView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initViews();
  }

  public CoverView(Context context)
  {
    super(context);
    initViews();
  }

  private void initViews()
  {
    setBackgroundColor(getResources().getColor(R.color.cover_bg));

    this.copyrightView = new TextView(getContext());
    // An id is needed so the logo container's ABOVE rule can refer to this view. It must be set
    // before getId() is read further down.
    this.copyrightView.setId(4);
    this.copyrightView.setTextColor(getContext().getResources().getColor(R.color.copyright));
    this.copyrightView.setText(R.string.copyright);
    this.copyrightView.setGravity(Gravity.CENTER_HORIZONTAL);
    this.copyrightView.setSingleLine(true);
    int size = getResources().getDimensionPixelSize(R.dimen.copyright_size);
    // Pixels, which matches getDimensionPixelSize.
    this.copyrightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    lp.bottomMargin = DimensionScaler.copyrightBottomMargin;
    addView(this.copyrightView, lp);

    RelativeLayout logoContainer = new RelativeLayout(getContext());

    this.logoView = new ImageView(getContext());
    // CENTER_INSIDE only scales the logo down, keeping its aspect ratio, and never enlarges it.
    this.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.logoView.setImageResource(R.drawable.cover_logo);
    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    lp.addRule(RelativeLayout.CENTER_IN_PARENT);
    logoContainer.addView(this.logoView, lp);

    lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    lp.bottomMargin = (DimensionScaler.copyrightBottomMargin * 5);
    lp.addRule(RelativeLayout.ABOVE, this.copyrightView.getId());
    addView(logoContainer, lp);
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    // Returning true takes every touch that reaches the cover, so the views behind it do not get
    // those touches.
    return true;
  }
}
