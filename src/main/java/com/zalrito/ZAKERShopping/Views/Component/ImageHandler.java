/*
 * Handler that stores each message's what code as the image's extraPadding, requests a redraw, and
 * then lets normal dispatch continue.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
final ZAKERImage image;

    ImageHandler(ZAKERImage image2) {
        image = image2;
    }

	@Override
	public final void dispatchMessage(Message msg) {
		image.extraPadding = msg.what;
		image.invalidate();
		super.dispatchMessage(msg);
		return;
	}
}
