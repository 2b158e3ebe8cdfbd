/*
 * Loads JSON from the shop's fixed endpoints or from a caller's URL, and wraps each reply in a
 * JsonResult. Each static loader builds its own WebServiceClient, sends one request, closes the
 * client and hands the ServiceResult to parseResult. The fixed endpoints get
 * AppUtils.appendPostfix first. loadUrl and loadUrlWithParams send the given URL as it is, and the
 * second forces GET mode and adds encoded params first. A null URL gives a FAIL result with a
 * resource message and sends nothing. The singleton keeps no state.
 */
package com.zalrito.ZAKERShopping.Service.webservice;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装api和URL的映射关系
 */
public final class ApiService {

	private static final String WEBSERVICE_URL_HOME = "http://showcase.shop.example/phone/default_v2.php";

	private static final String WEBSERVICE_URL_CATALOG = "http://showcase.shop.example/phone/catalog.php";

	private static final String WEBSERVICE_URL_RECOMMEND = "http://showcase.shop.example/phone/recommend.php";

	private static ApiService instance = null;

	private ApiService() {
		
	}

	/**
	 * Synchronized so that two threads asking at the same time both get the one instance; the
	 * loaders are static and can be called without it.
	 */
	public static synchronized ApiService getInstance() {
		if (instance != null) {
			return instance;
		} else {
			instance = new ApiService();
			return instance;
		}
	}

	/**
	 * 载入首页数据
	 * 
	 * @return JsonResult
	 */
	public static JsonResult loadHomeData() {
		// Each load builds a fresh client because a client can send only once. The close call
		// after sendRequest is a no-op when sendGet has already shut it down.
		WebServiceClient webServiceClient = new WebServiceClient();

		// 访问home的URL
		String sendUrl = AppUtils.appendPostfix(WEBSERVICE_URL_HOME);
		ServiceResult data = webServiceClient.sendRequest(sendUrl);
		webServiceClient.close();
		return parseResult(data);
	}

	/**
	 * 载入分类数据
	 * 
	 * @return JsonResult
	 */
	public static JsonResult loadCatalog() {
		WebServiceClient webServiceClient = new WebServiceClient();

		// 访问catalog的URL
		String sendUrl = AppUtils.appendPostfix(WEBSERVICE_URL_CATALOG);
		ServiceResult data = webServiceClient.sendRequest(sendUrl);
		webServiceClient.close();
		return parseResult(data);
	}

	/**
	 * Turns a transport result into a JsonResult. The JSON branch runs only for a SUCCESS status
	 * with a non-empty body; any other case copies the transport status and message across.
	 */
	private static JsonResult parseResult(ServiceResult data) {
		JsonResult result = new JsonResult();
		String json = data.getBody();
		if (data.getStatus() == ServiceResult.SUCCESS && json != null && json.length() > 0) {
			JSONObject jobject;
			try {
				// A parse error here is printed and swallowed. The result keeps whatever was
				// already set: if "msg" was read but "stat" is missing or not numeric, only the
				// message is filled and the json is never stored.
				jobject = new JSONObject(json);

				if (jobject.has("msg")) {
					result.setMessage(jobject.getString("msg"));
				}
				// For {"stat":"1","msg":"ok"} this gives status 1, message "ok" and the whole body
				// text as json; the server's "stat" decides the status, not the HTTP outcome.
				result.setStatus(Integer.parseInt(jobject.getString("stat")));
				result.setJson(json);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		} else {
			// Reached on transport failure or an empty body, for example status -1 with the
			// net_error text when there is no connection.
			result.setMessage(data.getMessage());
			result.setStatus(data.getStatus());
		}
		return result;
	}

	/**
	 * 载入推荐数据
	 * 
	 * @return JsonResult
	 */
	public static JsonResult loadRecommend() {
		WebServiceClient webServiceClient = new WebServiceClient();

		// 访问recommend的URL
		String sendUrl = AppUtils.appendPostfix(WEBSERVICE_URL_RECOMMEND);
		ServiceResult data = webServiceClient.sendRequest(sendUrl);
		webServiceClient.close();
		return parseResult(data);
	}

	/**
	 * 载入指定URL数据(GET)
	 * 
	 * @return JsonResult
	 */
	public static JsonResult loadUrl(String url) {
		JsonResult result;
		if (url == null) {
			result = new JsonResult();
			result.setStatus(ServiceResult.FAIL);
			result.setMessage(AppUtils.appContext.getString(R.string.webservice_url_exception));
		} else {
			WebServiceClient webServiceClient = new WebServiceClient();
			ServiceResult data = webServiceClient.sendRequest(url);
			webServiceClient.close();
			result = parseResult(data);
		}
		return result;
	}

	/**
	 * 载入指定URL数据(GET,附带参数)
	 * 
	 * @return JsonResult
	 */
	public static JsonResult loadUrlWithParams(String url, Map<String, String> params) {
		JsonResult result;
		if (url == null) {
			result = new JsonResult();
			result.setStatus(ServiceResult.FAIL);
			result.setMessage(AppUtils.appContext.getString(R.string.webservice_url_exception));
		} else {
			WebServiceClient webServiceClient = new WebServiceClient();
			// The mode is set before the params are added so that sendRequest appends them to the
			// query string.
			webServiceClient.resetRequestMode();
			webServiceClient.addParams(params);
			ServiceResult data = webServiceClient.sendRequest(url);
			webServiceClient.close();

			result = parseResult(data);
		}
		return result;
	}

}
