package com.zalrito.ZAKERShopping.Utils;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared loader of the ZAKERImage views that use the shared cache: it decodes the local image
 * files handed to such a view (ZAKERImage.loadSource), and while paused (the list layer is not
 * the one shown) it keeps the last file of each view and decodes them all on resume.
 * Call it on the UI thread.
 */
public final class ImageCache {

	private static ImageCache instance = null;

	/** The views registered with the cache (weak, so a registered view can still be collected). */
	private final Map<ZAKERImage, Boolean> views = new WeakHashMap<ZAKERImage, Boolean>();
	/** The files asked for while paused, per view, in order. */
	private final Map<ZAKERImage, String> pending = new LinkedHashMap<ZAKERImage, String>();
	private boolean paused = false;

	private ImageCache() {
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	public final synchronized void register(ZAKERImage view) {
		if (view != null) {
			views.put(view, Boolean.TRUE);
		}
	}

	public final void loadImage(ZAKERImage view, String path) {
		synchronized (this) {
			if (paused) {
				pending.put(view, path);
				return;
			}
		}
		view.loadSource(path);
	}

	public final synchronized void pause() {
		paused = true;
	}

	public final void resume() {
		List<Map.Entry<ZAKERImage, String>> toLoad;
		synchronized (this) {
			paused = false;
			toLoad = new ArrayList<Map.Entry<ZAKERImage, String>>(pending.entrySet());
			pending.clear();
		}
		for (Map.Entry<ZAKERImage, String> entry : toLoad) {
			entry.getKey().loadSource(entry.getValue());
		}
	}
}
