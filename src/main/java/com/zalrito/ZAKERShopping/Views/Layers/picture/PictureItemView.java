/*
 * One pager page: a full-size zoomable picture, with a title panel placed 70% down the screen that
 * slides in after a delay. The adapter calls setModel to load a media item and recycle to release
 * it before reuse. Once the image is loaded, onLayout marks the title as pending; onLayout or
 * onPageSelected then posts ShowTitleRunnable after titleShowDelay. A title is only set and shown
 * for items whose index is 1.
 */
package com.zalrito.ZAKERShopping.Views.Layers.picture;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Anim.TextAnimView;
import com.zalrito.ZAKERShopping.Views.Layers.gallery.ImageLayer;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.interfaces.Layer;
import com.zalrito.ZAKERShopping.interfaces.ImageLoadListener;
import com.zalrito.ZAKERShopping.interfaces.ListContainer;
import com.zalrito.ZAKERShopping.interfaces.ListItemView;

/**
 * Viewpager载入的ZoomView项目
 */
public final class PictureItemView extends FrameLayout implements
		ListContainer, ImageLoadListener, ListItemView {

	Context context;
	int position;
	Media detail;
	ZoomImageView imageView;
	TextView titleText, subtitleText;
	TextAnimView titleView;
	boolean titleEnabled = true;
	Runnable showTitleRunnable = new ShowTitleRunnable(this);
	/**
	 * titleShowDelay is the wait in milliseconds before ShowTitleRunnable runs.
	 */
	int titleDisplayTime = 3000, titleShowDelay = 500;
	/**
	 * Set by onLayout once the picture is loaded, and cleared by setModel; showTitleIfReady posts
	 * the title only while it is true.
	 */
	boolean titleShowPending = false;
	Layer callback;

	public PictureItemView(Context cxt, Layer aCallback) {
		super(cxt);
		context = cxt;
		callback = aCallback;
		// Galleries with more than ten pages use an ImageLayer, smaller ones a plain
		// ZoomImageView. onLayout marks a title pending only for the ImageLayer case.
		if (callback.getPageCount() > 10) {
			imageView = new ImageLayer(context, aCallback);
		} else {
			imageView = new ZoomImageView(context, aCallback);
		}
		FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		addView(imageView, layoutParams1);

		int margin = DimensionScaler.standardSpacing;
		titleView = (TextAnimView) View.inflate(context, R.layout.picturetitle, null);
		titleText = (TextView) titleView.findViewById(R.id.title);
		subtitleText = (TextView) titleView.findViewById(R.id.subtitle);
		// Pixels, so sizes come straight from the scaler.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.pictureTitleTextSize);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.pictureSubtitleTextSize);
		titleView.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.TOP;
		titleParams.leftMargin = margin;
		titleParams.rightMargin = margin;
		// On a 1280-pixel-high screen the title starts 896 pixels down.
		titleParams.topMargin = (int) (AppConstants.screenHeight * 0.7f);
		this.addView(titleView, titleParams);
	}

	@Override
	public final void setModel(BaseModel media) {
		detail = (Media) media;
		titleView.clearAnimation();
		// Clearing the flag keeps a reused page from showing a title for its previous item.
		titleShowPending = false;
		if (detail != null) {
			// Consumed items load synchronously; unconsumed items load asynchronously.
			imageView.setAsyncLoad(detail.isConsumed() ? false : true);
			ImageLoader.getInstance().loadImageFromSources(imageView, detail);
			// Other items keep whatever text the reused page last held, but onLayout never marks
			// their title pending.
			if (detail.getIndex() == 1) {
				titleText.setText(detail.getCaption());
				subtitleText.setText(detail.getHeadline());
			}
		}
	}

	@Override
	public final void onPageResumed() {
	}

	@Override
	public final void recycle() {
		// Releases the bitmap, cancels the pending load, hides the title and drops its delayed
		// post, so the queued page holds nothing of its old item.
		imageView.registerWithCache();
		imageView.clearBitmap();
		ImageLoader.getInstance().cancelLoad(imageView);
		titleView.setVisibility(View.INVISIBLE);
		removeCallbacks(showTitleRunnable);
		detail = null;
	}

	public final String[] getPictureUrls() {
		return detail != null ? new String[] { detail.getUrl(), detail.getThumbUrl() } : null;
	}

	public final Media getPictureDetail() {
		return detail;
	}

	@Override
	public final void setPosition(int pos) {
		this.position = pos;
	}
	
	@Override
	public final void onPageSelected() {
		titleView.clearAnimation();
		showTitleIfReady();
	}

	private void showTitleIfReady() {
		// The isAnimating check keeps a slide already in progress from being restarted.
		if (titleShowPending && !titleView.isAnimating()) {
			titleView.restoreClip();
			postDelayed(showTitleRunnable, titleShowDelay);
		}
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		if (imageView.isLoaded() && imageView instanceof ImageLayer) {
			// A page that has not yet been measured, with height 0, does not mark the title
			// pending.
			if (getHeight() != 0 && detail.getIndex() == 1
					&& imageView instanceof ImageLayer) {
				titleShowPending = true;
				showTitleIfReady();
			}
		}
	}
}
