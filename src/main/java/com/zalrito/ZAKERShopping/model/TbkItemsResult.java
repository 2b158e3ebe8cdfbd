/*
 * Extracts the click URLs and the total result count from a converted-items search reply,
 * following the path tbk_mobile_items_convert_response, tbk_items, tbk_item. Only the URL list can
 * be read from outside; the total is kept as a string.
 */
package com.zalrito.ZAKERShopping.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品查询模型
 *
 */
public final class TbkItemsResult extends BaseModel {
    public final void parseJson(final JSONObject json) {
        if(json != null && json.has("tbk_mobile_items_convert_response")){
            JSONObject searchrst = json.optJSONObject("tbk_mobile_items_convert_response");
            if(searchrst.has("tbk_items")) {
            	JSONObject items = searchrst.optJSONObject("tbk_items");            	
            	if(items.has("tbk_item")) {
            		JSONArray arr = items.optJSONArray("tbk_item");
            		if(arr != null) {
            			this.clickUrls = new ArrayList<String>();
            			JSONObject item;
    	            	// The try sits inside the loop, so an entry that is not an object is
    	            	// logged and skipped while the remaining entries are still read.
    	            	for (int i = 0; i < arr.length(); i++) {
    						try {
    							item = arr.getJSONObject(i);
    							if(item != null) {
    								// An item without click_url adds null, keeping one slot per
    								// object entry.
    								this.clickUrls.add(item.optString("click_url", null));
    							}
    						} catch (JSONException e) {
    							e.printStackTrace();
    						}                    		
    	            	}
            		}
            	}
            }
            if(searchrst.has("total_results")){
            	this.totalResults = searchrst.optString("total_results", null);
            }
        }
    }

    private List<String> clickUrls = null;
    private String totalResults = null;

	public final List<String> getClickUrls() {
		return this.clickUrls;
	}

}
