/*
 * Used by ShareUtils.shareArticleToQq as the QQ share callback; all three overridden methods have
 * empty bodies, so nothing reported back is acted on.
 */
package com.zalrito.ZAKERShopping.Utils;

import org.json.JSONObject;

final class ShareListener implements com.tencent.tauth.c {
	final ShareUtils shareUtils;

	ShareListener(ShareUtils shareUtils) {
		this.shareUtils = shareUtils;
	}

	@Override
	public final void a(com.tencent.tauth.f error) {
	}

	@Override
	public final void a() {
	}

	@Override
	public final void a(JSONObject jSONObject) {
	}
}
