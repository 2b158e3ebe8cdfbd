/*
 * Drives each endpoint family through ShopDataManager against the server and checks the parsed
 * values: the ad feed, channel pages with their blocks and next page, friend lists, comment,
 * repost and favourite posts, the subscription notice and push messages, statistics, and the
 * failure paths. Small helpers build a channel BaseItem from a pk and api_url, load a page and
 * assert it succeeded, and reduce articles to pks so lists compare as strings. Writes are
 * confirmed by reading back, either through a plain HttpURLConnection outside the app or through
 * the state the server kept, via TestSupport.stubState(). Posted text carries a per-test mark so
 * each test finds its own writes among earlier ones.
 */
package com.zalrito.ZAKERShopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.zalrito.ZAKERShopping.Service.Local.LocalFileCache;
import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.adapter.ChannelDataLoader;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.IndexedName;
import com.zalrito.ZAKERShopping.model.StageInfo;
import com.zalrito.ZAKERShopping.model.Tab;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;
import com.zalrito.ZAKERShopping.response.BlockListResponse;
import com.zalrito.ZAKERShopping.response.CouponListResponse;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;
import com.zalrito.ZAKERShopping.response.TimedResponse;
import com.zalrito.ZAKERShopping.response.UpdateResponse;
import com.zalrito.ZAKERShopping.response.VersionResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Each server endpoint family through ShopDataManager/ApiService/WebServiceClient and the app's parsers, and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class ServerEndpointsTest {
	/**
	 * All tests use the manager from ShopDataManager.getInstance(), and nothing in this class
	 * resets it between tests.
	 */
	private final ShopDataManager manager = ShopDataManager.getInstance();
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own nanoTime-based
	 * mark, and contains() checks cannot be met by text posted in an earlier run.
	 */
	private final String mark = "tdata-" + System.nanoTime();

	/**
	 * Fills the item through the app's own JSON parser, with the title equal to the pk, so it has
	 * the same shape as a channel read from the server.
	 */
	private static BaseItem channel(String pk, String apiUrl) throws Exception {
		BaseItem item = new BaseItem();
		item.parseJson(new JSONObject().put("pk", pk).put("title", pk).put("api_url", apiUrl));
		return item;
	}

	/**
	 * Uses tdata_ plus the channel as the pk and puts the channel into list.php's query at page 1;
	 * for example, page("c2") loads pk tdata_c2 from ...?channel=c2&page=1. It fails the test at
	 * once on an unsuccessful response, so callers can use the contents directly.
	 */
	private ArticleListResponse page(String channel) throws Exception {
		ArticleListResponse page = manager.loadPageData(channel("tdata_" + channel, "http://showcase.shop.example/phone/list.php?channel=" + channel + "&page=1"));
		assertTrue(page.isSuccess());
		return page;
	}

	/**
	 * Keeps the server's order, so a page compares with a literal such as [p201, p202] through
	 * toString().
	 */
	private static List<String> pks(List<Article> articles) {
		List<String> pks = new ArrayList<String>();
		for (Article a : articles) {
			pks.add(a.getPk());
		}
		return pks;
	}

	/** What the server stand-in kept, or a page it serves (read outside the app). */
	private static String read(String url) throws Exception {
		// Reads with the JDK's connection rather than the app's client, so the check does not
		// depend on the app's parsing.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The whole body is collected before decoding, so UTF-8 characters split across reads
			// still decode correctly.
			in.transferTo(out);
			return out.toString("UTF-8");
		} finally {
			// disconnect runs even when getInputStream throws, for example on an error status.
			conn.disconnect();
		}
	}

	@Test
	public void adFeedIsParsedAndCached() {
		FirstPageResponse ads = manager.fetchAdChannels();
		assertTrue(ads.isSuccess());
		assertEquals("p102", ads.getFirstPageItems().get(0).getInfo().getPk());
		assertTrue(ads.getFirstPageItems().get(0).getInfo().getPic().endsWith("/p102.png"));
		// The cached read succeeds only because fetchAdChannels stored what it fetched just
		// before.
		assertTrue(manager.loadCachedAdChannels().isSuccess());
	}

	@Test
	public void channelPageLeadsToItsBlocksAndNextPage() throws Exception {
		ArticleListResponse first = page("c2");
		assertEquals("[p201, p202, p203, p204]", pks(first.getArticles()).toString());
		// The first page config lists its articles by id, here the first two of the page.
		assertEquals("[p201, p202]", first.getPageConfigs().get(0).getArticleIds().toString());
		// StageInfo links the page to its block list through getCategoryUrl and to the following
		// page through getNextPk: p201 to p204 come first, then p205 and p206.
		StageInfo info = first.getInfo();

		BlockListResponse blocks = manager.fetchShopItem(info.getCategoryUrl());
		assertTrue(blocks.isSuccess());
		assertFalse(blocks.getBlocks().isEmpty());

		ArticleListResponse next = manager.fetchContent("tdata_c2", info.getNextPk());
		assertTrue(next.isSuccess());
		assertEquals("[p205, p206]", pks(next.getArticles()).toString());
	}

	@Test
	public void friendListOfAShareTargetIsFetchedAndCached() throws Exception {
		// The first share target of channel c1 has id 100000; its friend URL is fetched and stored
		// under the file name sinafriend.bat, which loadCachedArticle then reads back.
		Tab sina = page("c1").getShareList().get(0);
		assertEquals("100000", sina.getId());
		CouponListResponse friends = manager.fetchArticle(sina.getFriendUrl(), "sinafriend.bat");
		assertTrue(friends.isSuccess());
		IndexedName first = friends.getItems().get(0);
		assertEquals("Alice Chen", first.getName());
		// Each friend carries an index letter, here the initial of the name.
		assertEquals("A", first.getLetter());
		assertEquals("Alice Chen", manager.loadCachedArticle("sinafriend.bat").getItems().get(0).getName());
	}

	/** A friend-list cache file cut short (not JSON) reads as a failure with no friends. */
	@Test
	public void corruptFriendCacheReadsAsFailure() {
		// Writes truncated JSON directly under the file name the friend list uses, without any
		// fetch.
		LocalFileCache.saveStringToNamedFile("{\"data\":",
				AppConstants.dataStrDirPath, "sinafriend.bat");
		CouponListResponse cached = manager.loadCachedArticle("sinafriend.bat");
		// Status -1 marks the parse failure, and the item list is empty rather than null, so
		// callers can iterate it.
		assertEquals(-1, cached.getStatus());
		assertTrue(cached.getItems().isEmpty());
	}

	@Test
	public void commentRepostAndFavouriteAreKeptAndSeenOnTheNextRead() throws Exception {
		ArticleListResponse c3 = page("c3");
		Article article = c3.getArticles().get(0);

		// The comment is confirmed on the article's own comment page, read outside the app.
		JsonResult comment = manager.submitForward("http://api.acme.example/taobao/sina_weibo/api_post_taobao.php?act=reply", article.getPk(), "comment " + mark, true);
		assertTrue(comment.isSuccess());
		assertTrue(read(article.getCommentUrl()).contains("comment " + mark));

		// The repost goes to the second share target's URL, and its text must appear in the
		// server's kept state.
		Tab share = c3.getShareList().get(1);
		JsonResult repost = manager.postShareComment(share.getUrl(), article.getPk(), article.getTitle(), "repost " + mark, article.getWebUrl());
		assertTrue(repost.isSuccess());
		assertTrue(TestSupport.stubState().contains("repost " + mark));

		// With the page's user id, postFavorite puts p306 into the fav channel; the same call with
		// the page's favor key removes it again, as the two page("fav") reads show.
		String pk = "p306";
		StageInfo info = c3.getInfo();
		assertTrue(manager.postFavorite(info.getUserId(), pk, "fav", article.getWebUrl()).isSuccess());
		assertTrue(pks(page("fav").getArticles()).contains(pk));
		assertTrue(manager.postFavorite(info.getFavorKey(), pk, "fav", article.getWebUrl()).isSuccess());
		assertFalse(pks(page("fav").getArticles()).contains(pk));
	}

	@Test
	public void subscriptionNoticeAndPushMessageAreParsed() {
		// The notice comes from u_sub.php, given as a full URL, and its app URL must point at the
		// portal host.
		UpdateResponse notice = manager.fetchAppInfo("http://api.shopapp.example/phone/u_sub.php");
		assertTrue(notice.isSuccess());
		assertEquals("Follow our showcase app for daily picks.", notice.getMessage());
		assertTrue(notice.getAppUrl().startsWith("http://portal.example/"));

		TimedResponse push = manager.fetchPushMessages();
		assertTrue(push.isSuccess());
		assertEquals("Up to 40% off dresses and bags.", push.getFirstData().getContent());
		assertTrue(push.getFirstData().getDownloadUrl().endsWith(".apk"));

		// With the time of the message last shown stored, the server has nothing newer.
		SettingsStore.getInstance(RuntimeEnvironment.getApplication()).put(R.string.push_key, push.getTime());
		// Once the response's time is stored under push_key, the finally block sets the key back
		// to null so later tests start with no stored time.
		try {
			assertNull(manager.fetchPushMessages().getFirstData());
		} finally {
			SettingsStore.getInstance(RuntimeEnvironment.getApplication()).put(R.string.push_key, null);
		}
	}

	/** A reply whose data is JSON null parses as one without data. */
	@Test
	public void nullDataParsesAsNoData() throws Exception {
		VersionResponse version = new VersionResponse();
		// When data is JSON null, skey falls back to "0" and the push time stays null; neither
		// parser throws.
		version.parse(new JSONObject("{\"stat\":1,\"msg\":\"\",\"data\":null}"));
		assertEquals("0", version.getSkey());
		TimedResponse push = new TimedResponse();
		push.parse(new JSONObject("{\"stat\":1,\"msg\":\"\",\"data\":null}"));
		assertNull(push.getTime());
	}

	@Test
	public void statisticsAreSentAndKept() throws Exception {
		// The read log takes its source from channel c1's StageInfo. Each of the four calls
		// returns a success boolean, and each sends the mark plus its own suffix.
		StageInfo info = page("c1").getInfo();
		assertTrue(manager.submitReadLog(info.getSource(), "title", "http://item.shop.example/item.php?id=100101", "12", "p101", mark + "-read"));
		assertTrue(manager.subscribeApp("http://showcase.example/phone/taobao_buy.php", "p101", mark + "-buy"));
		assertTrue(manager.addAppFavorite("http://showcase.example/phone/ads_stat.php?act=click_ad", mark + "-click"));
		assertTrue(manager.removeAppFavorite("http://showcase.zalrito.com/phone/ads_stat.php?act=show_ad", mark + "-show"));
		String kept = TestSupport.stubState();
		// Each suffix is checked on its own and used as the assert message, so a failure names the
		// call whose record is missing.
		for (String what : new String[] { "-read", "-buy", "-click", "-show" }) {
			assertTrue(what, kept.contains(mark + what));
		}
	}

	/** A non-200 answer: the request fails with the app's own message and nothing is parsed. */
	@Test
	public void non200AnswerFails() throws Exception {
		// missing.php gets a non-200 answer, and loadPageData must report the
		// webservice_api_exception resource string rather than any text from the server.
		ArticleListResponse page = manager.loadPageData(channel("tdata_missing", "http://showcase.shop.example/phone/missing.php"));
		assertFalse(page.isSuccess());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.webservice_api_exception), page.getMessage());
		// The articles may be left null or empty; either counts as nothing parsed.
		assertTrue(page.getArticles() == null || page.getArticles().isEmpty());
	}

	/** A stat other than 1 while a channel opens: the loader reports the server's msg to the user (toast broadcast). */
	@Test
	public void statOtherThanOneIsShownToTheUser() throws Exception {
		// Nothing but the constructor is called on the loader before settle(), so the constructor
		// itself starts the channel load whose failure produces the toast.
		ChannelDataLoader loader = new ChannelDataLoader(channel("tdata_gone", "http://showcase.shop.example/phone/list.php?channel=gone&page=1"));
		TestSupport.settle();
		assertEquals(0, loader.getTotal());
		assertEquals("No such channel", TestSupport.lastToast());
	}
}
