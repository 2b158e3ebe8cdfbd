/*
 * An abstract container that arranges its children in a fixed three-by-three grid inside margins
 * taken from dimension resources. onMeasure claims the full spec size and measures children with
 * the parent's specs. onLayout then re-measures each visible child exactly to its cell and places
 * it, so a child's final size comes from layout. The protected adapter field is left for
 * subclasses.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalrito.ZAKERShopping.R;

public abstract class BaseHomeItemView extends ViewGroup{

	protected BaseAdapter adapter = null;
	
	private int rowCount = 3;//列数
	
	private int columnCount = 3;//行数
	
	private int paddingLeftItem = getResources().getDimensionPixelSize(R.dimen.home_grid_paddingLeft);
	private int paddingTopItem = getResources().getDimensionPixelSize(R.dimen.home_grid_paddingTop);
	
	

	public BaseHomeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
       
	}

	/*
	 * 对各个item进行布局
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// The inner area is split evenly into cells: width 330 with left padding 15 gives (330 -
		// 30) / 3 = 100.
		int itemW = (r-l-paddingLeftItem*2)/columnCount;
		int itemH =(b-t-paddingTopItem*2)/rowCount;		
		
		int childCount=getChildCount();
		for(int index=0; index<childCount; index++){
			int x=0,y=0;
			View child=getChildAt(index);
			if (child.getVisibility()!=GONE) {
				// The column is index modulo three and the row is index divided by three, so index
				// 5 lands in column 2, row 1, at x = 2 * itemW + padding. GONE children still use
				// up their cell index, and a tenth child would get row 3, below the grid.
				int i=index%rowCount;
				int j=index/columnCount;
				x=i*itemW+paddingLeftItem;
				y=j*itemH+paddingTopItem;
				child.measure(MeasureSpec.makeMeasureSpec(itemW, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(itemH, MeasureSpec.EXACTLY));
				child.layout(x, y, x+itemW, y+itemH);
			}
		}
	}
	
	
	/*
	 * 计算各个view的大小和位置
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int maxWidth=MeasureSpec.getSize(widthMeasureSpec);
		int maxHeight=MeasureSpec.getSize(heightMeasureSpec);
		
		int itemCount=getChildCount();
		for(int index=0; index<itemCount; index++){
			View child=getChildAt(index);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
		
		// The spec sizes are used whatever the spec mode is.
		setMeasuredDimension(maxWidth, maxHeight);
		
	}
	

}
