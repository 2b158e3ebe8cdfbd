/*
 * Connects screens to the network and disk layers: a fetch method asks ApiService for a
 * JsonResult, copies its status into a typed response, parses the JSON and, on success, writes the
 * raw text through LocalFileCache. A matching load-cached method can then rebuild the same
 * response offline, and some methods also read a bundled asset file. One lazily created instance
 * holds the single ApiService and LocalFileCache pair that every instance method uses. Other
 * methods post form fields for sharing, favourites, read logs and subscriptions, look up items
 * across lists of cached pages, and delete cache directories outright or by age.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.webservice.ApiService;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.Utils.SettingsStore;
import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.BaseItem;
import com.zalrito.ZAKERShopping.model.PageTemplate;
import com.zalrito.ZAKERShopping.response.ArticleListResponse;
import com.zalrito.ZAKERShopping.response.BlockListResponse;
import com.zalrito.ZAKERShopping.response.CouponListResponse;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;
import com.zalrito.ZAKERShopping.response.HomePageResponse;
import com.zalrito.ZAKERShopping.response.ShowcaseResponse;
import com.zalrito.ZAKERShopping.response.TimedResponse;
import com.zalrito.ZAKERShopping.response.UpdateResponse;
import com.zalrito.ZAKERShopping.response.VersionResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端数据处理类
 * 与SVC与客户端网络交互并对返回数据处理
 * 本地文件缓存处理
 */
public final class ShopDataManager {
    
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static ShopDataManager instance = null;
	private ApiService dataService = null;
    private LocalFileCache fileCache = null;

    /**
     * Private so that getInstance is the only way to get an instance; both collaborators are
     * fetched once here and shared by all methods.
     */
    private ShopDataManager() {
        dataService = ApiService.getInstance();
        fileCache = LocalFileCache.getInstance();
    }

    /**
	 * 获取单件实例
	 * 
	 * @return ShopDataManager
	 */
    public static synchronized ShopDataManager getInstance() {
        // The method is synchronized, so two threads making the first call cannot each build their
        // own instance.
        if (instance != null) {
            return instance;
        } else {
            instance = new ShopDataManager();
            return instance;
        }
    }

