// Stand-in for the Taobao TOP Android SDK (com.taobao.top.android), not the SDK: only the members this app calls.
package com.taobao.top.android.api;

import org.json.JSONObject;

public interface TopApiListener {
	void onComplete(JSONObject result);

	void onError(ApiError error);

	void onException(Exception exception);
}
