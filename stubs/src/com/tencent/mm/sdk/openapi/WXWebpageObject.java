// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public WXWebpageObject() {
	}
}