    /**
     * 获取全部频道对象（在线方式）
     * 
     * @return null为加载失败，否则为成功
     */
    public HomePageResponse fetchAllChannels() {

        // A null result returns null. A result that is not successful returns a response holding
        // only the copied status, with nothing parsed and nothing cached.
        JsonResult response = dataService.loadHomeData(); // 获取首页data
        HomePageResponse homePageResponse = null;
        if (response != null) {
            homePageResponse = new HomePageResponse();
            // The status and message are copied before parsing, so the caller still sees why a
            // request failed when the body is never parsed.
            homePageResponse.copyFrom(response);// 属性复制
            if (response.isSuccess()) {
                String strLoad = response.getJson();
                String strSave = strLoad;
                if (strSave != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(strSave);
                        homePageResponse.parse(jsonObject);
                        // The file is written only when the parsed payload reports success, so a
                        // failed reply never replaces the last good copy that
                        // loadCachedAllChannels reads.
                        if (homePageResponse.isSuccess()) {
                            fileCache.saveStringToFile(strSave,
                                    AppConstants.dataStrDirPath,
                                    "allChannelInfo.txt");
                        }
                    } catch (JSONException e) {
                        // On a parse error the response keeps the copied status and no cache file
                        // is written.
                        e.printStackTrace();
                    }
                }
            }
        }
        return homePageResponse;
    }

    /**
     * 取得缓存的首页频道信息
     * @return
     */
    public HomePageResponse loadCachedAllChannels() {

        // Reads the same file name that fetchAllChannels writes. The result is status 1 when the
        // file parses and -1 when it is missing or unparsable, and it is never null.
        HomePageResponse response = new HomePageResponse();
        String jsonString = fileCache.readFileContent(
                AppConstants.dataStrDirPath, "allChannelInfo.txt",
                AppUtils.appContext);
        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                // Forces status 1 after a good parse, whatever status the stored payload carried,
                // so callers can tell a cache hit from a miss.
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1); // 读取缓存文件失败
        return response;
    }

    /**
     * 取得默认首页频道
     * @return
     */
    public HomePageResponse loadDefaultChannels() {

        HomePageResponse response = new HomePageResponse();
        // The JSON is read from the app's bundled assets rather than from storage, so it does not
        // depend on a prior fetch.
        String jsonString = fileCache.readAssetFile("defaultChannel.txt");
        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1);// 读取默认文件失败
        return response;
    }

    /**
     * 取广告频道列表（在线方式）
     * @return
     */
    public FirstPageResponse fetchAdChannels() {
		// Follows the same steps as fetchAllChannels, but for the ad channel list and the
		// adChannelInfo.txt file.
		JsonResult response = dataService.loadRecommend();

        FirstPageResponse firstPageResponse = null;
        if (response != null) {
            firstPageResponse = new FirstPageResponse();
			firstPageResponse.copyFrom(response);
			if (response.isSuccess()) {
				String strLoad = response.getJson();
				String strSave = strLoad;
                if (strSave != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(strSave);
                        firstPageResponse.parse(jsonObject);
                        if (firstPageResponse.isSuccess()) {
                            fileCache.saveStringToFile(strSave,
                                    AppConstants.dataStrDirPath,
                                    "adChannelInfo.txt");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
			}
		}
        return firstPageResponse;
    }

    /**
     * 首页广告取得缓存的首页频道信息
     * @return
     */
    public FirstPageResponse loadCachedAdChannels() {

        // The file name must match the one fetchAdChannels writes, or this method always returns
        // status -1.
        FirstPageResponse response = new FirstPageResponse();
        String jsonString = fileCache.readFileContent(
                AppConstants.dataStrDirPath, "adChannelInfo.txt",
                AppUtils.appContext);
        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1); // 读取缓存文件失败
        return response;
    }

    /**
     * 首页广告取得默认首页频道
     * @return
     */
    public FirstPageResponse loadDefaultAdChannels() {

        FirstPageResponse response = new FirstPageResponse();
        // Reads bundled JSON in the same way as loadDefaultChannels, and returns status -1 if the
        // asset is missing or unparsable.
        String jsonString = fileCache.readAssetFile("defaultADChannel.txt");
        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1);// 读取默认文件失败
        return response;
    }

    /**
     * 加载栏目内容
     * 
     * @param item
     * @return
     */
    public ArticleListResponse loadPageData(BaseItem item) {
        // There are four outcomes: a null item gives status -1 with the data_error text, a null
        // service result gives null, a successful reply whose body is not JSON gives status 0, and
        // a good reply is parsed and cached.
        ArticleListResponse articlesData = new ArticleListResponse();
        if (item == null) {
            articlesData.setStatus(-1);
            articlesData.setMessage(AppUtils.appContext
                    .getString(R.string.data_error));
            return articlesData;
        }

        // The item's API address gets the app's common postfix before the request, as every
        // request in this class does.
        String requestUrl = AppUtils.appendPostfix(item.getApiUrl());

        JsonResult result = dataService.loadUrl(requestUrl);

        if (result == null) {
            return null;
        }
        articlesData.copyFrom(result);
        if (result.isSuccess()) {
            JSONObject jsonObject = result.toJsonObject();
            if (jsonObject != null) {
                articlesData.parse(jsonObject);
                // The raw JSON is stored as a numbered entry keyed by the item's pk;
                // listCachedPages reads a directory named after the same pk.
                fileCache.saveNumberedEntry(result.getJson(), item.getPk(), true);
            } else {
                // Status 0 marks a transport success with an unusable body, which is kept apart
                // from the -1 used for missing input.
                articlesData.setStatus(0);
            }
        }
        return articlesData;
    }

	/**
	 * 改变缓存文件的最后修改时间
	 * 
	 * @param item
	 */
	public void clearCacheFor(BaseItem item) {
		// Whatever readCacheEntry returns for the pk is passed straight back to saveNumberedEntry
		// for that pk with the same flag. A null item does nothing.
		if (item != null) {
			String pk = item.getPk();
			String pathStr = this.fileCache.readCacheEntry(pk);
			this.fileCache.saveNumberedEntry(pathStr, pk, true);
		}
    }

    /**
     * 加载内容
     * 
     * @param filePath
     * @param requestUrl
     * @return
     */
    public ArticleListResponse fetchContent(String filePath, String requestUrl) {
        // Never returns null: a missing result gives status -1 with an empty message. Unlike
        // loadPageData, a non-JSON body keeps the copied status rather than setting 0.
        ArticleListResponse dataModel = new ArticleListResponse();
        requestUrl = AppUtils.appendPostfix(requestUrl);
        JsonResult result = dataService.loadUrl(requestUrl);
        if (result == null) {
            dataModel.setStatus(-1);
            dataModel.setMessage("");
        } else {
            dataModel.copyFrom(result);
            if (result.isSuccess()) {
                JSONObject jsonObject = result.toJsonObject();
                if (jsonObject != null) {
                    dataModel.parse(jsonObject);
                    // A null filePath means the reply is parsed but not cached; caching here
                    // passes false where loadPageData passes true.
                    if (filePath != null) {
                        fileCache.saveNumberedEntry(result.getJson(), filePath, false);
                    }
                }
            }
        }
        return dataModel;
    }

    /**
     * 加载缓存的栏目内容
     * 
     * @param item
     * @return
     */
    public List<ArticleListResponse> listCachedPagesFor(BaseItem item) {
        // The item must not be null, because its pk is read before anything else.
        return listCachedPages(item.getPk());
    }

    /**
     * Returns null when the pk directory is missing or cannot be listed, and an empty list for an
     * empty directory. Files whose content reads as null are skipped. Unparsable files stay in the
     * list with status -1 and the exception message, so the list length can differ from the file
     * count.
     */
    private List<ArticleListResponse> listCachedPages(String pk) {
        List<ArticleListResponse> pages = null;
        String dir = fileCache.joinPath(AppConstants.allChannelPath, pk);
        String path = fileCache
                .getInternalFilePath(dir, AppUtils.appContext);
        File dirFile = new File(path);
        File[] dirfiles = null;
        String content = null;

        if (dirFile.exists() && dirFile.isDirectory()) {
            dirfiles = dirFile.listFiles();
            // Sorting with FileTimeComparator sets the page order. hasCachedPages sorts the same
            // way, so its first file is the first page here.
            if (dirfiles != null)
                Arrays.sort(dirfiles, new FileTimeComparator(this));
        }

        if (dirfiles != null) {
            pages = new ArrayList<ArticleListResponse>();
            for (int j = 0; j < dirfiles.length; j++) {
                String itemFileName = dirfiles[j].getName();
                // The file is read by its bare name relative to dir, not by the absolute path that
                // File.getName was taken from.
                content = fileCache.readFileByDirAndName(itemFileName, dir);
                if (content != null) {
                    ArticleListResponse response = new ArticleListResponse();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(content);
                        response.parse(jsonObject);
                        response.setStatus(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        response.setStatus(-1);
                        response.setMessage(e.getMessage());
                    }
                    pages.add(response);
                }
            }
        }
        return pages;
    }

    /**
     * 是否存在缓存文件
     * 
     * @param item
     */
    public boolean hasCachedPages(BaseItem item) {
        // Returns true only when the first file, after the same sort as listCachedPages, reads and
        // parses as JSON. Later files are not checked, and a null item is not handled.
        String dir = fileCache.joinPath(AppConstants.allChannelPath,
                item.getPk());
        String path = fileCache
                .getInternalFilePath(dir, AppUtils.appContext);
        File dirFile = new File(path);
        File[] dirfiles = null;

        if (dirFile.exists() && dirFile.isDirectory()) {
            dirfiles = dirFile.listFiles();
            if (dirfiles != null)
                Arrays.sort(dirfiles, new FileTimeComparator(this));
        }

        if (dirfiles != null && dirfiles.length > 0) {
            String itemFileName = dirfiles[0].getName();
            String content = fileCache.readFileByDirAndName(itemFileName, dir);
            if (content != null) {
                try {
                    // The JSONObject is built only to test that the content parses, and is then
                    // discarded.
                    new JSONObject(content);
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 获取分类列表（在线加载）
     * @return
     */
    public ShowcaseResponse fetchCategories() {
		// Follows the same fetch, parse and cache steps as fetchAllChannels, writing
		// categoryInfo.txt only when the parsed reply reports success.
		JsonResult response = dataService.loadCatalog();
        ShowcaseResponse shopResponse = null;
        if (response != null) {
            shopResponse = new ShowcaseResponse();
			shopResponse.copyFrom(response);// 属性复制
			if (response.isSuccess()) {
				String strLoad = response.getJson();
				String strSave = strLoad;
                if (strSave != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(strSave);
                        shopResponse.parse(jsonObject);
                        if (shopResponse.isSuccess()) {
                            fileCache.saveStringToFile(strSave,
                                    AppConstants.dataStrDirPath,
                                    "categoryInfo.txt");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
			}
		}
        return shopResponse;
	}	

    /**
     * 获取缓存的分类列表
     * @return
     */
    public ShowcaseResponse loadCachedCategories() {

        // Reads the file fetchCategories writes. The result is status 1 on a good parse and -1
        // otherwise.
        ShowcaseResponse response = new ShowcaseResponse();
        String jsonString = fileCache.readFileContent(
                AppConstants.dataStrDirPath, "categoryInfo.txt",
                AppUtils.appContext);
        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1); // 读取缓存文件失败
        return response;
    }

    /**
     * 获取默认分类列表
     * @return
     */
    public ShowcaseResponse loadDefaultCategories() {
        ShowcaseResponse response = new ShowcaseResponse();
        // 根据分辨率使用不同的
        String jsonString = null;
        // The asset is chosen by screen width. For example, 320 gives _320, 360 gives _480, 600
        // gives _640, and 800 gives _720. A width of zero or less also takes the first branch, and
        // the lower bounds in the later tests always hold once the earlier ones fail.
        if (AppConstants.screenWidth <= 320) {
            jsonString = fileCache.readAssetFile("defaultCategory_320.txt");
        } else if (AppConstants.screenWidth > 320
                && AppConstants.screenWidth <= 480) {
            jsonString = fileCache.readAssetFile("defaultCategory_480.txt");
        } else if (AppConstants.screenWidth > 480
                && AppConstants.screenWidth <= 540) {
            jsonString = fileCache.readAssetFile("defaultCategory_540.txt");
        } else if (AppConstants.screenWidth > 540
                && AppConstants.screenWidth <= 640) {
            jsonString = fileCache.readAssetFile("defaultCategory_640.txt");
        } else {
            jsonString = fileCache.readAssetFile("defaultCategory_720.txt");
        }

        if (jsonString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                response.parse(jsonObject);
                response.setStatus(1);
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.setStatus(-1);// 读取默认文件失败
        return response;
    }

    /**
     * 取列表型单个元素
     * @param index
     * @param pageTemplateList
     * @return
     */
    public static PageTemplate getItemByIndex(int index,
            List<ArticleListResponse> pageTemplateList) {
        // Treats the page configs of all responses as one sequence counted from 1. With page sizes
        // 3 and 4, index 1 gives the first page's element 0, index 3 its last element, index 4 the
        // second page's element 0, and index 7 its element 3. An index past the total, or a null
        // list, returns a new empty PageTemplate.
        PageTemplate pageTemplate = new PageTemplate();
        if (pageTemplateList != null) {
            int sum = 0;
            for (ArticleListResponse data : pageTemplateList) {
                List<PageTemplate> templateList = data.getPageConfigs();
                sum += templateList.size();
                // Here sum is the running total including this page, so size minus (sum minus
                // index) minus 1 equals index minus the earlier pages' total minus 1. The index ==
                // sum branch gives the same value, size - 1.
                if (index < sum) {
                    pageTemplate = templateList.get(templateList.size()
                            - (sum - index) - 1);
                    break;
                } else if (index == sum) {
                    pageTemplate = templateList.get(templateList.size() - 1);
                    break;
                }
            }
        }
        return pageTemplate;
    }

    /**
     * 取出企业编号对应的文章（列表型页面）
     * 
     * @param keyArray
     * @param templates
     * @return
     */
    public synchronized List<Article> findItemsByKeys(List<String> keyArray,
            List<ArticleListResponse> templates) {
        // Returns null when either list is null. Otherwise it returns articles in key order,
        // taking for each key the first match in the first response that has it. Unmatched keys
        // are dropped, so the result can be shorter than keyArray, and a repeated key adds the
        // same article again.
        List<Article> itemArray = null;
        if (keyArray != null && templates != null) {
            itemArray = new ArrayList<Article>();

            for (int i = 0; i < keyArray.size(); i++) {
                for (int j = 0; j < templates.size(); j++) {
                    List<Article> articles = templates.get(j).getArticles();
                    boolean found = false;
                    for (int k = 0; k < articles.size(); k++) {
                        String pk = articles.get(k).getPk();
                        if (keyArray.get(i).equals(pk)) {
                            itemArray.add(articles.get(k));
                            found = true;
                            break;
                        }
                    }
                    // Leaving the response loop after a match ensures that each key adds at most
                    // one article, even if later responses also contain that pk.
                    if (found) {
                        break;
                    }
                }
            }
        }
        return itemArray;
    }

    /**
     * 总共元素的个数
     * 
     * @param responsePageArray
     * @return
     */
    public static int countItems(List<ArticleListResponse> responsePageArray) {
        // Returns -1 for a null list but 0 for an empty one. A page with null configs counts as
        // zero here, while getItemByIndex would not tolerate it.
        if (responsePageArray == null) {
            return -1;
        }
        int itemCount = 0;
        for (ArticleListResponse dataModel : responsePageArray) {
            List<PageTemplate> templateList = dataModel.getPageConfigs();
            if (templateList != null) {
                itemCount += templateList.size();
            }
        }
        return itemCount;
    }

    /**
     * 判断文件是否当天更新过
     * 
     * @param item
     * @return
     */
    public boolean hasCache(BaseItem item) {
        // Whether the entry counts as modified today is decided entirely by
        // LocalFileCache.isModifiedToday.
        return fileCache.isModifiedToday(item);
    }

    /**
     * 转发内容
     * @param urlString
     * @param pk
     * @param itemPk
     * @param forward
     * @return
     */
    public JsonResult submitForward(String urlString, String pk,
            String itemPk, boolean forward) {
        JsonResult response = null;
        String url = AppUtils.appendPostfix(urlString);
        // The item's pk is sent in the "content" field, the boolean goes out as "1" or "0", and
        // the JsonResult is returned unchecked.
        Map<String, String> params = new HashMap<String, String>();
        params.put("pk", pk);
        params.put("content", itemPk);
        String forwardStr = null;
        if (forward) {
            forwardStr = "1";
        } else {
            forwardStr = "0";
        }
        params.put("forward", forwardStr);
        response = dataService.loadUrlWithParams(url, params);
        return response;
    }

    /**
     * 发表分享评论
     * @param urlString
     * @param shopPk
     * @param shopTitle
     * @param shopContent
     * @param shopUrl
     * @return
     */
    public JsonResult postShareComment(String urlString, String shopPk,
            String shopTitle, String shopContent, String shopUrl) {
        JsonResult response = null;
        String url = AppUtils.appendPostfix(urlString);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pk", shopPk);
        params.put("title", shopTitle);
        params.put("content", shopContent);
        params.put("url", shopUrl);
        // The "comment" field is always sent as "0" for this share request.
        params.put("comment", "0");
        response = dataService.loadUrlWithParams(url, params);
        return response;
    }

    /**
     * 收藏文章
     * @param urlString
     * @param shopPk
     * @param shopTitle
     * @param shopUrl
     * @return
     */
    public JsonResult postFavorite(String urlString, String shopPk,
            String shopTitle, String shopUrl) {
        JsonResult response = null;
        String url = AppUtils.appendPostfix(urlString);
        Map<String, String> params = new HashMap<String, String>();
        // Posts the pk, title and url fields, and returns the service result as is, with no status
        // check.
        params.put("pk", shopPk);
        params.put("title", shopTitle);
        params.put("url", shopUrl);
        response = dataService.loadUrlWithParams(url, params);
        return response;
    }

    /**
     * 直接发起http请求是否交互成功
     * 
     * @param urlString
     */
    public boolean postRequestOk(String urlString) {

        String url = AppUtils.appendPostfix(urlString);

        // The result is used without a null check, and its isSuccess value is what gets returned.
        JsonResult response = dataService.loadUrl(url);
        // 是否交互成功
        if (response.isSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * 清除缓存
     * 
     * @return
     */
    public boolean clearChannelCache() {
        // Media and channel directories are deleted from external storage only when it is
        // available, and from internal storage every time. The method returns false in every case.
        String dirPath = null;
        if (fileCache.getExternalStorageDir() != null) {
            dirPath = AppConstants.cacheMediaDirPath;
            fileCache.deleteExternalPath(dirPath);
            dirPath = AppConstants.allChannelPath;
            fileCache.deleteExternalPath(dirPath);
        }
        dirPath = AppConstants.cacheMediaDirPath;
        fileCache.deleteInternalPath(dirPath);
        dirPath = AppConstants.allChannelPath;
        fileCache.deleteInternalPath(dirPath);
        return false;
    }

    /**
     * 重置缓存
     * 
     * @return
     */
    public boolean resetChannelCache() {
        // Uses the same directories and the same order as clearChannelCache, but calls the
        // ...OfAWeekAgo deletes, which LocalFileCache applies by age. The method returns false in
        // every case.
        String dirPath = null;
        if (fileCache.getExternalStorageDir() != null) {
            dirPath = AppConstants.cacheMediaDirPath;
            fileCache.deleteExternalPathOfAWeekAgo(dirPath);
            dirPath = AppConstants.allChannelPath;
            fileCache.deleteExternalPathOfAWeekAgo(dirPath);
        }
        dirPath = AppConstants.cacheMediaDirPath;
        fileCache.deleteInternalPathOfAWeekAgo(dirPath);
        dirPath = AppConstants.allChannelPath;
        fileCache.deleteInternalPathOfAWeekAgo(dirPath);

        return false;
    }

    /**
     * 上传错误日志文件
     * @param errlog
     * @param usermark
     * @return
     */
    public JsonResult sendErrorLog(String errlog, String usermark) {
        // Posts the log text and user mark to a fixed logging endpoint, and returns the JsonResult
        // without checking it.
        String requestUrl = AppUtils
                .appendPostfix("http://api.shop.example/phone/shop_logs_android.php");
        Map<String, String> params = new HashMap<String, String>();
        params.put("errlog", errlog);
        params.put("usermark", usermark);
        JsonResult result = dataService.loadUrlWithParams(requestUrl,
                params);
        return result;
    }

    /**
     * 告知服务器是否已读某一文章
     * @param url
     * @param title
     * @param article_url
     * @param readlast
     * @return
     */
	public boolean submitReadLog(String url, String title, String article_url,
			String readlast, String block_pk, String app_id) {
		// The block pk is sent as "pk" and the article's address as "url", beside the title,
		// readlast and app_id fields. Only the success flag of the result is returned.
		String requestUrl = AppUtils.appendPostfix(url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("title", title);
		params.put("url", article_url);
		params.put("readlast", readlast);
		params.put("pk", block_pk);
		params.put("app_id", app_id);
        JsonResult result = dataService.loadUrlWithParams(requestUrl,
				params);
		return result.isSuccess();
	}

    /**
     * app订阅频道
     * @param url
     * @param app_id
     * @return
     */
	public boolean subscribeApp(String url, String block_pk, String app_id) {
		// Posts the block pk and app_id, and reports only whether the service result is
		// successful.
		String requestUrl = AppUtils.appendPostfix(url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pk", block_pk);
		params.put("app_id", app_id);
        JsonResult result = dataService.loadUrlWithParams(requestUrl,
				params);
		return result.isSuccess();
	}

    /**
     * app收藏
     * @param url
     * @param app_id
     * @return
     */
	public boolean addAppFavorite(String url, String app_id) {
		// Posts only app_id. It differs from removeAppFavorite only in the URL the caller passes.
		String requestUrl = AppUtils.appendPostfix(url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", app_id);
        JsonResult result = dataService.loadUrlWithParams(requestUrl,
				params);
		return result.isSuccess();
	}

    /**
     * app收藏移除
     * @param url
     * @param app_id
     * @return
     */
	public boolean removeAppFavorite(String url, String app_id) {
		// Posts only app_id. It mirrors addAppFavorite, and the caller's URL picks the action.
		String requestUrl = AppUtils.appendPostfix(url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("app_id", app_id);
        JsonResult result = dataService.loadUrlWithParams(requestUrl,
				params);
		return result.isSuccess();
	}


	/**
     * 获取app信息 即时获取
     * @return
     */
	public UpdateResponse fetchAppInfo(String url) {
		// The request is sent with an empty parameter map. The method returns null when the
		// service gives no result, and otherwise a response carrying the copied status, parsed
		// only on success.
		UpdateResponse dataModel = null;
		url = AppUtils.appendPostfix(url);
		HashMap<String, String> params = new HashMap<String, String>();
        JsonResult result = dataService.loadUrlWithParams(url, params);
        if (result != null) {
            dataModel = new UpdateResponse();
			dataModel.copyFrom(result);
			if (result.isSuccess()) {
				String jsonString = result.getJson();
				if (jsonString != null) {
					JSONObject jsonObject = null;
					try {
						jsonObject = new JSONObject(jsonString);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dataModel.parse(jsonObject);
				}
			}
		}
		return dataModel;
	}

    /**
     * 检测是否有新版本
     * @param skey
     * @return
     */
    public VersionResponse fetchUpdateInfo(String skey) {

        // Always returns a response object. The skey is the only posted field, and parsing happens
        // only when the copied status reports success.
        VersionResponse updateResponse = new VersionResponse();
        String requestUrl = AppUtils
                .appendPostfix("http://api.shop.example/phone/shop_update_android.php");
        Map<String, String> map = new HashMap<String, String>();
        map.put("skey", skey);
        JsonResult result = dataService.loadUrlWithParams(requestUrl, map);
		updateResponse.copyFrom(result);
		if (updateResponse.isSuccess()) {
			String jsonString = result.getJson();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			updateResponse.parse(jsonObject);
		}
		return updateResponse;
	}

	/**
	 * 显示可使用的优惠
	 * @param url
	 * @param pk
	 * @return
	 */
	public CouponListResponse fetchArticle(String url, String pk) {
		// Returns null when the service gives no result. A good reply is parsed and saved under
		// the pk through saveToDefaultDir, which is the key loadCachedArticle reads back. A
		// non-JSON body sets status 0.
		CouponListResponse dataModel = new CouponListResponse();
		String requestUrl = AppUtils.appendPostfix(url);
        JsonResult result = dataService.loadUrl(requestUrl);
        if (result == null) {
            return null;
        }
		dataModel.copyFrom(result);
		if (result.isSuccess()) {
			JSONObject jsonObject = result.toJsonObject();
			if (jsonObject != null) {
				dataModel.parse(jsonObject);
				fileCache.saveToDefaultDir(result.getJson(), pk);
			} else {
				dataModel.setStatus(0);
			}
		}
		return dataModel;
	}

	/**
	 * 显示可使用的优惠(离线数据)
	 * @param pk
	 * @return
	 */
	public CouponListResponse loadCachedArticle(String pk) {
		// Unlike the other cache loaders, a good parse keeps the status the stored payload carries
		// instead of forcing 1. Status -1 marks a missing or unparsable entry.
		CouponListResponse dataModel = new CouponListResponse();
        String jsonString = fileCache.readFromDefaultDir(pk);
        if (jsonString != null) {
            JSONObject jsonObject = null;
            try {
				jsonObject = new JSONObject(jsonString);
				dataModel.parse(jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
				dataModel.setStatus(-1);
			}
			// The friend picker refetches a list whose cache file is older than three days.
			File cacheFile = LocalFileCache.findExistingFile(AppConstants.dataStrDirPath, pk, AppUtils.appContext);
			// The file is looked up under dataStrDirPath for the pk; when none is found, the cache
			// time is left unset.
			if (cacheFile != null) {
				dataModel.setCacheTime(cacheFile.lastModified());
			}
		} else {
			dataModel.setStatus(-1);
		}
		return dataModel;
	}

	/**
	 * 显示单一商店的明细
	 * @param url
	 * @return
	 */
	public BlockListResponse fetchShopItem(String url) {
        // A null or empty URL fails with status -1 and the data_error text before any request is
        // made.
        if (url == null || url.length() <= 0) {
            BlockListResponse dataModel = new BlockListResponse();
            dataModel.setStatus(-1);
            dataModel.setMessage(AppUtils.appContext
                    .getString(R.string.data_error));
            return dataModel;
		}
		BlockListResponse dataModel = new BlockListResponse();
		url = AppUtils.appendPostfix(url);
        JsonResult result = dataService.loadUrl(url);
        // A missing service result gets the same status and message as a missing URL, so callers
        // handle both cases alike.
        if (result == null) {
            dataModel.setStatus(-1);
            dataModel.setMessage(AppUtils.appContext
                    .getString(R.string.data_error));
        } else {
            dataModel.copyFrom(result);
            if (result.isSuccess()) {
                JSONObject jsonObject = result.toJsonObject();
                dataModel.parse(jsonObject);
            }
        }

		return dataModel;
	}

	/**
	 * 获取推送消息
	 */
	public TimedResponse fetchPushMessages() {
		// Always returns a response; parsing happens only when the copied status reports success.
		TimedResponse dataModel = new TimedResponse();
        String url = AppUtils
                .appendPostfix("http://push.shop.example/push/android_msg_update.php");
		// The push key is loaded from SettingsStore, using the push_key string resource as its
		// key.
		String pushKey = SettingsStore.getInstance(AppUtils.appContext).load(
				R.string.push_key);
		HashMap<String, String> params = new HashMap<String, String>();
		// The time of the last message shown, so the server answers only what is newer.
		params.put("push_key", pushKey);
        JsonResult result = dataService.loadUrlWithParams(url, params);
        dataModel.copyFrom(result);
        if (dataModel.isSuccess()) {
            dataModel.parse(result.toJsonObject());
        }
        return dataModel;
    }
}
