/*
 * Parses a showcase reply into an UpdateInfo from data.info, a Channel list from data.datas, and a
 * list tracking data.pageInfos. Each section is optional, and a missing one leaves its field null;
 * only the Channel list and the page list have getters.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.Channel;
import com.zalrito.ZAKERShopping.model.EmptyModel;
import com.zalrito.ZAKERShopping.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 橱窗列表的Response模型
 *
 */
public final class ShowcaseResponse extends BaseResponse {
    public final void parse(final JSONObject json) {
        if(json != null && json.has("data")) {
            JSONObject data = json.optJSONObject("data");
            if(data != null) {
            	if(data.has("info")) {
                    JSONObject infoJson = data.optJSONObject("info");
                    if(infoJson != null) {
                    	this.info = new UpdateInfo();
                    	this.info.parseJson(infoJson);
                    }
            	}
            	
            	if(data.has("datas")) {
            		JSONArray datas = data.optJSONArray("datas");
            		if(datas != null) {
            			this.items = new ArrayList<Channel>();
            			JSONObject itemJson;
            	    	for (int i = 0; i < datas.length(); i++) {
            	    		itemJson = datas.optJSONObject(i);
            	    		Channel channel = new Channel();
            	    		channel.parseJson(itemJson);
            	    		this.items.add(channel);
            	    	}
            	    	
                        
                        // After the parsed channels, one more Channel carrying only an API URL is
                        // appended, so items holds datas.length() plus one entries, e.g. 4 for 3
                        // datas. This extra entry is added whenever datas is an array, even an
                        // empty one.
                        Channel viewableBrowseDataItem = new Channel();
                        viewableBrowseDataItem.setApiUrl("http://showcase.example/phone/browse_list.php");
                        this.items.add(viewableBrowseDataItem);
                        
                        
            		}
            	}
            	
            	
            	if(data.has("pageInfos")) {
            		JSONArray pageInfos = data.optJSONArray("pageInfos");
            		if(pageInfos != null) {
            			// Only the count of pageInfos carries over: each slot becomes a new
            			// EmptyModel and the entry's JSON is not read into it, e.g. 2 entries give
            			// 2 EmptyModel objects.
            			this.pageInfos = new ArrayList<EmptyModel>();
            			JSONObject itemJson;
            	    	for (int i = 0; i < pageInfos.length(); i++) {
            	    		itemJson = pageInfos.optJSONObject(i);
            	    		EmptyModel empty = new EmptyModel();
            	    		this.pageInfos.add(empty);
            	    	}
            		}
            	}
            	
            }
        }
    }
    
    
    private UpdateInfo info = null;
    private List<Channel> items = null;
    private List<EmptyModel> pageInfos = null;

	
	public final List<Channel> getItems() {
		return this.items;
	}
	
	public final List<EmptyModel> getPageInfos() {
		return this.pageInfos;
	}

}
