/*
 * Keeps up to 15 friend strings in a named SharedPreferences file, under the keys "0", "1" and so
 * on, with the newest list first. saveFriends merges a new list with what is stored, and
 * getFriends returns the whole stored map. The singleton is built on the first getInstance call;
 * the Context and resource id passed in later calls are ignored.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友分享的好友缓存，保存在SharedPreferences中
 *
 */

public final class FriendShareCache {
	
	private SharedPreferences prefs = null;
	
	private static FriendShareCache _instance = null;

	// 最多缓存15个好友
	private int maxSize = 15;
	
	public static synchronized FriendShareCache getInstance(Context context, int resId)
	{
		if(_instance == null)
		{
			_instance = new FriendShareCache(context, resId);
		}
		return _instance;
	}
	
	private FriendShareCache(Context context, int resId)
	{
		prefs = context.getSharedPreferences(context.getString(resId), Context.MODE_PRIVATE);
	}
	
	/**
	 * 将集合更新了
	 * @param friends 最新的friends
	 */
	public final void saveFriends(List<String> friends)
	{
		Log.e("AddFriendShare====addFriend", (friends == null ? 0 : friends.size())+"  ");
		SharedPreferences.Editor editor = prefs.edit();
		Map<String, ?> map = prefs.getAll();
		// Null and empty lists both give size 0, which matches neither branch below, so the stored
		// friends stay unchanged and nothing is committed.
		int size = friends == null ? 0 : friends.size();
		// 如果传递过来的数据已经大于等于最大size，全部以传递过来的为准，前面（最旧的）的记录就将被清除
		if(size >= maxSize)
		{
			editor.clear();
			// Only the first 15 items are written, at keys 0 to 14.
			for(int i = 0; i < maxSize; i++)
			{
				editor.putString(""+i, friends.get(i));
			}
			editor.commit();
		}
		/**
		 * step 3 如果传递过来的好友集合长度大于0且小于最大值
		 */
		if(size > 0 && size < maxSize)
		{
			
			// Example with stored 0=A, 1=B, 2=C and new list [C, D]: A moves to key 2 and B to key
			// 3, C is skipped because it is already in the list, and after the new items are
			// written the cache reads C, D, A, B.
			if(map != null && map.size() > 0)
			{
				Map<String, String> map1 = new HashMap<String, String>();
				int other = 0;
				/**
				 * step 4 缓存中old好友集合不包含在最新的集合中，将旧的也加入
				 */
				for(int i = 0; i < map.size(); i++)
				{
					// Stops once new entries plus carried-over entries reach 15, so the stored
					// entries at the highest keys, which are the oldest, are the ones dropped.
					if(other + friends.size() == maxSize)
					{
						break;
					}
					else
					{
						if(!containsFriend(friends, (String) map.get(""+i)))
						{
							map1.put("" + (size + other), (String)map.get("" + i));
							other ++;
						}
					}	
				}
				
				// At commit, SharedPreferences applies clear before any put, so the re-keyed old
				// entries and the new entries written below both survive.
				editor.clear();
				for(String s : map1.keySet())
				{
					editor.putString(s, map1.get(s));
				}

			}
			
			// 将新的加入
			for(int i = 0; i < friends.size(); i++)
			{
				editor.putString(""+i, friends.get(i));
			}
			
			editor.commit();

		}
		
	}
	
	/**
	 * 从集合中看看是不是包含给定字符串的item
	 * @param list 集合
	 * @param url	要查找的字符串
	 * @return
	 */
	private static boolean containsFriend(List<String> list, String url)
	{
		boolean is = false;
		for(String s : list)
		{
			is = (url.equals(s));
			if(is)
			{
				break;
			}
		}
		return is;
	}
	
	/**
	 * The returned map has no order of its own, so newest-first order can be recovered only from
	 * the numeric keys.
	 */
	public final Map<String, String> getFriends()
	{
		Map<String, String> map = null;
		map = (Map<String, String>) prefs.getAll();
		Log.e("AddFriendShare====getFriend", map == null ? "null" : ""+map.size());
		return map;
	}
}
