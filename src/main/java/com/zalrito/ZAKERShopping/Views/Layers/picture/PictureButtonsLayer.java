/*
 * Bottom bar over the picture view, with a back button at the left and a download button at the
 * right, both handled by one click listener. Download runs the parent's save step, asks the
 * optional action listener to save the current picture and logs an analytics event. Back runs the
 * parent's back step, calls the layer callback and logs an event. layoutButtons is called from the
 * constructor, so an override in a subclass runs before that subclass's own constructor body.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Component.LayerView;
import com.zalrito.ZAKERShopping.interfaces.ActionListener;
import com.zalrito.ZAKERShopping.interfaces.Layer;

/**
 * 图片页面的按钮层 显示保存下载和返回按钮
 */
public class PictureButtonsLayer extends LayerView implements View.OnClickListener {
	Context context;
	Layer callback;
	ActionListener actionListener;
	ImageView downloadButton;
	ImageView backButton;

	public PictureButtonsLayer(Context cxt, Layer galleryCallback) {
		super(cxt);
		context = cxt;
		callback = galleryCallback;
		layoutButtons();
	}

	/**
	 * Builds both buttons at wrap-content size and pins them to the bottom corners. The side gap
	 * is the shared toolbar margin and the bottom gap is a dimension resource. Subclasses may
	 * remove or re-add these views after calling it.
	 */
	protected void layoutButtons() {
		downloadButton = new ImageView(context);
		downloadButton.setImageResource(R.drawable.download);
		int margin = DimensionScaler.toolbarMargin;

		backButton = new ImageView(context);
		backButton.setImageResource(R.drawable.back);

		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		backParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		backParams.leftMargin = margin;
		backParams.bottomMargin = (int) getResources().getDimension(
				R.dimen.buttonLRMargin);
		addView(backButton, backParams);
		backButton.setOnClickListener(this);

		RelativeLayout.LayoutParams downloadParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		downloadParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		downloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		downloadParams.rightMargin = margin;
		downloadParams.bottomMargin = (int) getResources().getDimension(
				R.dimen.buttonLRMargin);
		addView(downloadButton, downloadParams);
		downloadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == downloadButton) {
			saveImage();
		} else if (v == backButton) {
			goBack();
		}
	}

	@Override
	protected final void saveImage() {
		super.saveImage();
		if (actionListener != null) {
			actionListener.saveCurrentPicture();
		}
		trackEvent("pic_browser_save");
	}

	/**
	 * Every event shares one category and action; only the label differs, and the current time is
	 * sent as the value.
	 */
	private static void trackEvent(String event) {
		String category = "screen_piture";
		String action = "one_click";

		AnalyticsHelper.sendEvent(category, action, event, System.currentTimeMillis());
	}

	public final void setActionListener(ActionListener listener) {
		actionListener = listener;
	}

	@Override
	protected final void goBack() {
		super.goBack();
		callback.onBack();
		trackEvent("back");
	}
}
