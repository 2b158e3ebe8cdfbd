// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXMediaMessage {
	/** What a message carries: a web page or an image. */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	/** Keeps the thumbnail as JPEG bytes (none for a null bitmap). */
	public final void setThumbImage(Bitmap bitmap) {
		thumbData = WXImageObject.toBytes(bitmap);
	}
}
