/*
 * Holds one picture of an article. parseJson reads its size, type and image URLs. The adapters
 * then stamp it with the owning article's pk as label, its web URL as tag name, its titles, a
 * 1-based index and the article's media count. ArticleMediaAdapter.findPosition sets the consumed
 * flag, and isConsumed reads it back once.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

public final class Media extends BaseModel {
    private String width = null;
    private String height = null;
    private String type = null;
    private String url = null;
    private String thumbUrl = null;
    private String label = null;
    private String tagName = null;
    private String caption = null;
    private String headline = null;
    /**
     * 1-based position within the article's media list, set together with rowCount.
     */
    private int index;
    private int rowCount;
    /**
     * Package-private; set by markConsumed and cleared by isConsumed.
     */
    boolean consumed = false;

    public final void parseJson(JSONObject json)
    {
    	// A null json leaves the parsed fields null. width and height are kept as strings, taken
    	// from the keys w and h.
    	if (json != null)
    	{
    		this.width = json.optString("w", AppConstants.unusedPath);
    		this.height = json.optString("h", AppConstants.unusedPath);
    		this.type = json.optString("type", AppConstants.unusedPath);
    		this.url = json.optString("url", AppConstants.unusedPath);
    		this.thumbUrl = json.optString("s_url", AppConstants.unusedPath);
    	}
    }

    public final String getUrl()
    {
    	return url;
    }

    public final String getThumbUrl()
    {
    	return thumbUrl;
    }

    public final void setLabel(String label)
    {
    	this.label = label;
    }

    public final void setTagName(String tagName)
    {
    	this.tagName = tagName;
    }

    public final String getLabel()
    {
    	return label;
    }

    public final void setIndex(int index)
    {
    	this.index = index;
    }
    
    public final void setHeadline(String aHeadline)
    {
    	headline = aHeadline;
    }
    
    public final void setCaption(String aCaption)
    {
    	caption = aCaption;
    }
    
    public final int getIndex()
    {
    	return index;
    }
    
    public final int getRowCount()
    {
		return rowCount;
	}

	public final void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
	}
    
    public final String getHeadline()
    {
    	return this.headline;
    }
    
    public final String getCaption()
    {
    	return this.caption;
    }
    
    public final void markConsumed()
    {
        consumed = true;
    }

    // returns the consumed flag once and resets it
    public final boolean isConsumed()
    {
        boolean result = false;

        if (consumed)
        {
            consumed = false;
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }
}
