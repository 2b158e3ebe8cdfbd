/*
 * Draws a grid cell with a themed image above a centred title, and a dashed frame painted over the
 * children with one shared paint. The frame starts one pixel above and left of the cell. Its right
 * and bottom edges sit at the cell's width and height, or one pixel further out for the last
 * column and last row. Position and count, set by the parent, decide which case applies.
 * refreshTheme recolours the paint and replaces the image with a themed copy of what it currently
 * shows.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;
import com.zalrito.ZAKERShopping.Views.Component.ItemView;

/**
 *分类列表   图文混排
 *
 */
public class HomeImageTextView extends ItemView
{
	private ZKThemeImageView imageView = null;
	private TextView textView = null;
	private int position;
    private int count;
    /**
     * Shared between dispatchDraw and refreshTheme. Its style, stroke and dash pattern are set
     * once in initViews.
     */
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Path path = new Path();


    
    @Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The drawRect calls do not change the canvas matrix or clip, but save and restore keep
		// the canvas state balanced for the caller.
		canvas.save();
		// Last-row test for a three-column grid. Count 8 gives remain 2, so positions 6 and 7 form
		// the last row.
		int remain = this.count % 3;
        remain = (remain == 0) ? 3 : remain;
        boolean isLastRow =  this.count - remain <= this.position && this.position < this.count ;
        if (isLastRow)
        {
        	// In the last row the bottom edge moves one pixel lower, and in the last column the
        	// right edge moves one pixel further right.
        	if(isLastColumn())
            canvas.drawRect(new Rect(-1, -1, getWidth() + 1 , getHeight() + 1), paint);
        	else 
        		canvas.drawRect(new Rect(-1, -1, getWidth() , getHeight() + 1 ), paint);
        }
        else
        {
        	if(isLastColumn())
        	canvas.drawRect(new Rect(-1, -1, getWidth() + 1, getHeight() ), paint);
        	else
				canvas.drawRect(new Rect(-1, -1, getWidth(), getHeight()), paint);

        }    
        canvas.restore();
	}

	public HomeImageTextView(Context context) {
		super(context);
		initViews();
	}

	public HomeImageTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initViews();
	} 
	 
	/**
	 * Paint is configured once here; refreshTheme only swaps its color and reapplies its alpha.
	 */
	private void initViews() {
		paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getResources().getColor(ThemeUtils.getHomeGridDividerColor()));
        paint.setAlpha(85);
        paint.setStrokeWidth(1);
        DashPathEffect outEffect = new DashPathEffect(new float[] { 2, 6 }, 1);
        paint.setPathEffect(outEffect);
        
		this.setOrientation(LinearLayout.VERTICAL);
		imageView = new ZKThemeImageView(getContext());
		// Top padding separates the image from the cell's top edge, and the text gets matching
		// bottom padding below.
		imageView.setPadding(0,(int) getContext().getResources().getDimension(R.dimen.home_category_item_toppading), 0, 0);
		imageView.setImageResource(R.drawable.transparent);
		this.addView(imageView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));//图片宽高
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.gravity = Gravity.CENTER;
		imageView.setLayoutParams(params);
		
		textView = new TextView(getContext());
		textView.setTextColor(getContext().getResources().getColor(R.color.home_category_title_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.homeCategoryTitleTextSize);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setPadding(0,0 ,0,(int) getContext().getResources().getDimension(R.dimen.home_category_item_textbottom));
		this.addView(textView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT)); 
		super.setGravity(Gravity.CENTER);

	}
	
	public final void refreshTheme(){
	       // invalidate only schedules a redraw, so the colour set just after it is the one drawn.
	       this.invalidate();
	        this.paint.setColor(this.getContext().getResources().getColor(ThemeUtils.getHomeGridDividerColor()));
	        this.paint.setAlpha(85);
	        if(imageView!=null)
	        {
	        	 // Bitmap.createBitmap throws on zero width or height, so this must run after the
	        	 // image view has been laid out.
	        	 Bitmap bitmap = Bitmap.createBitmap(this.imageView.getWidth(), this.imageView.getHeight(), Bitmap.Config.ARGB_8888);
		            Canvas canvas = new Canvas(bitmap);
		            imageView.draw(canvas);
		            // The image is replaced by a themed snapshot, so each later call themes the
		            // already-themed pixels again.
		            imageView.setImageBitmap(ThemeUtils.themeBitmap(bitmap));
	        }
	}
	
	public final void setText(CharSequence text){
		textView.setText(text);
	}
	

	
	public final ZKThemeImageView getImageView(){
		return this.imageView;
	}
	
	public final void setPosition(int position) {
		this.position = position;
	}

	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Positions 2, 5, 8 and so on form the third column.
	 */
	private boolean isLastColumn()
    {
        if (this.position % 3 == 2)
        {
            return true;
        }
        return false;
    }
	
	/**
	 * Both child fields are nulled, so setText, refreshTheme's image step and a second release
	 * must not run after this.
	 */
	public final void release(){
		removeView(imageView);
		imageView=null;
		textView.setText(null);
		removeView(textView);
		textView = null; 
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
