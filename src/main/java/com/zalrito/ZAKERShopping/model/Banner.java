/*
 * Parses a banner JSON object into two picture URLs and an optional ProductItem. releaseFields
 * drops all of them, releasing the nested item first.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

public final class Banner extends BaseModel {
	private String txtVPicUrl = null;
	private String txtHPicUrl = null;
	ProductItem info = null;

	public final void parseJson(JSONObject json) {
		if (json != null) {
			// info stays null when the key is missing or does not hold an object, so getInfo can
			// return null.
			JSONObject infoJson = json.optJSONObject("info");
			if (infoJson != null) {
				this.info = new ProductItem();
				this.info.parseJson(infoJson);
			}
			this.txtVPicUrl = json.optString("txtVPicUrl",
					AppConstants.unusedPath);
			this.txtHPicUrl = json.optString("txtHPicUrl",
					AppConstants.unusedPath);

		}

	}

	public final ProductItem getInfo() {
		return this.info;
	}

	

	public final void releaseFields() {
		if (this.txtVPicUrl != null) {
			this.txtVPicUrl = null;
		}
		if (this.txtHPicUrl != null) {
			this.txtHPicUrl = null;
		}
		if (this.info != null) {
			this.info.releaseFields();
			this.info = null;
		}

	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
}
