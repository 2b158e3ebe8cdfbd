/*
 * RelativeLayout that stacks a ZAKERImage filling the whole layout with a left-aligned title
 * TextView pinned to the bottom edge over it. The public methods pass scale type, placeholder and
 * bounds-sampling calls on to the image. release cancels the image's load through the ImageLoader
 * singleton and detaches both children.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;

public class TextImageView extends RelativeLayout {
	
	protected ZAKERImage image = null;
	private TextView titleView = null;
	private Context context = null;
	
	public TextImageView(Context context) {
		super(context);
		this.context = context;
		setupViews();
	}

	public TextImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setupViews();
	}

	public TextImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setupViews();
	}
	
	public final void refreshImage() {
		image.enableBoundsSampling();
	}
	
	private void setupViews() {
		image = new ZAKERImage(context, true);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.LEFT);
		// The image is added first so the title, added later, draws on top of it.
		addView(image, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		addView(titleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		
        //在布局的底部对齐
		RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams)titleView.getLayoutParams();

		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		titleView.setLayoutParams(lp);
		int padding = getResources().getDimensionPixelSize(R.dimen.block_title_padding);
		titleView.setPadding(padding, padding, padding, padding);

	}
	
	public final void setScaleType(ImageView.ScaleType type) {
		image.setBitmapScaleType(type);
	}
	
	public final void showLoading() {
		image.setPlaceholderResource(R.drawable.content_loading);
	}
	
	public void release() {
		image.resetImage();
		ImageLoader.getInstance().cancelLoad(this.image);
		// The image and titleView fields still point to the removed views, so later calls such as
		// showLoading act on views no longer shown.
		removeAllViews();
		
	}

}
