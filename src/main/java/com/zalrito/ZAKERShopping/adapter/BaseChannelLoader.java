package com.zalrito.ZAKERShopping.adapter;

import android.os.Handler;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Utils.FavorStore;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.PageTemplate;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;
import com.zalrito.ZAKERShopping.interfaces.DataProvider;
import com.zalrito.ZAKERShopping.interfaces.DataSource;
import com.zalrito.ZAKERShopping.interfaces.StateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 购物频道数据加载的基类
 * 
 * 
 */
public class BaseChannelLoader implements DataProvider {
	// 加载和管理工作类
	ShopDataManager localManager = ShopDataManager.getInstance();

	// 状态监听接口
	StateView listener;
	// 文章数据集合
	List<ArticleListResponse> dataList;
	// 收藏处理
	FavorStore favorStore = FavorStore.getInstance();
	// 处理信息传递
	Handler handler;
	// 是否处于加载状态
	boolean loading = false;
	// 是否准备就绪
	boolean ready = true;
	// 是否是自动暂停机制
	boolean autoLoad;
	// 总条目数量
	int total;
	// 频道下所有文章数据保持 index 为 key 的map 中
	int index = 0; // 页面的索引标记
	// 当前也有名字或图片
	String currentName = null; // 当前页的名字

	/**
	 * Keys are page numbers starting at 1.
	 */
	Map<Integer, List<Article>> itemsByChannel = new HashMap<Integer, List<Article>>();
	// 观察者数组
	List<DataSource> observers;

	/**
	 * The handler binds to the constructing thread's Looper, so background tasks post their
	 * results back there.
	 */
	public BaseChannelLoader() {
		super();
		handler = new LoadMessageHandler(this);
		observers = new LinkedList<DataSource>();
		autoLoad = true;
	}

	/**
	 * 获取指定页面的商品列表
	 * 
	 * @param idx
	 *            页面的index
	 * @return 当前索引到的页面信息
	 */
	@Override
	public synchronized Object getItems(int idx) {
		return itemsByChannel.get(idx);
	}

	// 添加监视器
	public void setListener(StateView listener) {
		this.listener = listener;
	}

	// 是否处于加载状态
	@Override
	public boolean isLoading() {
		return loading;
	}

	// 加载数据
	// Synchronized, like getItems and release, with the tasks that add pages off the main thread.
	public synchronized void loadPages() {
		// 每次读取刷新，新建一个备份数据集合，避免多线程引起异常
		List<ArticleListResponse> backupList = (List<ArticleListResponse>) ((ArrayList<ArticleListResponse>)dataList).clone();
		// The clone requires dataList to be a non-null ArrayList. Page numbering restarts at 1 on
		// each call and replaces earlier entries.
		int count = backupList.size();
		index = 1;
		itemsByChannel.clear();
		for (int i = 0; i < count; i++) {
			ArticleListResponse ds = backupList.get(i);
			loadPage(ds);
		}
		// The total is counted from the same snapshot that was indexed.
		total = ShopDataManager.countItems(backupList);
	}

	// 装载页面
	protected final void loadPage(ArticleListResponse list) {
		if (list != null) {
			List<PageTemplate> pageList = list.getPageConfigs();
			if (pageList != null) {
				int pageCnt = pageList.size();
				for (int i = 0; i < pageCnt; i++) { // 构建列表数据
					PageTemplate page = pageList.get(i);
					if (page != null) {
						currentName = page.getImageUrl();
						List<String> item = page.getArticleIds();
						// 追加商品
						appendItems(item);
					}
				}
			}
		}
	}

	/**
	 * 装载页面模型
	 */
	protected void appendItems(List<String> articleKeys) { // 构建列表
		// Each call stores one page and advances index. Articles are looked up across the whole
		// dataList, not only the response being loaded.
		List<Article> filterItems = ShopDataManager.getInstance().findItemsByKeys(articleKeys,
				dataList);

		itemsByChannel.put(Integer.valueOf(index), filterItems);
		index += 1;
	}

	// 获取总条目数量
	@Override
	public int getTotal() {
		return total;
	}

	// 页面回收机制
	@Override
	public synchronized void release() {
		favorStore.release();
		// With the handler gone, background tasks that check it drop their results.
		handler = null;
		if (dataList != null) {
			dataList.clear();
		}
		itemsByChannel.clear();
		observers.clear();
	}

	// 获取数据集合
	@Override
	public List<ArticleListResponse> getDataList() {
		return dataList;
	}

	// 添加观察对象
	@Override
	public void addObserver(DataSource channelData) {
		observers.add(channelData);
	}

	// 通知观察对象数据已更新
	public final void notifyObservers() {
		// Does nothing while autoLoad is off. Content is shown only when data exists and loading
		// is true, so the -1 path always shows the error state.
		if (autoLoad) {
			int size = observers.size();
			for (int i = 0; i < size; i++) {
				DataSource ds = observers.get(i);
				ds.reload();
			}
			if (listener != null) { // 通知界面更新
				if (dataList != null && !dataList.isEmpty() && loading) {
					listener.showContent();
				} else {
					listener.showError();
				}
			}
		}
	}

	// 移除观察对象
	@Override
	public void removeObserver(DataSource channelData) {
		// Removes only the first occurrence of an observer added twice.
		if (observers.contains(channelData)) {
			observers.remove(channelData);
		}
	}

	@Override
	public void loadNextPage() {
		// Both loadNextPage and reloadFirstPage only mark the loader busy; subclasses start the actual work.
		ready = false;
	}

	@Override
	public void reloadFirstPage() {

		ready = false;
	}

	@Override
	public String getName() {
		return currentName;
	}
}
