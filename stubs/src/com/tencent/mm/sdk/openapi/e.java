// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Role: the answer the app sends back to a message request that came from WeChat.
package com.tencent.mm.sdk.openapi;

public class e {
	/** transaction id of the request being answered */
	public String c_3;
	/** the message */
	public WXMediaMessage d;

	@Override
	public String toString() {
		return "GetMessageResponse{transaction=" + c_3 + ", title=" + (d == null ? null : d.title) + "}";
	}
}
