/*
 * Reads the update message and app download URL from update, and a web URL from the top level.
 * getMessage and setMessage are routed to the update message rather than the status message
 * inherited from BaseResponse.
 */
package com.zalrito.ZAKERShopping.response;

import org.json.JSONObject;

/**
 * 应用更新的结果模型类，在此模型中定义更新日志
 *
 */
public final class UpdateResponse extends BaseResponse {

    private String updateMsg = null;
    private String appUrl = null;
    private String webUrl = null;
    
    public final void parse(final JSONObject json) {
        if (json != null) {
            if (json.has("update")) {
                JSONObject update = json.optJSONObject("update");
                if(update != null) {
                    this.updateMsg = update.optString("msg", null);
                	this.appUrl = update.optString("app_url", null);
                }

            }
            
            // The has check keeps webUrl null when the key is absent, instead of the empty string
            // optString would give.
            if(json.has("web_url")) {
            	this.webUrl = json.optString("web_url");
            }
            
        }
    }

    @Override
    public final String getMessage(){
        return this.updateMsg;
    }
    @Override
    public final void setMessage(String message){
        this.updateMsg = message;
    }
    public final String getAppUrl(){
        return this.appUrl;
    }

}
