package com.zalrito.ZAKERShopping.Views.Layers.list;

/**
 * One slot of a list page, placed by absolute margins: type "head" (the channel title) or "body"
 * (an item tile; index is the item's position among the page's items).
 */
public final class PageInfo {
	public static final String HEAD = "head";
	public static final String BODY = "body";

	private final String type;
	private final int id;
	private final int index;
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public PageInfo(String type, int id, int index, int left, int top, int width, int height) {
		this.type = type;
		this.id = id;
		this.index = index;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public final String getType() {
		return type;
	}

	public final int getId() {
		return id;
	}

	public final int getIndex() {
		return index;
	}

	public final int getLeft() {
		return left;
	}

	public final int getTop() {
		return top;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
