/*
 * Collects data.list entries as IndexedName items and carries a cache timestamp alongside them.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析data.list列表的Response类
 *
 */
public final class CouponListResponse extends BaseResponse {
    /**
     * The constructor body runs after the items = null initializer, so a freshly built instance
     * starts with an empty list, never null.
     */
    public CouponListResponse() {
        this.items = new ArrayList<IndexedName>();
    }
    
    public final Long getTotal(){
    	return this.total;
    }
    
    /**
     * getTotal reports -1 here, since parse does not read a total.
     */
    private Long total = -1L;

    /**
     * parse appends without clearing, so calling it twice leaves both batches in items. A
     * non-object entry makes getJSONObject throw, which stops the loop and keeps the earlier
     * entries.
     */
    public final void parse(final JSONObject json) {
        try {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {

                JSONArray arrJson = dataJson.optJSONArray("list");
                if (arrJson != null) {
                    for (int i = 0; i < arrJson.length(); i++) {
                        JSONObject couponJson = arrJson.getJSONObject(i);
                        IndexedName coupon = new IndexedName();
                        coupon.parseJson(couponJson);
                        this.items.add(coupon);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
    
    List<IndexedName> items = null;

    /**
     * When the list was fetched: the creation time unless a cache loader sets the cache file's time.
     */
    private Long cacheTime = System.currentTimeMillis();

    public final Long getCacheTime() {
		return this.cacheTime;
	}
    public final void setCacheTime(Long cacheTime) {
		this.cacheTime = cacheTime;
	}
    
    public final List<IndexedName> getItems() {
		return this.items;
	}

}
