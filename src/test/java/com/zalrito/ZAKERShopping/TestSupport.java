package com.zalrito.ZAKERShopping;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Shared test helpers: lets background tasks and the main looper run, and reads a screen's text. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Runs the main looper, its clock moving on, while background tasks (server calls, caches) finish. */
	public static void settle() throws InterruptedException {
		settle(null);
	}

	/** As settle(), drawing the screen at each step so that view animations run to their end. */
	public static void settle(View screen) throws InterruptedException {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			if (screen != null) {
				screen.draw(canvas);
			}
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	public static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (new java.io.File("/tmp/dbg").exists()) System.out.println("V " + view.getClass().getSimpleName() + " vis=" + view.getVisibility() + " " + view.getWidth() + "x" + view.getHeight() + " anim=" + view.getAnimation());
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append(text.toString().trim()).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), out);
			}
		}
	}
}
