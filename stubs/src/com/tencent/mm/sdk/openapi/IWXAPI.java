// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** whether WeChat is installed */
	boolean a();

	/** the API level WeChat supports (timeline sharing needs 0x21020001 or more) */
	int b();
}
