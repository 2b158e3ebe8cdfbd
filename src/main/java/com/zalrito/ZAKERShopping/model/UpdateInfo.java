/*
 * Parses a single update_date string from JSON, falling back to AppConstants.unusedPath when the
 * key is missing.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

public final class UpdateInfo extends BaseModel
{

	private String updateDate = null;
	
	public final void parseJson(JSONObject json)
	{
		if (json != null)
		{
			this.updateDate = json.optString("update_date", AppConstants.unusedPath);
		}
		
	}
}
