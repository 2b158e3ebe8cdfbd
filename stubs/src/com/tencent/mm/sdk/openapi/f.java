// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Role: the app's handle to WeChat (obfuscated name used by ShareUtils).
package com.tencent.mm.sdk.openapi;

public interface f {
	/** registers the app id */
	boolean a(String appId);

	/** sends a message */
	boolean a(k req);

	/** answers a request that came from WeChat */
	boolean a(e resp);
}
