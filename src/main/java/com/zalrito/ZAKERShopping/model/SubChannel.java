package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * One entry of a Channel's "sons" array: a child category with its own feed. Uses the same keys
 * as Channel (pk, title, api_url).
 */
public final class SubChannel extends BaseModel
{
	private String pk = null;
	private String title = null;
	private String apiUrl = null;

	/**
	 * A null object (a "sons" entry that is not an object) leaves every field null.
	 */
	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.pk = json.optString("pk", AppConstants.unusedPath);
			this.title = json.optString("title", AppConstants.unusedPath);
			this.apiUrl = json.optString("api_url", AppConstants.unusedPath);
		}
	}

	public final String getPk()
	{
		return this.pk;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getApiUrl()
	{
		return this.apiUrl;
	}

	public final void releaseFields()
	{
		this.pk = null;
		this.title = null;
		this.apiUrl = null;
	}
}
