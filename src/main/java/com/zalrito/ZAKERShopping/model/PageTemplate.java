/*
 * Holds one page template parsed from JSON: its key, page, group, style and type, plus a
 * comma-separated string of article ids that getArticleIds splits into a list. imageUrl is not
 * read from JSON; a caller sets it after parsing, as ArticleListResponse does with the banner
 * image.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 对应模板模型类
 *
 */
public final class PageTemplate extends BaseModel {
    public final void parseJson(final JSONObject json) {
        if(json != null) {
            // Absent keys take AppConstants.unusedPath, so after a parse of a non-null object
            // every string field is non-null.
            this.primaryKey = json.optString("pk", AppConstants.unusedPath);
            this.page = json.optString("page", AppConstants.unusedPath);
            this.tplGroup = json.optString("tpl_group", AppConstants.unusedPath);
            this.tplStyle = json.optString("tpl_style", AppConstants.unusedPath);
            this.articles = json.optString("articles", AppConstants.unusedPath);
            this.tplType = json.optString("tpl_type", AppConstants.unusedPath);
        }
    }

    /**
     * Returns null only when articles was never set, either because parseJson was not called or
     * because it got null; otherwise each call builds a new list, e.g. 12,34 gives [12, 34], and a
     * trailing comma as in 12,34, adds no empty element.
     */
    public final List<String> getArticleIds() {
    	List<String> list = null;
    	if(this.articles != null) {
    		list = new ArrayList<String>();
            String[] ids = this.articles.split(",");
            if(ids != null) {
            	Collections.addAll(list, ids);
            }
    	}
    	return list;
    }

    private String primaryKey = null;
    private String page = null;
    private String tplGroup = null;
    private String tplStyle = null;
    private String articles = null;
	private String tplType = null;
	
	
	public final String getTplGroup() {
		return this.tplGroup;
	}
	
	public final String getTplStyle() {
		return this.tplStyle;
	}
	
	private String imageUrl = null;
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public final String getImageUrl() {
		return this.imageUrl;
	}

}
