/*
 * A BaseItem subtype for product entries in blocks and banners, which adds a small picture URL
 * read from "s_pic".
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

public final class ProductItem extends BaseItem
{
	
	protected String picUrl = null;
	
	
	public final String getPicUrl()
	{
		return picUrl;
	}
	
	@Override
	public final void parseJson(JSONObject json)
	{
		super.parseJson(json);
		if (json != null)
		{
			this.picUrl = json.optString("s_pic", AppConstants.unusedPath);
			// defaultPic is overwritten with pic, so the default_pic value read by the superclass
			// is discarded and getDefaultPic returns the pic value.
			defaultPic = pic;
		}
	}

	@Override
	public final String getPk() {
		return pk;
	}

	@Override
	public final void setPk(String pk) {
		this.pk = pk;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final void setTitle(String title) {
		this.title = title;
	}

	@Override
	public final String getApiUrl() {
		return apiUrl;
	}

	@Override
	public final void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	@Override
	public final String getPic() {
		return pic;
	}
	
	/**
	 * Clears only pk, title, apiUrl and pic and does not call the superclass, so defaultPic,
	 * picUrl and the URL fields keep their values.
	 */
	@Override
	public final void releaseFields() {
		if (this.pk != null) {
			this.pk = null;
		}
		if (this.title != null) {
			this.title = null;
		}
		if (this.apiUrl != null) {
			this.apiUrl = null;
		}
		if (this.pic != null) {
			this.pic = null;
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
}
