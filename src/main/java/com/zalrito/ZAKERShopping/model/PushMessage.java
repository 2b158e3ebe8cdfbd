package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * One push message (TimedResponse "datas" entry) as PushService shows it. JSON keys: id (the
 * notification id, a number), type ("3" open url in the browser, "4" open url in the app browser,
 * "10" offer an update, anything else opens url), title and url.
 */
public class PushMessage extends BaseModel
{
	protected int id = 0;
	protected String type = null;
	protected String title = null;
	protected String url = null;

	public void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.id = json.optInt("id", 0);
			this.type = json.optString("type", AppConstants.unusedPath);
			this.title = json.optString("title", AppConstants.unusedPath);
			this.url = json.optString("url", AppConstants.unusedPath);
		}
	}

	public final int getId()
	{
		return this.id;
	}

	public final String getType()
	{
		return this.type;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getUrl()
	{
		return this.url;
	}
}
