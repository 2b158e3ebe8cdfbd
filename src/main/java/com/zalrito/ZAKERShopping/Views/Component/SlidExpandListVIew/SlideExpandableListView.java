package com.zalrito.ZAKERShopping.Views.Component.SlidExpandListVIew;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The category list of the drop-down panel (R.id.category_content_expandableListView).
 */
public class SlideExpandableListView extends ListView {

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
