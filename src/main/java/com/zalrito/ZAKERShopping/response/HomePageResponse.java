/*
 * Parses a home page reply into a HomeInfo from data.info, a list of BaseItem blocks from
 * data.blocksData and a list of PageBlock entries from data.pageInfos, read in that order. All
 * three sit in one try that swallows any exception. A failure in an earlier section therefore
 * leaves every later field null, while fields set before it are kept.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.HomeInfo;
import com.zalrito.ZAKERShopping.model.PageBlock;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用首页数据的Response类
 *
 */
public final class HomePageResponse extends BaseResponse {
    public final void parse(final JSONObject json) {
        // json must be non-null, since has is called on it before the try.
        if (json.has("data")) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                try {
                    if (dataJson.has("info")) {
                        // getJSONObject throws when info is not an object, which skips blocksData
                        // and pageInfos as well.
                        JSONObject infoJson = dataJson.getJSONObject("info");
                        if (infoJson != null) {
                        	this.homeInfo = new HomeInfo();
                        	this.homeInfo.parseJson(infoJson);
                        }
                    }
                    
                    JSONArray blockDataJsons = dataJson.optJSONArray("blocksData");
                    if(blockDataJsons != null) {
                    	this.blocks = new ArrayList<BaseItem>();
                    	for (int i = 0; i < blockDataJsons.length(); i++) {
                    		BaseItem baseItem = new BaseItem();
                    		// A non-object entry throws here, leaving blocks with the entries
                    		// added so far and pageInfos unparsed.
                    		JSONObject blockDataJson = blockDataJsons.getJSONObject(i);
                    		baseItem.parseJson(blockDataJson);
                    		this.blocks.add(baseItem);
                    	}
                    }
                    
                    
                    JSONArray pageInfoJsons = dataJson.optJSONArray("pageInfos");
                    if(pageInfoJsons != null) {
                    	// Each PageBlock parses its own items and big_block, so an exception
                    	// inside any entry also stops the loop at that entry.
                    	this.pageInfos = new ArrayList<PageBlock>();
                    	for (int i = 0; i < pageInfoJsons.length(); i++) {
                    		PageBlock pageBlock = new PageBlock();
                    		JSONObject pageInfoJson = pageInfoJsons.getJSONObject(i);
                    		pageBlock.parseJson(pageInfoJson);
                    		this.pageInfos.add(pageBlock);
                    	}
                    }
                    
                    
                } catch (Exception e) {
                	
                }
            }
        }
    }
    
    private HomeInfo homeInfo = null;
    private List<BaseItem> blocks = null;
    private List<PageBlock> pageInfos = null;
    
    public final HomeInfo getHomeInfo() {
		return this.homeInfo;
	}
    
    public final List<BaseItem> getBlocks() {
		return this.blocks;
	}
    
	public final List<PageBlock> getPageInfos() {
    	return this.pageInfos;
    }
}
