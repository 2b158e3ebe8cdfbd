/*
 * Builds the home screen's pages from a ChannelControl, one fragment per group, and serves them to
 * a ViewPager through FragmentPagerAdapter. The constructor first collects fragments the
 * FragmentManager already holds, keyed by their stored index, and reuses them; for other groups it
 * creates a fragment chosen by the group's template style. Every page gets the same item listener,
 * channel and data source. A page's position is its place in the fragments list, which differs
 * from its group index once a group is skipped.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Views.Layers.home.BaseHomeFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeBrandFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeCategoryFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeFragmentActions;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeListFragment;
import com.zalrito.ZAKERShopping.Views.Layers.home.HomeSpecialFragment;
import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.PageBlock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class HomeFragmentPagerAdapter extends FragmentPagerAdapter
{
	/**
	 * Pager pages in order; every entry implements HomeFragmentActions, which the casts in
	 * destroyItem, instantiateItem and the dispatch methods rely on.
	 */
	private final ArrayList<Fragment> fragments;

	public HomeFragmentPagerAdapter(FragmentManager fragmentmanager, ChannelControl channelcontrol, HomeItemClickListener listener, Channel channel) {
		super(fragmentmanager);
		fragments = new ArrayList<Fragment>();
		String s = (new StringBuilder(" ZKFragmentPageAdapter   ----")).append(channelcontrol==null).toString();
		Log.d("adapter", s);
		if(channelcontrol != null) {
			// Null when the reflective read fails, and then every page is created fresh.
			List list = getFragments(fragmentmanager);
			// Fragments the manager already holds, keyed by their page index
			HashMap hashmap = new HashMap();
			if(list != null)
			{
				Iterator iterator = list.iterator();
				do
				{
					if(!iterator.hasNext())
						break;
					// Each non-null entry is cast to BaseHomeFragment, so the manager must hold
					// only such fragments when this adapter is built.
					BaseHomeFragment basehomefragment = (BaseHomeFragment)iterator.next();
					if(basehomefragment == null)
						continue;
					StringBuilder stringbuilder = (new StringBuilder(" ZKFragmentPageAdapter index ")).append(basehomefragment.getFragmentIndex());
					String s1 = stringbuilder.toString();
					Log.d("adapter", s1);
					// If two fragments carry the same index, the later one in the list replaces
					// the earlier.
					hashmap.put(Integer.valueOf(basehomefragment.getFragmentIndex()), basehomefragment);
				} while(true);
				StringBuilder stringbuilder1 = (new StringBuilder(" ZKFragmentPageAdapter   fragments ")).append(list.size());
				String s2 = stringbuilder1.toString();
				Log.d("adapter", s2);
			}
			StringBuilder stringbuilder2 = (new StringBuilder(" ZKFragmentPageAdapter   exitsFragment ")).append(hashmap.size());
			String s3 = stringbuilder2.toString();
			Log.d("adapter", s3);
			int pageCount = channelcontrol.getGroupCount();
			for(int i = 0; i < pageCount; i++)
				if(hashmap.containsKey(Integer.valueOf(i)))
				{
					BaseHomeFragment basehomefragment1 = (BaseHomeFragment)hashmap.get(Integer.valueOf(i));
					// A held fragment at this index that lacks HomeFragmentActions is neither
					// reused nor replaced, so that group gets no page.
					if(basehomefragment1 instanceof HomeFragmentActions)
					{
						addFragment(basehomefragment1);
						((HomeFragmentActions)basehomefragment1).setOnChannelItemClickListener(listener);
						((HomeFragmentActions)basehomefragment1).setOnBrandClickListener(channel);
						((HomeFragmentActions)basehomefragment1).setData(channelcontrol, i);
					}
				} else
				{
					StringBuilder stringbuilder3 = (new StringBuilder(" initPage   ----")).append(i);
					String s4 = stringbuilder3.toString();
					Log.d("adapter", s4);
					// Each group is cast to PageBlock, and its template style string picks the
					// fragment type.
					String s5 = ((PageBlock)channelcontrol.getGroup(i)).getTplStyle();
					HomeFragmentActions homefragmentactions;
					if(!TextUtils.isEmpty(s5))
					{
						// Mapping: 2 category, 3 brand, 4 special, 1 list; any other or empty
						// style gives no page. Example: styles 1, 5, 3 give two pages, a list at
						// position 0 and a brand page at position 1 whose fragment index is 2.
						if("2".equals(s5))
							homefragmentactions = new HomeCategoryFragment();
						else
						if("3".equals(s5))
							homefragmentactions = new HomeBrandFragment();
						else
						if("4".equals(s5))
							homefragmentactions = new HomeSpecialFragment();
						else
						if("1".equals(s5))
							homefragmentactions = new HomeListFragment();
						else
							homefragmentactions = null;
						StringBuilder stringbuilder4 = (new StringBuilder("PageFactory  createPage  style = ")).append(s5);
						String s6 = stringbuilder4.toString();
						Log.d("page", s6);
						if(homefragmentactions != null)
						{
							homefragmentactions.setOnChannelItemClickListener(listener);
							homefragmentactions.setOnBrandClickListener(channel);
							homefragmentactions.setData(channelcontrol, i);
						}
					} else
						homefragmentactions = null;
					// The created type must also extend BaseHomeFragment for this cast to hold.
					BaseHomeFragment basehomefragment2 = (BaseHomeFragment)homefragmentactions;
					if(basehomefragment2 != null)
					{
						// The stored group index is what the map above keys on when the manager
						// hands fragments back later.
						basehomefragment2.setFragmentIndex(i);
						addFragment(basehomefragment2);
					}
				}

			StringBuilder stringbuilder5 = (new StringBuilder(" ZKFragmentPageAdapter   mFragments ")).append(fragments.size());
			String s7 = stringbuilder5.toString();
			Log.d("adapter", s7);
			hashmap.clear();
		}
	}

	/**
	 * The fragments the manager holds (after a restore, those of the previous adapter). r7's
	 * FragmentManager has no public accessor for them; its implementation keeps them in mActive.
	 */
	private static List getFragments(FragmentManager fragmentmanager)
	{
		// Any failure, such as the field being absent or not a List, is caught and yields null.
		try
		{
			java.lang.reflect.Field field = fragmentmanager.getClass().getDeclaredField("mActive");
			field.setAccessible(true);
			return (List) field.get(fragmentmanager);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private void addFragment(Fragment fragment)
	{
		fragments.add(fragment);
		// Called after each add, so the pager sees the count grow page by page during
		// construction.
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount()
	{
		return fragments.size();
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		if(AppConstants.debugMode)
		{
			String s = (new StringBuilder("destroyItem :")).append(i).toString();
			Log.e("adapter", s);
		}
		// Only positions inside the list get onPageHidden. The superclass call runs either way.
		if(fragments != null && i < fragments.size())
			((HomeFragmentActions)fragments.get(i)).onPageHidden();
		super.destroyItem(viewgroup, i, obj);
	}
	
	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		if (AppConstants.debugMode) {
			String s = (new StringBuilder("instantiateItem :")).append(i)
					.toString();
			Log.e("adapter", s);
		}
		// The page refreshes before the superclass attaches it or reuses the fragment the manager
		// already holds.
		if (fragments != null && i < fragments.size())
			((HomeFragmentActions) fragments.get(i)).refreshView();
		return super.instantiateItem(viewgroup, i);
	}
	
	@Override
	public final Fragment getItem(int i) {
		return fragments.get(i);
	}

	/**
	 * Asks every page to reload its data, whether visible or not.
	 */
	public final void dispatchResume()
	{
		for(int i = 0; i < fragments.size(); i++)
			if(fragments.get(i) instanceof HomeFragmentActions)
				((HomeFragmentActions)fragments.get(i)).reloadData();

	}
	
	/**
	 * Sends every page the same onPageHidden call that destroyItem uses.
	 */
	public final void dispatchPause()
	{
		for(int i = 0; i < fragments.size(); i++)
			if(fragments.get(i) instanceof HomeFragmentActions)
				((HomeFragmentActions)fragments.get(i)).onPageHidden();

	}
	
}
