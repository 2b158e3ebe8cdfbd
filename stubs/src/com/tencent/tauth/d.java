// Stand-in for the Tencent open SDK for QQ (com.tencent.tauth), not the SDK: only the members this app calls.
// Role: the QQ handle; a(appId, context) makes one, a(activity, params, listener) shares.
// Keeps each share's params so a test can read them, and reports completion.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class d {
	/** Params of every share, in order. */
	public static final List<Bundle> SENT = Collections.synchronizedList(new ArrayList<Bundle>());

	private final String appId;

	private d(String appId) {
		this.appId = appId;
	}

	public static d a(String appId, Context context) {
		return new d(appId);
	}

	public void a(Activity activity, Bundle params, c listener) {
		SENT.add(params == null ? new Bundle() : new Bundle(params));
		if (listener == null) {
			return;
		}
		try {
			listener.a(new JSONObject().put("ret", 0).put("appid", appId));
		} catch (JSONException ex) {
			listener.a(new f(-1, ex.getMessage()));
		}
	}
}
