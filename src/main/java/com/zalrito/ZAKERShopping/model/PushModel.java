package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * One push message (TimedResponse "datas" entry), shown by PushService and, for type "10", read
 * back by CancelUpdateDialogActivity. JSON keys: id (the notification id, a number), type ("3" open
 * url in the browser, "4" open url in the app browser, "10" offer an update, anything else opens
 * url), title, url, and for an update content and download_url.
 */
public final class PushModel extends BaseModel
{
	private int id = 0;
	private String type = null;
	private String title = null;
	private String url = null;
	private String content = null;
	private String downloadUrl = null;

	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.id = json.optInt("id", 0);
			this.type = json.optString("type", AppConstants.unusedPath);
			this.title = json.optString("title", AppConstants.unusedPath);
			this.url = json.optString("url", AppConstants.unusedPath);
			this.content = json.optString("content", AppConstants.unusedPath);
			this.downloadUrl = json.optString("download_url", AppConstants.unusedPath);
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

	public final String getContent()
	{
		return this.content;
	}

	public final String getDownloadUrl()
	{
		return this.downloadUrl;
	}
}
