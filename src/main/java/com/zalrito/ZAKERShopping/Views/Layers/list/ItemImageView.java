/*
 * Shows an article's first media image as a center-cropped tile, with a border stroked over it
 * after the children draw. The constructor prepares the image, registers it with the cache and
 * shows the loading state. bindItem then hands the article's first Media to the shared
 * ImageLoader, and release drops the article before the superclass releases the rest.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.Local.ImageLoader;
import com.zalrito.ZAKERShopping.Views.Component.TextImageView;
import com.zalrito.ZAKERShopping.interfaces.ListItemView;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.Media;

public final class ItemImageView extends TextImageView implements ListItemView {

	int position = 0;
	Article item;
	
	public ItemImageView(Context context) {
		super(context);
		
		refreshImage();
		image.registerWithCache();
		setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		showLoading();
		
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(this.getResources().getColor(R.color.image_line));
		
	}
	private Paint borderPaint;
	@Override
	public final void bindItem(BaseModel item) {
		
		// bindItem requires an Article; any other BaseModel fails this cast with a
		// ClassCastException.
		this.item = (Article) item;
		
		// An empty media list starts no image load, so the tile keeps whatever state the
		// constructor showed.
		Media media = ((Article)item).getMediaList().isEmpty() ? null : ((Article)item).getMediaList().get(0);
		if (media != null) {


			ImageLoader loader=ImageLoader.getInstance();
			loader.loadImageFromSources(image, media);
		} 
		
	}
	
	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		// The rectangle stops at width-1 and height-1 so the right and bottom strokes land inside
		// the view; a 100x50 tile draws from (0,0) to (99,49).
		canvas.drawRect(0, 0, this.getWidth()-1, this.getHeight()-1, borderPaint);
			
	}

	@Override
	public final void release() {
		item = null;
		
		super.release();
	}
	
}
