package com.zalrito.ZAKERShopping.Utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The pks of the products in the user's favourites, kept in memory. The favourites channel
 * ("fav") fills it while its pages are indexed; the detail screen adds or removes a pk when the
 * server accepts the change and asks contains() to show the favourite state.
 */
public final class FavorStore
{
	private static FavorStore instance = null;

	private final Set<String> keys = Collections.synchronizedSet(new HashSet<String>());

	private FavorStore()
	{
	}

	public static synchronized FavorStore getInstance()
	{
		if (instance == null)
		{
			instance = new FavorStore();
		}
		return instance;
	}

	/**
	 * Starts a fresh fill: the favourites channel re-adds every pk of its pages after this.
	 */
	public final void load()
	{
		keys.clear();
	}

	public final void add(String pk)
	{
		if (pk != null)
		{
			keys.add(pk);
		}
	}

	public final void remove(String pk)
	{
		keys.remove(pk);
	}

	public final boolean contains(String pk)
	{
		return pk != null && keys.contains(pk);
	}

	/**
	 * Drops the kept pks.
	 */
	public final void release()
	{
		keys.clear();
	}
}
