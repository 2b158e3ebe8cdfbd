package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

/**
 * 关于项目中获取App版本配置信息的接口数据模型
 *
 */
public final class VersionResponse extends BaseResponse {
    /**
     * A data value that is not an object is skipped. Otherwise every field is overwritten, with
     * missing keys taking AppConstants.unusedPath.
     */
    public final void parse(final JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
        	JSONObject data = json.optJSONObject("data");
        	this.skey = data.optString("skey", AppConstants.unusedPath); 
        	this.version = data.optString("version", AppConstants.unusedPath);
        	this.url = data.optString("url", AppConstants.unusedPath);
        	this.description = data.optString("description", AppConstants.unusedPath);
        }
    }
    
    /**
     * The "0" default survives only when parse finds no data object.
     */
    private String skey = "0";
    private String version;
	private String url;
	private String description;

	public final String getSkey() {
		return this.skey;
	}
	public final String getVersion() {
		return this.version;
	}
	public final String getUrl() {
		return this.url;
	}
	public final String getDescription() {
		return this.description;
	}
}
