// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Answers as an installed WeChat would and keeps what was sent, so a test can read it.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXStandIn implements IWXAPI, f {
	/** Level this stand-in reports as supported (timeline sharing included). */
	public static final int SUPPORTED_API = 0x21020001;
	/** App ids registered, in order. */
	public static final List<String> REGISTERED = Collections.synchronizedList(new ArrayList<String>());
	/** Requests (k) and responses (e) sent, in order. */
	public static final List<Object> SENT = Collections.synchronizedList(new ArrayList<Object>());

	WXStandIn(String appId) {
	}

	@Override
	public boolean registerApp(String id) {
		REGISTERED.add(id);
		return true;
	}

	@Override
	public boolean a() {
		return true;
	}

	@Override
	public int b() {
		return SUPPORTED_API;
	}

	@Override
	public boolean a(String id) {
		return registerApp(id);
	}

	@Override
	public boolean a(k req) {
		SENT.add(req);
		return req != null && req.b != null;
	}

	@Override
	public boolean a(e resp) {
		SENT.add(resp);
		return resp != null && resp.d != null;
	}
}
