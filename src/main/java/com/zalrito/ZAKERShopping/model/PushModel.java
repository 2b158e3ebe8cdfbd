package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * The push message parsed by TimedResponse. It is handed to PushService as a PushMessage and read
 * back as a PushModel by CancelUpdateDialogActivity (type "10"), which also needs the text and the
 * download URL. Extra JSON keys: content and download_url.
 */
public final class PushModel extends PushMessage
{
	private String content = null;
	private String downloadUrl = null;

	@Override
	public final void parseJson(JSONObject json)
	{
		super.parseJson(json);
		if (json != null)
		{
			this.content = json.optString("content", AppConstants.unusedPath);
			this.downloadUrl = json.optString("download_url", AppConstants.unusedPath);
		}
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
