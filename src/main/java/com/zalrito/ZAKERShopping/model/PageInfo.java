/*
 * A plain holder used in two ways. The no-argument constructor and the setters carry page-level
 * figures: columns, rows, total, count, page size, titles and offset. The seven-argument
 * constructor fixes one slot's type, id, index and box, with no setters for them. Fields that are
 * never set keep Java defaults, 0 or null.
 */
package com.zalrito.ZAKERShopping.model;

public final class PageInfo
{
	
	private int columns;
	private int rows;

	private int total;
	private int count;
	private int pageSize;
	private String title;
	private String subtitle;
	private int offset;

	/**
	 * The two values expected in type; the slot constructor stores whatever string it is given
	 * without checking it.
	 */
	public static final String HEAD = "head";
	public static final String BODY = "body";

	/**
	 * A list page's slot (ListContentHelper), placed by absolute margins: type HEAD (the channel
	 * title) or BODY (an item tile; index is the item's position among the page's items).
	 */
	private String type;
	private int id;
	private int index;
	private int left;
	private int top;
	private int width;
	private int height;
	
	public final void setColumns(int aColumns)
	{
		columns = aColumns;
	}
	
	public final void setRows(int aRows)
	{
		rows = aRows;
	}
	
	public final void setCount(int aCount)
	{
		count = aCount;
	}
	
	public final void setPageSize(int aPageSize)
	{
		pageSize = aPageSize;
	}
	
	public final void setTitle(String aTitle)
	{
		title = aTitle;
	}
	
	public final void setSubtitle(String aSubtitle)
	{
		subtitle = aSubtitle;
	}
	
	
	public final void setTotal(int aTotal)
	{
		total = aTotal;
	}

	
	public PageInfo()
	{
	}

	/**
	 * Slot fields have no setters, so a changed layout needs a new PageInfo.
	 */
	public PageInfo(String type, int id, int index, int left, int top, int width, int height)
	{
		this.type = type;
		this.id = id;
		this.index = index;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public final String getType()
	{
		return type;
	}

	public final int getId()
	{
		return id;
	}

	public final int getIndex()
	{
		return index;
	}

	public final int getLeft()
	{
		return left;
	}

	public final int getTop()
	{
		return top;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}

	public final int getColumns()
	{
		return columns;
	}
	
	public final int getRows()
	{
		return rows;
	}
	
	public final int getCount()
	{
		return count;
	}
	
	public final int getPageSize()
	{
		return pageSize;
	}
	
	public final String getSubtitle()
	{
		return subtitle;
	}
	
	public final int getTotal()
	{
		return total;
	}


	public final void setOffset(int offset)
	{
		this.offset = offset;
	}

	public final int getOffset()
	{
		return offset;
	}


}
