/*
 * Builds the first-page banner list from data.firstPageInfo, one Banner per entry, in array order.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用首页数据的Response类
 *
 */
public final class FirstPageResponse extends BaseResponse {
    public final void parse(final JSONObject json) {
        // A null json, a missing data, or a data or firstPageInfo that is not the expected JSON
        // type all leave firstPageItems null, which callers must tell apart from the empty list
        // produced by an empty array.
        if (json != null && json.has("data")) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
            	JSONArray firstPageInfoJsons = dataJson.optJSONArray("firstPageInfo");
            	if(firstPageInfoJsons != null) {
            		this.firstPageItems = new ArrayList<Banner>();
                	for (int i = 0; i < firstPageInfoJsons.length(); i++) {
                		Banner banner = new Banner();
                		JSONObject firstPageInfoJson = firstPageInfoJsons.optJSONObject(i);
                		banner.parseJson(firstPageInfoJson);
                		this.firstPageItems.add(banner);
                	}
            	}

            }
        }
    }
    
    private List<Banner> firstPageItems = null;
    
    public final List<Banner> getFirstPageItems() {
    	return this.firstPageItems;
    }
}
