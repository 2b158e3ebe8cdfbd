/*
 * Parses a channel from JSON, with its nested sub-channels under "sons". releaseFields releases
 * each sub-channel and then drops the list. isNewChannel reads the is_new flag.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Channel extends BaseModel
{
	private String pk = null;
	private String title = null;
	private String apiUrl = null;
	private String isEnd = null;
	private String listIcon = null;
	private String listSubtitle = null;
	private String isNew = null;
	private List<SubChannel> sons = null;

	/**
	 * @return boolean : true 最新频道，false 非最新频道
	 */
	public final boolean isNewChannel()
	{
		// The comparison ignores case, so both "Y" and "y" count, unlike the exact match used by
		// isNeedUserInfo in the item models.
		return "Y".equalsIgnoreCase(isNew);
	}

	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.pk = json.optString("pk", AppConstants.unusedPath);
			this.title = json.optString("title", AppConstants.unusedPath);
			this.apiUrl = json.optString("api_url", AppConstants.unusedPath);
			this.isEnd = json.optString("is_end", AppConstants.unusedPath);
			this.isNew = json.optString("is_new", AppConstants.unusedPath);
			this.listIcon = json.optString("list_icon", AppConstants.unusedPath);
			this.listSubtitle = json.optString("list_stitle",
					AppConstants.unusedPath);

			// sons is created whenever the key holds an array, so an empty array yields an empty
			// list and a missing key leaves sons null.
			if (json.has("sons"))
			{
				JSONArray subChannelArray = json.optJSONArray("sons");
				if (subChannelArray != null)
				{
					sons = new ArrayList<SubChannel>();

					for (int i = 0; i < subChannelArray.length(); ++i)
					{
						// optJSONObject returns null for an element that is not an object, and
						// that null is passed on to SubChannel.parseJson.
						JSONObject subChannelJson = subChannelArray
								.optJSONObject(i);
						SubChannel subChannel = new SubChannel();
						
						subChannel.parseJson(subChannelJson);
						
						sons.add(subChannel);
					}
				}
			}
		}
	}

	public final String getTitle()
	{
		return this.title;
	}

	public final void setApiUrl(String url)
	{
		apiUrl = url;
	}

	public final String getListIcon()
	{
		return this.listIcon;
	}

	public final List<SubChannel> getSons()
	{
		return sons;
	}

	/**
	 * isNew and listSubtitle are not cleared, so isNewChannel still answers after release.
	 */
	public final void releaseFields()
	{
		if (this.isEnd != null)
		{
			this.isEnd = null;
		}
		if (this.pk != null)
		{
			this.pk = null;
		}
		if (this.title != null)
		{
			this.title = null;
		}
		if (this.apiUrl != null)
		{
			this.apiUrl = null;
		}
		if (this.listIcon != null)
		{
			this.listIcon = null;
		}

		if (sons != null)
		{
			Iterator<SubChannel> iterator = sons.iterator();
			while (iterator.hasNext())
			{
				SubChannel subSite = (SubChannel) iterator.next();
				subSite.releaseFields();
			}
			sons.clear();
			sons = null;
		}
	}

	@Override
	protected final void finalize() throws Throwable
	{
		super.finalize();
	}
}
