package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * The "info" object of the home config (HomePageResponse). JSON keys: pk, title and visable
 * ("Y" shows the app recommendation entry in the settings).
 */
public final class HomeInfo extends BaseModel
{
	private String pk = null;
	private String title = null;
	private String visable = null;

	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.pk = json.optString("pk", AppConstants.unusedPath);
			this.title = json.optString("title", AppConstants.unusedPath);
			this.visable = json.optString("visable", AppConstants.unusedPath);
		}
	}

	public final String getPrimaryKey()
	{
		return this.pk;
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final String getVisable()
	{
		return this.visable;
	}

	/**
	 * ShoppingConfigModel.onHomeLoaded calls this on both the current and the new info and then
	 * keeps one of them (the settings button reads its visable): the values stay.
	 */
	public final void release()
	{
	}
}
