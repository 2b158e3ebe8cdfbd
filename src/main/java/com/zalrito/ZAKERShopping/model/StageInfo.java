package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * The "info" object of a channel page (ArticleListResponse): the URLs that belong to the whole
 * channel. JSON keys: category_url (header blocks, BlockListResponse), next_pk (the URL of the
 * next page), source (the read-stat URL), user_id (the add-favourite URL) and favor_key (the
 * remove-favourite URL).
 */
public final class StageInfo extends BaseModel
{
	private String categoryUrl = null;
	private String nextPk = null;
	private String source = null;
	private String userId = null;
	private String favorKey = null;

	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.categoryUrl = json.optString("category_url", AppConstants.unusedPath);
			this.nextPk = json.optString("next_pk", AppConstants.unusedPath);
			this.source = json.optString("source", AppConstants.unusedPath);
			this.userId = json.optString("user_id", AppConstants.unusedPath);
			this.favorKey = json.optString("favor_key", AppConstants.unusedPath);
		}
	}

	public final String getCategoryUrl()
	{
		return this.categoryUrl;
	}

	/**
	 * @return the request URL of the next page of this channel
	 */
	public final String getNextPk()
	{
		return this.nextPk;
	}

	/**
	 * @return the URL the read statistics are sent to
	 */
	public final String getSource()
	{
		return this.source;
	}

	/**
	 * @return the URL that adds a product to the favourites
	 */
	public final String getUserId()
	{
		return this.userId;
	}

	/**
	 * @return the URL that removes a product from the favourites
	 */
	public final String getFavorKey()
	{
		return this.favorKey;
	}
}
