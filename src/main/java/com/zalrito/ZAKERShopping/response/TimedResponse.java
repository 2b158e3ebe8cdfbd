package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.PushModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析time与首条datas数据的Response模型
 *
 */
public final class TimedResponse extends BaseResponse {
    /**
     * Only the first datas entry is parsed and the rest are ignored. An empty or absent datas
     * leaves firstData null. A data value that is not an object is skipped, and time is null when
     * absent.
     */
    public final void parse(final JSONObject json) {
        if (json != null && json.optJSONObject("data") != null) {
            JSONObject dataJson = json.optJSONObject("data");
            JSONArray datas = dataJson.optJSONArray("datas");
            if(datas != null && datas.length() > 0) {
            	JSONObject itemJson = datas.optJSONObject(0);
            	this.firstData = new PushModel();
            	this.firstData.parseJson(itemJson);
            }
            this.time = dataJson.optString("time", null);
            
        }
    }
    
    private String time = null;
    private PushModel firstData = null;

	public final String getTime() {
		return this.time;
	}
	
	public final PushModel getFirstData() {
		return this.firstData;
	}

}
