/*
 * Creates page header views: each call builds a new TitleTextView titled with the ChannelManager's
 * current name, for ListPagerAdapter to place in a head box.
 */
package com.zalrito.ZAKERShopping.Views.Layers.list;

import android.content.Context;
import android.view.View;

import com.zalrito.ZAKERShopping.adapter.ChannelManager;

public final class TitleViewFactory extends ViewFactory {
	
	Context context;
	ChannelManager dataSource;
	
	public TitleViewFactory(Context context, ChannelManager dataSource) {
		this.context = context;
		this.dataSource = dataSource;
	}
	
	@Override
	public final View createView() {
		TitleTextView textView = new TitleTextView(context);
		textView.setTitle(dataSource.getName());
		return textView;
	}

		
}
