/*
 * Turns data.list into a list of BaseItem blocks, one per array entry, in order.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.BaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取某个精选列表的Response类
 *
 */
public final class BlockListResponse extends BaseResponse {
    private List<BaseItem> blocks = null;
    
    public final List<BaseItem> getBlocks() {
    	return this.blocks;
    }
    
    /**
     * Only JSONException is caught, so json itself must be non-null. An entry that is not an
     * object makes getJSONObject throw, which ends the loop but keeps the blocks parsed so far; a
     * missing data or list leaves blocks null.
     */
    public final void parse(final JSONObject json) {
        try {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
            	JSONArray blocksJson = dataJson.optJSONArray("list");
            	if(blocksJson != null) {
            		this.blocks = new ArrayList<BaseItem>();
            		for(int i=0;i<blocksJson.length();i++){
            			JSONObject blockJson = blocksJson.getJSONObject(i);
            			BaseItem block = new BaseItem();
            			block.parseJson(blockJson);
            			this.blocks.add(block);
            		}
            	}
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
