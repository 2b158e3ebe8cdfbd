package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;

import com.zalrito.ZAKERShopping.interfaces.ItemProvider;
import com.zalrito.ZAKERShopping.interfaces.ListAdapter;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot layout of a list page for ListPagerAdapter: the channel title across the top, then the
 * page's items as tiles in two columns filling the screen above the toolbar. The page templates
 * name a style only, so every page gets this same grid.
 */
public final class ListContentHelper implements ItemProvider {
	static final int COLUMNS = 2;

	final Context context;
	final ListAdapter adapter;

	public ListContentHelper(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public final List<?> getPageLayout(List<Article> items, int page) {
		List<PageInfo> slots = new ArrayList<PageInfo>();
		int width = AppConstants.screenWidth;
		int headHeight = DimensionScaler.topBarHeight;
		slots.add(new PageInfo(PageInfo.HEAD, 1, 0, 0, 0, width, headHeight));
		int count = items == null ? 0 : items.size();
		if (count == 0) {
			return slots;
		}
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int bodyHeight = AppConstants.screenHeight - AppConstants.statusBarHeight - headHeight
				- DimensionScaler.toolbarHeight;
		int tileWidth = width / COLUMNS;
		int tileHeight = bodyHeight / rows;
		for (int i = 0; i < count; i++) {
			// The id is the item's one-based position: GestureTabLayout passes it as the click index.
			// The last tile of an odd count spans the full width.
			boolean alone = (i == count - 1) && (count % COLUMNS != 0);
			int left = (i % COLUMNS) * tileWidth;
			int top = headHeight + (i / COLUMNS) * tileHeight;
			slots.add(new PageInfo(PageInfo.BODY, i + 1, i, left, top, alone ? width : tileWidth,
					tileHeight));
		}
		return slots;
	}
}
