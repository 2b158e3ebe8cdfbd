/*
 * Holds the shopping home screen's data: home info, page blocks (groups), channel items and ad
 * banners. Background tasks are started with this object as their callback. onHomeResult and
 * onHomeLoaded fill in the state, and multiItemCache maps each channel item's key to the item so
 * that groups, which only list keys, can be resolved. Groups are exposed as a two-level list,
 * where a child is either one comma-separated string of item keys or an entry in the group's big
 * block.
 */
package com.zalrito.ZAKERShopping.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrito.ZAKERShopping.Service.Local.AdChannelTask;
import com.zalrito.ZAKERShopping.Service.Local.AdImagePreloadTask;
import com.zalrito.ZAKERShopping.Service.Local.AllChannelTask;
import com.zalrito.ZAKERShopping.Service.Local.ChannelLoadTask;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.model.Banner;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.Block;
import com.zalrito.ZAKERShopping.model.HomeInfo;
import com.zalrito.ZAKERShopping.model.PageBlock;
import com.zalrito.ZAKERShopping.model.ProductItem;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;
import com.zalrito.ZAKERShopping.response.HomePageResponse;
import com.zalrito.ZAKERShopping.interfaces.HomeDataItem;
import com.zalrito.ZAKERShopping.interfaces.ShoppingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品模块数据获取model
 * 
 */

