/*
 * Draws strikethrough text in the detail_original_amount_color resource color. StrikethroughSpan
 * sets the strike flag first, and then the paint color is replaced, which colors both the glyphs
 * and the line. With a null Context, the text keeps its existing color.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.StrikethroughSpan;

import com.zalrito.ZAKERShopping.R;

/**
 * 自定义颜色的删除线效果类
 *
 */
public class MyStrikethroughSpan extends StrikethroughSpan {
	private Context context = null;
	
	public MyStrikethroughSpan(Context context) {
		this.context = context;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		
		if(context != null) {
			//设置颜色
			ds.setColor(context.getResources().getColor(R.color.detail_original_amount_color));
		}
	}
}
