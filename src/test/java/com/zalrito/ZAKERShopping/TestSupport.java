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
				finishDisappearingChildren(screen);
				screen.draw(canvas);
			}
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Robolectric runs a view animation off the drawing pass and then clears it from the view, so a child
	 * removed when its animation ended stays among its parent's disappearing children and is drawn for
	 * ever. Finishes those children, as a device's next drawing pass does (ViewGroup.finishAnimatingView).
	 */
	private static void finishDisappearingChildren(View view) {
		if (!(view instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) view;
		java.util.List<View> disappearing = org.robolectric.util.ReflectionHelpers.getField(group, "mDisappearingChildren");
		if (disappearing != null) {
			for (View child : new java.util.ArrayList<>(disappearing)) {
				if (child.getAnimation() == null) {
					org.robolectric.util.ReflectionHelpers.callInstanceMethod(ViewGroup.class, group, "finishAnimatingView",
							org.robolectric.util.ReflectionHelpers.ClassParameter.from(View.class, child),
							org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.view.animation.Animation.class, null));
				}
			}
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			finishDisappearingChildren(group.getChildAt(i));
		}
	}

	public static void collectText(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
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

	/** What the server stand-in kept (comments, reposts, favourites, crash logs, stats, feedback), as text. */
	public static String stubState() throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://127.0.0.1/_stub/state").openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** The toasts the app sent, oldest first (AppUtils.showToast broadcasts each to ToastReciver). */
	public static java.util.List<String> toasts() {
		java.util.List<String> out = new java.util.ArrayList<>();
		for (android.content.Intent i : org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.zalrito.ZAKERShop.toastaction".equals(i.getAction())) {
				out.add(i.getStringExtra("toast"));
			}
		}
		return out;
	}

	/** The text of the latest toast the app sent, or null. */
	public static String lastToast() {
		java.util.List<String> sent = toasts();
		return sent.isEmpty() ? null : sent.get(sent.size() - 1);
	}

	/** The bitmap drawn through the matrix sits in the middle of the view. */
	public static void assertFitCentred(View view, android.graphics.Matrix matrix, Bitmap bitmap) {
		android.graphics.RectF drawn = new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(drawn);
		org.junit.Assert.assertEquals(view.getWidth() / 2f, drawn.centerX(), 1f);
		org.junit.Assert.assertEquals(view.getHeight() / 2f, drawn.centerY(), 1f);
	}

	/** App singletons keep the first context they get, but each test has a new application: forgets them. */
	public static void resetAppSingletons() throws Exception {
		for (String name : new String[] { "Utils.SettingsStore", "Utils.NotificationHelper", "Utils.ShareUtils",
				"Views.Component.ToastManager", "Service.Local.UpdateManager" }) {
			java.lang.reflect.Field field = Class.forName("com.zalrito.ZAKERShopping." + name).getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}
}
