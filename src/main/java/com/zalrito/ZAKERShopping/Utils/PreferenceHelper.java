package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags stored under plain string keys ("shortcut": the launcher shortcut was installed), in the
 * same preferences file as SettingsStore. init(Context) must run before the other calls.
 */
public final class PreferenceHelper {

	private static final String PREFS_NAME = "shop_settings";

	private static SharedPreferences preferences = null;

	public static void init(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		}
	}

	public static boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public static void put(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}
}
