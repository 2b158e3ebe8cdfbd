// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Role: the factory of f (obfuscated name used by ShareUtils).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class o {
	public static f a(Context context, String appId) {
		return new WXStandIn(appId);
	}

	public static f a(Context context, String appId, boolean checkSignature) {
		return new WXStandIn(appId);
	}
}
