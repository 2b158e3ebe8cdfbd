package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.adapter.ChannelDataLoader;
import com.zalrito.ZAKERShopping.adapter.ChannelManager;
import com.zalrito.ZAKERShopping.adapter.ShoppingConfigModel;
import com.zalrito.ZAKERShopping.adapter.ShoppingDataModel;
import com.zalrito.ZAKERShopping.interfaces.CategoryLoadListener;
import com.zalrito.ZAKERShopping.interfaces.ShoppingListener;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.Channel;
import com.zalrito.ZAKERShopping.model.PageBlock;
import com.zalrito.ZAKERShopping.model.SubChannel;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;
import com.zalrito.ZAKERShopping.response.HomePageResponse;
import com.zalrito.ZAKERShopping.response.ShowcaseResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The data jobs: home config, category tree, channel page cache, stored settings and the bundled assets. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest {

	private static BaseItem channel(String pk, String apiUrl) throws Exception {
		BaseItem item = new BaseItem();
		item.parseJson(new JSONObject().put("pk", pk).put("title", pk).put("api_url", apiUrl));
		return item;
	}

	private static List<String> pks(List<Article> articles) {
		List<String> pks = new ArrayList<String>();
		for (Article a : articles) {
			pks.add(a.getPk());
		}
		return pks;
	}

	/** ShoppingConfigModel.loadData as HomeLayoutView starts it: home from the server, parsed into pages and blocks, cached. */
	@Test
	public void homeConfigIsParsedIntoPagesAndBlocksAndCached() throws Exception {
		final List<String> events = new ArrayList<String>();
		ShoppingConfigModel model = new ShoppingConfigModel(RuntimeEnvironment.getApplication());
		model.setListener(new ShoppingListener() {
			public void onLocalLoadingFinished() { events.add("loaded"); }
			public void onServiceLoadingFinished() { events.add("updated"); }
			public void onAdUpdated(FirstPageResponse data) { events.add("ad"); }
			public void onError() { events.add("error"); }
		});
		model.loadData();
		TestSupport.settle();

		assertEquals("[loaded]", events.toString());
		assertEquals("Showcase", model.getChannelInfo().getTitle());
		List<PageBlock> pages = model.getGroups();
		assertEquals(4, pages.size());
		assertEquals("Brands", pages.get(2).getTitle());
		// "c2,c3" on the brands page is a two-block row that resolves through the blocks of the home response
		assertEquals(1, model.getChildType(2, 1));
		List<BaseItem> row = model.getChildItems(2, 1);
		assertEquals("Shoes", row.get(0).getTitle());
		assertEquals("Bags", row.get(1).getTitle());
		assertEquals(3, pages.get(2).getBigBlock().getItems().size());

		HomePageResponse cached = ShopDataManager.getInstance().loadCachedAllChannels();
		assertTrue(cached.isSuccess());
		assertEquals(4, cached.getPageInfos().size());
	}

	/** ShoppingDataModel as CategoryView drives it: the catalog fetched and cached, then read back from the cache. */
	@Test
	public void categoryTreeIsFetchedCachedAndFound() throws Exception {
		final List<String> events = new ArrayList<String>();
		ShoppingDataModel model = new ShoppingDataModel(RuntimeEnvironment.getApplication());
		model.setListener(new CategoryLoadListener() {
			public void onDataLoaded() { events.add("loaded"); }
			public void onDataChanged() { events.add("changed"); }
		});
		model.loadChannels();
		TestSupport.settle();
		model.loadItems();
		TestSupport.settle();

		assertEquals("[changed, loaded]", events.toString());
		assertEquals(3, model.getCount()); // the two groups of the catalog and the browse-all entry the parser adds
		assertEquals("Accessories", ((Channel) model.getItem(1)).getTitle());
		List<SubChannel> sons = model.getChildItems(1);
		assertEquals("Bags", sons.get(1).getTitle());
		assertArrayEquals(new int[] { 1, 1 }, model.findPosition("c3"));
	}

	/** ChannelDataLoader as LayerManager opens a channel: first page fetched, next page appended, both cached and read back. */
	@Test
	public void channelPagesAreCachedAndReadBack() throws Exception {
		BaseItem item = channel("tdata_c1", "http://showcase.shop.example/phone/list.php?channel=c1&page=1");
		ChannelDataLoader loader = new ChannelDataLoader(item);
		TestSupport.settle();
		assertEquals(2, loader.getTotal());
		assertEquals("[p101, p102]", pks((List<Article>) loader.getItems(1)).toString());

		loader.loadNextPage(); // appends the next page
		TestSupport.settle();
		assertEquals(3, loader.getTotal());
		assertEquals(2, loader.getDataList().size());

		// a second opening of the channel is built from the cache, before any request
		ChannelDataLoader again = new ChannelDataLoader(item);
		assertEquals(3, again.getTotal());
		assertEquals("[p105, p106]", pks((List<Article>) again.getItems(3)).toString());
		assertTrue(ShopDataManager.getInstance().hasCachedPages(item));
	}

	/** ChannelManager over a loader that reloads its first page: pages past the reload are gone from the index. */
	@Test
	public void channelIndexForgetsPagesBeyondAReload() throws Exception {
		ChannelDataLoader loader = new ChannelDataLoader(channel("tdata_c1_reload", "http://showcase.shop.example/phone/list.php?channel=c1&page=1"));
		TestSupport.settle();
		loader.loadNextPage(); // appends the next page
		TestSupport.settle();
		ChannelManager index = new ChannelManager(loader);
		assertEquals(3, index.findIndexByName("p105"));

		loader.reloadFirstPage(); // the first page again, alone
		TestSupport.settle();
		assertEquals(2, loader.getTotal());
		assertEquals(-1, index.findIndexByName("p105"));
		assertNull(index.getItems(3));
	}

	/** The bundled fallback data parse with the app's parsers, and the channel URLs in them are answered by the server. */
	@Test
	public void bundledAssetsParseAndTheirChannelsLoad() throws Exception {
		ShopDataManager manager = ShopDataManager.getInstance();
		HomePageResponse home = manager.loadDefaultChannels();
		assertTrue(home.isSuccess());
		assertFalse(home.getPageInfos().isEmpty());
		FirstPageResponse ads = manager.loadDefaultAdChannels();
		assertTrue(ads.isSuccess());
		assertNotNull(ads.getFirstPageItems().get(0).getInfo().getPic());

		List<String> urls = new ArrayList<String>();
		for (BaseItem block : home.getBlocks()) {
			urls.add(block.getApiUrl());
		}
		urls.add(ads.getFirstPageItems().get(0).getInfo().getApiUrl());
		int width = AppConstants.screenWidth;
		try {
			for (int w : new int[] { 320, 480, 540, 640, 720 }) {
				AppConstants.screenWidth = w;
				ShowcaseResponse categories = manager.loadDefaultCategories();
				assertTrue("categories for width " + w, categories.isSuccess());
				for (Channel group : categories.getItems()) {
					for (SubChannel son : group.getSons() == null ? new ArrayList<SubChannel>() : group.getSons()) {
						urls.add(son.getApiUrl());
					}
				}
			}
		} finally {
			AppConstants.screenWidth = width;
		}
		for (String url : urls) {
			ArticleListResponse page = manager.loadPageData(channel("tdata_asset", url));
			assertTrue(url, page.isSuccess());
		}
	}
}
