/*
 * A RelativeLayout that shows a title as a single-line label pinned to its bottom-left corner. The
 * label is colored from resources and sized from DimensionScaler. setTitle adds a new TextView on
 * each non-null call and ignores null.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;

public final class TitleTextView extends RelativeLayout {
	
	Context context;
	
	
	public TitleTextView(Context context) {
		super(context);
		
		this.context = context;
	}
	
	static String URL_PATTERN =  "((http://)?([a-z]+[.])|(www.))\\w+[.]([a-z]{2,4})?[[.]([a-z]{2,4})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z]{2,4}+|/?)";
	
	public final void setTitle(String title) {
		
		if (title != null) {
			
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.addRule(ALIGN_PARENT_LEFT);
			
			TextView text = new TextView(getContext());
			text.setSingleLine();
			text.setTextColor(context.getResources().getColor(R.color.listlayer_title_color));
			// Fake bold thickens the strokes through the paint, so no bold typeface is needed.
			text.getPaint().setFakeBoldText(true);
			// The size is given in raw pixels (COMPLEX_UNIT_PX), so the already-scaled value is
			// not converted again.
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.listTitleTextSize);
			text.setText(title);
			
			addView(text, params);
			
		}
		
	}
	
}
