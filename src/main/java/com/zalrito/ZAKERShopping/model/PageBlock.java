/*
 * Parses one page entry of a JSON feed into its page name, title, template style, new flag, the
 * list of block keys from its items, and an optional big block built as a Block. parseJson fills
 * the fields and the getters expose them. clear drops the parsed values, leaving the instance
 * holding only a big block whose own fields have been released.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 专题页面Block模型
 *
 */
public final class PageBlock extends BaseModel {
    public final void parseJson(final JSONObject json) {
        if(json != null) {
        	
        	// Missing keys fall back to AppConstants.unusedPath rather than null, so these four
        	// fields are non-null after a parse of a non-null object.
        	this.page = json.optString("page", AppConstants.unusedPath);
            this.title = json.optString("title", AppConstants.unusedPath);
            this.tplStyle = json.optString("tpl_style", AppConstants.unusedPath);
        	this.isNew = json.optString("is_new", AppConstants.unusedPath);
        	
            // Only block_pk is kept from each item, in array order; an item without that key
            // contributes AppConstants.unusedPath.
            JSONArray blockJsons = json.optJSONArray("items");
            if(blockJsons != null) {
            	this.blockPks = new ArrayList<String>();
                JSONObject blockJson;
                String blockPk;
            	for (int i = 0; i < blockJsons.length(); i++) {
            		blockJson = blockJsons.optJSONObject(i);
            		blockPk = blockJson.optString("block_pk", AppConstants.unusedPath);
                    this.blockPks.add(blockPk);
            	}            	
            }
            
            // Both has and a non-null optJSONObject are required, so a big_block that is present
            // but not an object leaves bigBlock null.
            if (json.has("big_block")) {
                JSONObject bigBlockJson = json.optJSONObject("big_block");
                if(bigBlockJson != null) {
                	this.bigBlock = new Block();
                	this.bigBlock.parseJson(bigBlockJson);
                }
            }
        }
    }
    
    private String page= null;
    private List<String> blockPks = null;
    private String title = null;
    private String tplStyle = null;
    private String isNew = null;
    private Block bigBlock;
    
	public final List<String> getBlockPks() {
		return this.blockPks;
	}
    
	public final String getTitle() {
		return this.title;
	}
	
	public final String getTplStyle() {
		return this.tplStyle;
	}

	public final String getIsNew() {
		return this.isNew;
	}

	public final Block getBigBlock() {
		return this.bigBlock;
	}
	
	public final void clear(){
		if(this.page != null){
			this.page = null;
		}
		if(this.blockPks != null){
			for(String pk : this.blockPks){    				
    			pk = null;
    		}
			this.blockPks.clear();
    		this.blockPks = null;
		}
		if(this.title != null){
			this.title = null;
		}
		if(this.tplStyle != null){
			this.tplStyle = null;
		}
		if(this.isNew != null){
			this.isNew = null;
		}
		// bigBlock keeps its reference here; only the block's own fields are released.
		if(this.bigBlock != null){
			this.bigBlock.releaseFields();
		}
	}
	
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }
}
