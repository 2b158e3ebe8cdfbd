/*
 * Hosts the product detail pages and runs a zoom transition between a page's cover image and a
 * full picture view. A page's touch handler calls startTransition, which loads the tapped cover
 * bitmap into a full-size ZoomImageView overlay and zooms in. The layer registers itself as the
 * overlay's zoomListener, and onExpandChanged handles both outcomes: expanded opens the picture
 * view, and shrunk shows the page again. show() reverses the zoom when a transition is active and
 * idle, then delays the base show by 350 ms so the zoom-out can play. product and sourceIndex
 * carry state from startTransition into these later calls.
 */
package com.zalrito.ZAKERShopping.Views.Layers.Detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.Service.analytics.AnalyticsHelper;
import com.zalrito.ZAKERShopping.Views.adapter.AbstractItemAdapter;
import com.zalrito.ZAKERShopping.Views.adapter.OnChangeListener;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;
import com.zalrito.ZAKERShopping.Views.Layers.BaseLayer;
import com.zalrito.ZAKERShopping.Views.Layers.LayerManager;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.Media;
import com.zalrito.ZAKERShopping.interfaces.ChannelView;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.Expandable;

public final class DetailLayer extends BaseLayer implements Expandable {
	/**
	 * Set when a zoom-in starts; show() reads it to decide whether to zoom back out, and only the
	 * unloaded-cover branch of show() clears it.
	 */
	boolean isTransitioning = false;
	Article product;
	private ZoomImageView animator;
	/**
	 * Holds the height value given to startTransition so show() can pass the same value to
	 * fitBitmap when zooming back out.
	 */
	private int sourceIndex;

	public DetailLayer(final Context context, ChannelView content) {
		super(context, content);
		// 设置屏幕名称
		AnalyticsHelper.sendScreenView("screen_detail");
		
		animator = new ZoomImageView(getContext());
		addView(animator, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		// An invisible placeholder at child index 0, behind the overlay, handed to the overlay as
		// its animatedView.
		View view = new View(getContext());
		view.setVisibility(INVISIBLE);
		addView(view, 0);
		animator.animatedView = view;
		animator.setVisibility(INVISIBLE);
		animator.zoomListener = DetailLayer.this;
	}
	
	// 开始执行过渡效果
	protected void startTransition(ImageView animatedView, Article article,
			int height) {
		// Taps that arrive while an animation runs are ignored, so product and the overlay's
		// bitmap never change mid-animation.
		if (!animator.animating) {
			product = article;
			animator.setVisibility(VISIBLE);
			animator.thumbnailView = animatedView;
			// The cast expects a BitmapDrawable; callers check that the cover has loaded before
			// calling.
			animator.bitmap = ((BitmapDrawable) animatedView.getDrawable())
					.getBitmap();
			sourceIndex = height;
			// bitmap and thumbnailView must be set before fitBitmap and zoomIn, which work from
			// them.
			animator.fitBitmap(height);
			animator.zoomIn();
			isTransitioning = true;
		}
	}
	
	@Override
	public void show() {
		// Runs the base show later (posted or delayed) rather than at once, so the overlay can
		// animate first.
		Runnable runner = new Runnable() {
			@Override
			public void run() {
				DetailLayer.super.show();
			}
		};
		boolean delayed = false;
		// Only a finished zoom-in needs reversing; without a transition the base show is simply
		// posted.
		if (isTransitioning && !animator.animating) {
			ProductDetailView v = (ProductDetailView) getCurrentPageView();
			// With no current page there is no cover to aim at, so the overlay zooms out from its
			// current state.
			if (v == null) {
				animator.zoomOut();
				delayed = true;
			} else {
				// The page stays hidden during the zoom-out; onExpandChanged(true) makes it
				// visible again afterwards.
				v.setVisibility(View.GONE);
				// After a page change the overlay must target the new page's cover instead of the
				// one that was tapped.
				if (pageChanging) {
					ImageView iv = v.getCoverImage();
					Bitmap b = ((BitmapDrawable) iv.getDrawable()).getBitmap();
					if (!((ZAKERImage) iv).isLoaded() || b == null) {
						// 图片未加载成功时不做缩小动画,直接隐藏过渡视图
						animator.bitmap = null;
						animator.thumbnailView = null;
						animator.invalidate();
						animator.setVisibility(View.GONE);
						v.setVisibility(View.VISIBLE);
						isTransitioning = false;
					} else {
						animator.thumbnailView = iv;
						animator.setVisibility(VISIBLE);
						animator.bitmap = b;
						// Reuses the height from startTransition and resets the matrix, so the
						// zoom-out starts from a fresh fit on the new bitmap.
						animator.fitBitmap(sourceIndex);
						animator.resetMatrix();
						animator.zoomOut();
						delayed = true;
					}
				} else {
					animator.zoomOut();
					delayed = true;
				}
			}
		}
		if (delayed) {
			// 350 ms gives the zoom-out time to run before the base show takes over.
			postDelayed(runner, 350);
		} else {
			post(runner);
		}
	}

	@Override
	protected void onPageReady() {
		// The controller loads the next page only when the current index equals the page count.
		if (getCurrentPage() == getPageCount()) {
			DataProvider controller = LayerManager.getInstance()
					.getController();
			if (controller != null) {
				controller.loadNextPage();
			}
		}
	}

	@Override
	public void onShow() {
		// do nothing
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void setPageSource(AbstractItemAdapter source) {
		super.setPageSource(source);
		// Each data change from the source refreshes the pager, so pages track newly loaded items.
		source.setListener(new OnChangeListener() {
			@Override
			public void onDataChanged() {// 数据变化后需要刷新一下页面
				pager.getAdapter().notifyDataSetChanged();
			}
		});
	}

	@Override
	public boolean isLoading() {
		return true;
	}

	@Override
	public boolean canGoBack() {
		// While the overlay animates, back is reported as possible, so the layer is not dismissed
		// mid-animation.
		if(animator.animating){
			return true;
		}else{
			return super.canGoBack();
		}	
	}
	
	@Override
	public void onVisibilityChange(boolean v) {
		// The current page is hidden whatever the new visibility is; onExpandChanged brings it
		// back.
		final View pdv = getCurrentPageView();
		if (pdv != null) {
			pdv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onExpandChanged(boolean shrinked) {
		if (!shrinked) {
			// Assumes the product from startTransition has at least one media entry, which is its
			// cover.
			Media m = product.getMediaList().get(0);
			m.markConsumed();
			getContent().showPicture(product);
		} else {// 页面展开时显示整个页面
			View v = getCurrentPageView();
			if (v != null) {
				v.setVisibility(View.VISIBLE);
			}
		}
	}

}
