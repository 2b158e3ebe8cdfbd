// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Role: the request that sends a message to a chat (scene 0) or to the timeline (scene 1).
package com.tencent.mm.sdk.openapi;

public class k {
	/** transaction id */
	public String a;
	/** the message */
	public WXMediaMessage b;
	/** scene: 0 chat, 1 timeline */
	public int c_3;

	@Override
	public String toString() {
		return "SendMessage{transaction=" + a + ", scene=" + c_3 + ", title=" + (b == null ? null : b.title) + "}";
	}
}
