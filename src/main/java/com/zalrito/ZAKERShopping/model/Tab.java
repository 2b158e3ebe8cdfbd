package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * One entry of the "share" array of a channel page: key = the share target pk ("100000" Sina
 * Weibo, "100003" Tencent Weibo, "400005" QQ Zone), value = its label, url = the URL a post to
 * that target goes to, friendUrl = the URL of the user's friend list there (for @-mentions; may
 * be absent). JSON keys: pk, title, url, friend_url.
 */
public final class Tab extends BaseModel
{
	private String key = null;
	private String value = null;
	private String url = null;
	private String friendUrl = null;

	/**
	 * A null object (an element that is not an object) leaves every field null.
	 */
	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.key = json.optString("pk", AppConstants.unusedPath);
			this.value = json.optString("title", AppConstants.unusedPath);
			this.url = json.optString("url", AppConstants.unusedPath);
			this.friendUrl = json.optString("friend_url", AppConstants.unusedPath);
		}
	}

	/**
	 * @return the share target pk, the same value as getKey()
	 */
	public final String getId()
	{
		return this.key;
	}

	public final String getKey()
	{
		return this.key;
	}

	public final String getValue()
	{
		return this.value;
	}

	public final String getUrl()
	{
		return this.url;
	}

	public final String getFriendUrl()
	{
		return this.friendUrl;
	}
}
