package com.zalrito.ZAKERShopping.Utils;

import android.os.Handler;
import android.os.Looper;

import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared loader of the ZAKERImage views that use the shared cache: it decodes the local image
 * files handed to such a view (ZAKERImage.loadSource), and while paused (the list layer pauses it
 * when shown and on its first page) it keeps the last file of each view and decodes them all on
 * resume, which comes at the latest once the UI thread is next free, so the page shown loads.
 * Call it on the UI thread.
 */
public final class ImageCache {

	private static ImageCache instance = null;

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

	public final void register(ZAKERImage view) {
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
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				resume();
			}
		});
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
