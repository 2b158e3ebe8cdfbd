/*
 * Runs PageSlider's deferred work on its thread: messages 1 and 2 reposition the thumb through
 * updateThumb, and 3 passes selectedPage to the slider's Layer listener.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Handler;
import android.os.Message;

final class SliderHandler extends Handler {
	final PageSlider slider;

	SliderHandler(PageSlider slider) {
		this.slider = slider;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			slider.updateThumb();
			break;
		case 2:
			slider.updateThumb();
			break;
		case 3:
			slider.pageListener.setCurrentPage(slider.selectedPage);
			break;
		}
	}
}