public final class ShoppingConfigModel implements
		com.zalrito.ZAKERShopping.interfaces.ResultCallback,HomeDataItem {

	// 获取配置的回调接口
	private ShoppingListener listener = null;
	/**
	 * Channel items from the last accepted home response; multiItemCache indexes these same items
	 * by key.
	 */
	private List<BaseItem> channels = null;
	private List<PageBlock> groups = null;
	// 当前的channelInfo
	private HomeInfo channelInfo = null;

	private List<Banner> adList = null;

	/**
	 * Maps an item key to its item, for lookups from the key strings held by groups; cleared and
	 * refilled on each successful home response.
	 */
	private Map<String, BaseItem> multiItemCache;
	private Context context = null;

	public ShoppingConfigModel(Context mcontext) {
		context = mcontext;
		multiItemCache = new HashMap<String, BaseItem>();
	}

	/**
	 * 设置回调接口
	 */
	public void setListener(ShoppingListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取channelInfo的返回信息
	 */
	@Override
	public HomeInfo getChannelInfo() {
		return channelInfo;

	}

	@Override
	public void release() {
		// After release, every accessor that checks for null reports zero counts or null results
		// until a new home response arrives.
		multiItemCache.clear();
		if (channels != null) {
			for (BaseItem category : channels) {
				category = null;
			}
			channels.clear();
			channels = null;
		}
		if (groups != null) {
			for (PageBlock model : groups) {
				model.clear();
			}
			groups.clear();
			groups = null;
		}

		// 广告
		if (adList != null) {
			for (Banner ad : adList) {
				ad.releaseFields();
			}
			adList.clear();
			adList = null;
		}
		if (channelInfo != null) {
			channelInfo = null;
		}
	}

	// 更新内存中的channelInfo
	@Override
	public void onHomeResult(HomePageResponse data) {
		// A null or failed response leaves the earlier state unchanged and only reports onError.
		if (data != null && data.isSuccess()) {
			channelInfo = data.getHomeInfo();
			groups = data.getPageInfos();
			channels = data.getBlocks();
			multiItemCache.clear();
			// 将所有可显示的频道置入具备索引能力的缓存中
			for (BaseItem item : channels) {
				// When two items share a key, the later one replaces the earlier one in the cache.
				multiItemCache.put(item.getPk(), item);
			}

			if (listener != null) {
				listener.onLocalLoadingFinished();
			}

		} else {
			if (listener != null) {
				listener.onError();
			}
		}
	}

	@Override
	public void onAdResult(FirstPageResponse result) {

		if (AppConstants.debugMode) {
			Log.e("data", "updateAppGetADResult_OL :"
					+ (result == null));
		}

		// A null or failed ad response changes nothing and does not notify the listener.
		if (result != null && result.isSuccess()) {
			// 获取广告信息
			adList = result.getFirstPageItems();
			// 标示已经显示过广告了
			AppUtils.setAdHidden(true);

			if (listener != null) {
				listener.onAdUpdated(result);
			}

		}

	}

        @Override 
        public BaseModel getChild(int groupPosition,int childPosition){
			BaseModel item = null;
			// Returns null when groups are not loaded, the position is out of range, or the key is
			// not cached. The key string is looked up whole, so an entry "a,b" only matches an
			// item cached under that exact string.
			if (groups != null && groupPosition < groups.size()) {
				if (groups != null && groupPosition < groups.size()) {
					PageBlock currentBlock = groups.get(groupPosition);
					List<String> childPk = currentBlock.getBlockPks();
					if (childPosition < childPk.size()) {
						String blockId = childPk.get(childPosition);
						if (multiItemCache.containsKey(blockId)) {
							item = multiItemCache.get(blockId);							
						}
					}				
				}
			}
			return item;
    }
	/**
	 * 获取所有的组的个数
	 */
	@Override
	public int getGroupCount() {
		return groups != null ? groups.size() : 0;
	}

	/**
	 * 获取指定组中数据的个数
	 */
	@Override
	public int getChildCount(int groupPosition) {
		// Counts key strings in the group; zero when groups are not loaded, the position is out of
		// range, or the group has no key list.
		int count = 0;
		if (groups != null && groupPosition < groups.size()) {
			PageBlock group = groups.get(groupPosition);
			List<String> items = group.getBlockPks();
			if (items != null) {
				count = items.size();
			}
		}
		return count;
	}

	/**
	 * 返回指定的分类信息
	 */
	@Override
	public Object getGroup(int groupPosition) {
		// Returns null when groups are not loaded or the position is past the end.
		return groups != null && groupPosition < groups.size() ? groups
				.get(groupPosition) : null;
	}

	/**
	 * 获取所有的数据
	 */
	@Override
	public List<PageBlock> getGroups() {
		return groups;
	}

	@Override
	public int getChildCountAt(int groupPosition) {
		// Counts the items of the group's big block, which are separate from the key strings
		// counted by getChildCount.
		int result = 0;
		if (groups != null && groupPosition < groups.size()) {
			PageBlock group = groups.get(groupPosition);
			Block child = group.getBigBlock();
			if (child != null) {
				List<ProductItem> items = child.getItems();
				if (items != null) {
					result = items.size();
				}
			}
		}
		return result;
	}

	@Override
	public BaseModel getChildAt(int groupPosition, int childPosition) {
		BaseModel item = null;
		if (groups != null && groupPosition < groups.size()) {
			PageBlock group = groups.get(groupPosition);
			Block child = group.getBigBlock();
			if (child != null) {
				List<ProductItem> items = child.getItems();
				if (items != null) {
					item = items.get(childPosition);
				}
			}
		}
		return item;
	}

	@Override
	public int getChildType(int groupPosition,int childPosition) {	
		// The type follows the number of comma-separated keys: "a" gives 0, "a,b" gives 1, "a,b,c"
		// gives 2. A missing group or key, or any other count, also gives 2. Trailing empty parts
		// are dropped by split, so "a,b," gives 1.
		int result = 2;
		PageBlock group = getGroupAt(groupPosition);
		if (group != null) {
			List<String> keys = group.getBlockPks();
			if (keys != null && childPosition < keys.size()) {
				String itemPk = keys.get(childPosition);
				String[] childs = itemPk.split(",");
				int childCnt = childs.length;
				if (childCnt == 1) {
					result = 0;
				} else if (childCnt == 2) {
					result = 1;
				} else if (childCnt == 3) {
					result = 2;
				}
			}
		}
		return result;
	}

	private PageBlock getGroupAt(int groupPosition) {
		return groups != null && groupPosition < groups.size() ? groups
				.get(groupPosition) : null;
	}

	@Override
	public List<BaseItem> getChildItems(int groupPosition, int childPosition) {
		// Gives one entry per key, in order, with null where the key is empty or not cached, or
		// when channels is null. For example "a,,b" gives the item for a, then null, then the item
		// for b.
		List<BaseItem> items = new ArrayList<BaseItem>();
		PageBlock group = getGroupAt(groupPosition);
		if (group != null) {
			List<String> keys = group.getBlockPks();
			if (keys != null && childPosition < keys.size()) {
				String itemPk = keys.get(childPosition);
				String[] childs = itemPk.split(",");
				if (childs != null) {
					int count = childs.length;
					for (int i = 0; i < count; i++) {
						String id = childs[i];
						BaseItem paramItem = null;
						if (channels != null) {
							if (!TextUtils.isEmpty(id)
									&& multiItemCache
											.containsKey(id)) {
								paramItem = multiItemCache.get(id);
							}
						}
						items.add(paramItem);
					}
				}
			}
		}
		return items;
	}

	/*
	 * 获取homepage的新数据时，与内存中的数据进行对比：主键变化时重新启动广告图任务，
	 * title变化时替换内存中的数据。
	 */
	@Override
	public void onHomeLoaded(HomePageResponse result) {
		if (result != null && result.isSuccess()) {
			HomeInfo newChannelInfo = result.getHomeInfo();
			List<PageBlock> newPageConfigs = result
					.getPageInfos();
			List<BaseItem> newChannels = result.getBlocks();
			// The cache is rebuilt from the new response even when the stored groups and channels
			// are kept below.
			multiItemCache.clear();
			for (BaseItem item : newChannels) {
				multiItemCache.put(item.getPk(), item);
			}

			// The trimmed comparisons below need the old and new keys and titles to be non-null.
			String newPK = newChannelInfo.getPrimaryKey();
			String newTitle = newChannelInfo.getTitle();
			newChannelInfo.release();

			if (AppConstants.debugMode) {
				Log.e("data", "mDefaultChannelInfoModel is null?"
						+ (channelInfo == null));
			}

			// With no stored home info, nothing is compared or replaced and the listener is not
			// called.
			if (channelInfo != null) {// 如果不为空，那么进行对比操作。
				// 获得当前的主键和titile
				String pk = channelInfo.getPrimaryKey();
				String title = channelInfo.getTitle();
				channelInfo.release();
				// 当旧主键和新主键不相等的时候，重新启动广告图任务

				if (!newPK.trim().equals(pk.trim())) {

					AdImagePreloadTask task = new AdImagePreloadTask();
					// 设置监听
					task.setListener(this);
					task.execute(new String[0]);

				}
				// 当获取到的title不相等的时候，替换内存中的数据。
				if (!newTitle.trim().equals(title.trim())) {
					// Stored data is replaced only when the title differs, and the three fields
					// are replaced together.
					channelInfo = newChannelInfo;
					groups = newPageConfigs;
					channels = newChannels;
				}

				// 回调接口
				if (listener != null) {
					// This is called whenever stored home info existed, whether or not anything
					// was replaced.
					listener.onServiceLoadingFinished();
				}
			}
		}
	}

	/**
	 * 加载所有的商品信息
	 */
	@Override
	public void loadData() {
		// Results come back through this object's callback methods, which store the data and
		// notify the listener.
		ChannelLoadTask task = new ChannelLoadTask();
		// 设置监听
		task.setListener(this);
		task.execute(new String[0]);
		

	}

	/**
	 * 加载所有可显示的BaseItem对象
	 */
	@Override
	public void loadAllChannels(Context aContext) {
		AllChannelTask task = new AllChannelTask(aContext);
		// 设置监听
		task.setListener(this);
		task.execute(new String[0]);
	}

	@Override
	public void reload() {
		// Reloading starts the ad channel task, with this object as the callback for its results.
		AdChannelTask task = new AdChannelTask();
		task.setListener(this);
		task.execute(new String[0]);
	}

}
