/*
 * Handles the reply of a Top API call made for the detail activity and hands a URL to
 * DetailActivity.postUrlTask. An exception or an API error falls back to the activity's own url. A
 * successful reply is parsed into TbkItemsResult, and the first click URL it yields is used.
 */
package com.zalrito.ZAKERShopping.Activities;

import android.util.Log;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.model.TbkItemsResult;
import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.util.List;

import org.json.JSONObject;

final class DetailConvertUrlListener implements TopApiListener{

	public DetailConvertUrlListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onException(Exception exception) {
		exception.printStackTrace();
		DetailActivity.postUrlTask(activity, activity.url);
	}

	@Override
	public final void onError(ApiError error) {
		if(AppConstants.debugMode){
			Log.e("detail", error.toString());
		}
		
		DetailActivity.postUrlTask(activity, activity.url);
	}

	@Override
	public final void onComplete(JSONObject result) {
		TbkItemsResult itemsResult = new TbkItemsResult();
		itemsResult.parseJson(result);
		List<String> click_urls = itemsResult.getClickUrls();
		
		String url = null;
		
		// A null or empty click URL list also falls back to activity.url, so a page is still
		// posted for loading.
		if(click_urls!=null && click_urls.size()>0){
			url = click_urls.get(0);
        	
        	if(AppConstants.debugMode){
        		Log.e("detail", "convert url is "+url);
        	}
        
        	DetailActivity.postUrlTask(activity, url);
		}else{
			DetailActivity.postUrlTask(activity, activity.url);
		}
	}
	
	final DetailActivity activity;

}
