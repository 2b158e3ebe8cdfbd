package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrito.ZAKERShopping.R;

/**
 * The app's stored settings, kept in one SharedPreferences file. Values are stored under the text
 * of the R.string key resource the callers pass (test_toggle_key, clear_cache_time_key, ...).
 * The static saveName/loadName pair remembers, per channel pk, the first article pk of the page
 * shown last; init(Context) must run before them.
 */
public final class SettingsStore
{
	private static final String PREFS_NAME = "shop_settings";
	private static final String THEME_INDEX_KEY = "theme_index";
	private static final String NAME_KEY_PREFIX = "page_name_";

	private static SettingsStore instance = null;
	private static Context appContext = null;

	private final Context context;
	private final SharedPreferences preferences;

	private SettingsStore(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized SettingsStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new SettingsStore(context);
		}
		return instance;
	}

	/**
	 * The same store as getInstance(Context).
	 */
	public static SettingsStore getPreferences(Context context)
	{
		return getInstance(context);
	}

	/**
	 * Keeps the context used by saveName and loadName.
	 */
	public static void init(Context context)
	{
		if (appContext == null && context != null)
		{
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	public static void saveName(String pk, String name)
	{
		getInstance(appContext).preferences.edit().putString(NAME_KEY_PREFIX + pk, name).commit();
	}

	/**
	 * @return the stored name, or the literal "" when none (or an empty one) is stored
	 */
	public static String loadName(String pk)
	{
		String name = getInstance(appContext).preferences.getString(NAME_KEY_PREFIX + pk, null);
		if (name == null || name.length() == 0)
		{
			return "";
		}
		return name;
	}

	private String key(int resId)
	{
		return context.getString(resId);
	}

	public final boolean getBoolean(int resId)
	{
		return preferences.getBoolean(key(resId), false);
	}

	/**
	 * @return the stored value, or -1 when none is stored
	 */
	public final long getLong(int resId)
	{
		return preferences.getLong(key(resId), -1L);
	}

	public final String getString(int resId)
	{
		return preferences.getString(key(resId), null);
	}

	/**
	 * The same as getString(int).
	 */
	public final String load(int resId)
	{
		return getString(resId);
	}

	/**
	 * Stores a Boolean, Long, Integer or String under the key; null removes the key.
	 */
	public final void put(int resId, Object value)
	{
		SharedPreferences.Editor editor = preferences.edit();
		String k = key(resId);
		if (value == null)
		{
			editor.remove(k);
		}
		else if (value instanceof Boolean)
		{
			editor.putBoolean(k, ((Boolean) value).booleanValue());
		}
		else if (value instanceof Long)
		{
			editor.putLong(k, ((Long) value).longValue());
		}
		else if (value instanceof Integer)
		{
			editor.putInt(k, ((Integer) value).intValue());
		}
		else
		{
			editor.putString(k, value.toString());
		}
		editor.commit();
	}

	public final void putBoolean(int resId, boolean value)
	{
		put(resId, Boolean.valueOf(value));
	}

	public final void setValue(int resId, boolean value)
	{
		put(resId, Boolean.valueOf(value));
	}

	public final void putLong(int resId, long value)
	{
		put(resId, Long.valueOf(value));
	}

	public final void putString(int resId, String value)
	{
		put(resId, value);
	}

	public final int getThemeIndex()
	{
		return preferences.getInt(THEME_INDEX_KEY, 0);
	}

	public final void setThemeIndex(int index)
	{
		preferences.edit().putInt(THEME_INDEX_KEY, index).commit();
	}

	/**
	 * The theme toggle of the settings screen (theme_toggle_key).
	 */
	public final boolean isNightMode()
	{
		return getBoolean(R.string.theme_toggle_key);
	}

	/**
	 * Shake-to-change-theme follows the same theme toggle (theme_toggle_key).
	 */
	public final boolean isShakeEnabled()
	{
		return getBoolean(R.string.theme_toggle_key);
	}
}
