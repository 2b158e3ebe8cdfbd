/*
 * Sends one HTTP request through an Apache DefaultHttpClient that is set up with timeouts, pool
 * limits, UTF-8, HTTP/1.1 and a proxy picked from the network type. Callers add params, may reset
 * the mode, then call sendRequest. sendRequest rebuilds the URL, merging any existing query into
 * the params, and passes it to sendGet or sendMultipartPost. Those run executeWithRetry and
 * readResponse to build a ServiceResult and then close the client. fetchEntity is a separate path
 * that returns the raw entity of one GET without reading it or closing the client. The params map,
 * the request mode and httpClient are per-instance state shared by all of these.
 */
package com.zalrito.ZAKERShopping.Service.webservice;

import android.net.Proxy;
import android.util.Log;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.AppConstants;
import com.zalrito.ZAKERShopping.Utils.NetworkUtils;
import com.zalrito.ZAKERShopping.Utils.AppUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.ByteArrayBuffer;

/**
 * httpClient请求服务设置
 *
 */
public class WebServiceClient {

	/**
	 * An instance serves one request only. sendGet and sendMultipartPost call close, which nulls
	 * httpClient, so any later send on the same instance gets no response and reports FAIL.
	 */
	public static final String TAG = WebServiceClient.class.getSimpleName();

	/**
	 * Only these two values are accepted by resetRequestMode; any other value makes it throw.
	 */
	private static final int WSC_REQUEST_MODE_GET = 1;
	private static final int WSC_REQUEST_MODE_POST = 0;

	private static final int WSC_TYPE_WAP_CMWAP = 4;
	private static final int WSC_TYPE_WAP_UNIWAP = 5;
	private static final int WSC_TYPE_WIFI = 6;

	/**
	 * Values are in milliseconds; the connect and read timeouts apply to normal sends.
	 */
	private static final int WEBSERVICE_CONNECTION_TIMEOUT_TIME = 8000;
	private static final int WEBSERVICE_SO_TIMEOUT_TIME = 10000;
	/**
	 * Longer timeouts that fetchEntity applies to this client before its single GET; they stay in
	 * effect afterwards.
	 */
	private static final int WEBSERVICE_CONNECTION_HEADERS_TIMEOUT_TIME = 15000;
	private static final int WEBSERVICE_HEADERS_SO_TIMEOUT_TIME = 15000;
	private static final int WEBSERVICE_ROUTE_CONNECTIONS_NUMBER = 5;
	private static final int WEBSERVICE_TOTAL_CONNECTIONS_NUMBER = 50;
	/**
	 * Both the first capacity of the response byte buffer and the size of each read chunk.
	 */
	private static final int WEBSERVICE_DOWNLOAD_STRING_BUFFER_SIZE = 10240;
	private static final int WEBSERVICE_DOWNLOAD_BUFFER_SIZE = 8192;

	private static final String HTTP_CONTENT_CHARSET_UTF8 = "UTF-8";
	private static final String HTTP_RESPONSE_HEADER_CONTENT_ENCODING = "Content-Encoding";
	private static final String HTTP_RESPONSE_GZIP_ENCODING = "gzip";

	/** 写请求参数 */
	private Map<String, String> params = null;

	/** 访问地址 */
	private String url = null;

	/** 最大请求次数 */
	int maxRetries = 1;

	/**
	 * Set to null by close; executeWithRetry and fetchEntity test it, so a closed instance yields
	 * no response.
	 */
	private DefaultHttpClient httpClient = null;

	/**
	 * 请求重试处理
	 */
	HttpRequestRetryHandler retryHandler = new RetryHandler(this);

	/** 默认是GET请求 */
	private int requestMode = WSC_REQUEST_MODE_GET;

	/**
	 * Each client gets its own connection manager, which close shuts down, so instances do not
	 * share pooled connections.
	 */
	public WebServiceClient() {
		params = new HashMap<String, String>();
		httpClient = new DefaultHttpClient();

		// 设置连接超时
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT,
				WEBSERVICE_CONNECTION_TIMEOUT_TIME);
		// 设置读取超时
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				WEBSERVICE_SO_TIMEOUT_TIME);
		// 设置每路由最大连接数
		httpClient.getParams().setParameter(
				ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE,
				WEBSERVICE_ROUTE_CONNECTIONS_NUMBER);
		// 设置总连接数
		httpClient.getParams().setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS,
				WEBSERVICE_TOTAL_CONNECTIONS_NUMBER);
		// 设置要用的内容字符集
		httpClient.getParams().setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, HTTP_CONTENT_CHARSET_UTF8);
		// 设置要用的http协议
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

		// On any network other than Wi-Fi, a proxy is looked up; the system default host and port
		// take precedence over the fixed per-type hosts below.
		int type = NetworkUtils.getNetworkMode(AppUtils.appContext);
		if (type != WSC_TYPE_WIFI) {
			String defaultHost = android.net.Proxy.getDefaultHost();
			int port = android.net.Proxy.getDefaultPort();
			HttpHost proxy = null;
			if (defaultHost != null && port != -1) { // Apn
				proxy = new HttpHost(defaultHost, port);
			} else if (type == WSC_TYPE_WAP_CMWAP) {
				proxy = new HttpHost("10.0.0.172", 80);
			} else if (type == WSC_TYPE_WAP_UNIWAP) {
				proxy = new HttpHost("10.0.0.200", 80);
			}
			// If no branch matched, the proxy stays null and is still stored, which HttpClient
			// treats as no default proxy.
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// Installed last so that the handler is in place for every later execute.
		httpClient.setHttpRequestRetryHandler(retryHandler);
	}

	/**
	 * 增加参数
	 * 
	 * @param params
	 *            参数的map集合
	 */
	public final void addParams(Map<String, String> params) {
		// Values are URL-encoded and a null value becomes ""; keys are stored unencoded, and a
		// later duplicate key overwrites an earlier one. Any exception, including a null map, ends
		// the loop silently, keeping entries added so far.
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				String key = entry.getKey();

				String value = URLEncoder.encode(
						(entry.getValue() == null ? "" : entry.getValue()), HTTP_CONTENT_CHARSET_UTF8);
				this.params.put(key, value);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 重置请求模式
	 */
	public final void resetRequestMode() {

		// Both known modes end as GET, so after this call params always go into the query string.
		switch (requestMode) {
		case WSC_REQUEST_MODE_GET:
			requestMode = WSC_REQUEST_MODE_GET;
			break;
		case WSC_REQUEST_MODE_POST:
			requestMode = WSC_REQUEST_MODE_GET;
			break;
		default:
			throw new IllegalArgumentException("setRequestSchema is illegal argument!");
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param url 接口地址
	 * @return
	 */
	public final ServiceResult sendRequest(String url) {
		// Builds the target URL from the raw url plus params and dispatches on requestMode; the
		// returned result comes from sendGet or sendMultipartPost, or is a FAIL for an unknown
		// mode.
		ServiceResult result = new ServiceResult();

		// The message is set while the status is still the default FAIL, because setMessage would
		// drop it once the status is -1.
		if (!NetworkUtils.isNetworkConnected(AppUtils.appContext)) {
			result.setMessage(AppUtils.appContext.getString(R.string.net_error));
			// 无网络连接
			result.setStatus(-1);
		} else {

			String sendUrl;
			StringBuilder s = new StringBuilder();
			s.append(url);
			if (s.toString().endsWith("/"))
				s.deleteCharAt(s.length() - 1);

			// GET请求,把参数拼接到url上
			if (requestMode == WSC_REQUEST_MODE_GET) {
				// With no params, the URL, including any query it already has, is sent unchanged.
				if (this.params.size() != 0) {
					int index;
					// 抽取原有的url中的参数到params
					index = s.indexOf("?");
					// 如果能够找到?号,表示有参数
					if (index != -1) {
						// The URL's own pairs are added after addParams, so they override a
						// same-named param: "x?a=1" with {a=2,b=3} is sent with a=1 and b=3.
						// Extracted values are not re-encoded.
						extractParams(index, s);
						s.delete(index, s.length());
					}

					// The pairs follow HashMap iteration order, so their order in the query is not
					// fixed.
					s.append("?");
					for (Map.Entry<String, String> entry : this.params.entrySet()) {
						s.append(entry.getKey());
						s.append("=");
						s.append(entry.getValue());
						s.append("&");
					}

					// Drops the trailing '&' left by the loop; the map is non-empty here, so one
					// is always present.
					s.deleteCharAt(s.length() - 1);
				}

				sendUrl = s.toString();
			}

			else if (requestMode == WSC_REQUEST_MODE_POST) {
				// In POST mode the query pairs move into params and become body parts, and the URL
				// is cut at '?'.
				int index;
				// 抽取原有的url中的参数到params
				index = s.indexOf("?");
				// 如果能够找到?号,表示有参数
				if (index != -1) {
					extractParams(index, s);
					sendUrl = s.substring(0, index);
				} else {
					sendUrl = s.toString();
				}

			} else {
				sendUrl = s.toString();
			}

			if (AppConstants.debugMode) {
				Log.d("TAG", "=======sendRequest escapeUrl:" + sendUrl);
			}

			// Both send paths close the client when they finish, which is why an instance handles
			// only one send.
			if (requestMode == WSC_REQUEST_MODE_GET) {
				result = sendGet(sendUrl);
			} else if (requestMode == WSC_REQUEST_MODE_POST) {
				result = sendMultipartPost(sendUrl);
			} else {
				result.setStatus(ServiceResult.FAIL);
				result.setMessage(AppUtils.appContext.getString(R.string.webservice_url_exception));
			}
		}

		return result;
	}

	/**
	 * 将原有url中的参数提取出来,放进params中
	 * 
	 * @param index
	 *            第一个问号的位置
	 * @param s
	 */
	private void extractParams(int index, StringBuilder s) {
		// Splits the text after '?' on '&' and '='. Tracing "a=1&b=2": first a=1 is stored, temp
		// becomes "b=2", which has no '&', so the else branch stores b=2 and stops.
		String temp = s.toString().substring(index + 1);
		int index1, index2;
		while (true) {
			index1 = temp.indexOf('=');
			index2 = temp.indexOf('&');
			// The final pair, or one without a following '&', is handled in the else branch, which
			// ends the loop.
			if (index2 != -1 && temp.trim().length() > 1) {
				String key = temp.substring(0, index1);
				String vaule = temp.substring(index1 + 1, index2);
				this.params.put(key, vaule);
				temp = temp.substring(index2 + 1);
			} else {
				// 最后一组参数会跳到这里.
				String key = temp.substring(0, index1);
				String vaule = temp.substring(index1 + 1);
				this.params.put(key, vaule);
				break;
			}
		}
	}

	/**
	 * 采用post上传文件,将文件放入MultipartEntity中
	 * 
	 * @param url
	 * @return
	 */
	@Deprecated
	private ServiceResult sendMultipartPost(String url) {
		HttpResponse response;
		ServiceResult result = new ServiceResult();
		// 将所有的参数都放在这个实体类里面
		MultipartEntity reqEntity = new MultipartEntity();

		// 将现有参数中的文件转换成File然后放到reqEntity里面
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// The key "pic" is treated as a local file path: the file is attached as image/jpeg
			// only if it exists, and is otherwise left out with no error. Every other param
			// becomes a UTF-8 text part.
			if (entry.getKey().equals("pic")) {
				if (new File(entry.getValue()).exists()) {
					File file = new File(entry.getValue());
					FileBody fileBody = new FileBody(file, "image/jpeg");
					reqEntity.addPart("pic", fileBody);
				}
			} else {
				try {
					reqEntity.addPart(entry.getKey(), new StringBody(entry.getValue(), Charset.forName("UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(reqEntity);

		response = executeWithRetry(httpPost);
		if (response == null) {
			result.setStatus(ServiceResult.FAIL);
			result.setMessage(AppUtils.appContext.getString(R.string.no_data));
		} else {
			result = readResponse(response);
		}
		// Runs after readResponse has copied the body into memory, then releases the connection
		// and shuts down the client.
		httpPost.abort();
		close();
		return result;
	}

	/**
	 * 发送get请求
	 * 
	 * @param url
	 * @return
	 */
	private ServiceResult sendGet(String url) {
		HttpResponse response = null;
		Log.d(TAG, "before replace  sendUrl = " + url);
		if (AppConstants.testMode) {
			// In test mode the fixed host prefix is swapped for a test host, which is taken from a
			// system property with a built-in default.
			url = url.replace("http://showcase.shop.example/", "http://" + System.getProperty("zaker.test.host", "203.0.113.58") + "/api.shop.example/taobao/");
		}
		Log.d(TAG, "after replace  sendUrl = " + url);
		ServiceResult result = new ServiceResult();

		try {
			// HttpGet turns the string into a URI and throws IllegalArgumentException for
			// malformed text, such as unencoded spaces; that is reported with the illegal_char
			// message.
			HttpGet httpGet = new HttpGet(url);
			response = executeWithRetry(httpGet);

			if (response != null) {
				result = readResponse(response);
			} else {
				result.setStatus(ServiceResult.FAIL);
				result.setMessage(AppUtils.appContext.getString(R.string.no_data));
			}
			httpGet.abort();
			close();
		} catch (IllegalArgumentException e) {
			result.setStatus(ServiceResult.FAIL);
			result.setMessage(AppUtils.appContext.getString(R.string.illegal_char));
		} catch (Exception e) {
			result.setStatus(ServiceResult.FAIL);
		}

		return result;
	}

	/**
	 * 尝试执行请求,最多maxRetries次,直到取到数据为止
	 * 
	 * @param req(一般是HttpGet或是HttpPost)
	 * @return 返回一个HttpResponse对象即可取到服务器特定的数据，如果是null则失败。
	 */
	private HttpResponse executeWithRetry(HttpUriRequest req) {
		int i;
		HttpResponse response = null;

		// Tries up to maxRetries times and stops early once httpClient is null. This loop is
		// separate from RetryHandler, which may also resend inside a single execute call.
		for (i = 0; i < maxRetries && httpClient != null; i++) {
			try {
				response = httpClient.execute(req);
				break;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				continue;
			} catch (IOException e) {
				// 遇到这种情况一般是服务器跟本地没有连接上了
				if (i + 1 < maxRetries) {
					// Earlier attempts are printed and retried; the last IOException leaves
					// response null, which callers report as no_data.
					e.printStackTrace();
					continue;
				}
				response = null;
				break;
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}

		}
		return response;
	}

	private static ServiceResult readResponse(HttpResponse response) {

		ServiceResult result = new ServiceResult();
		String content_encoding = null;
		BufferedHttpEntity bufHttpEntity = null;
		InputStream inStream = null;
		GZIPInputStream gzin = null;
		BufferedInputStream inBuffer = null;

		// Grows as chunks are appended, so a body larger than 10240 bytes is still read in full.
		ByteArrayBuffer responseByteBuffer = new ByteArrayBuffer(WEBSERVICE_DOWNLOAD_STRING_BUFFER_SIZE);
		try {

			if (response == null) {
				result.setStatus(ServiceResult.FAIL);
				result.setMessage(AppUtils.appContext.getString(R.string.no_data));
			} else {

				// Only HTTP 200 counts as success; every other status becomes FAIL with the api
				// exception message and no body.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					HttpEntity entity = response.getEntity();

					if (entity != null) {
						Header header = response.getFirstHeader(HTTP_RESPONSE_HEADER_CONTENT_ENCODING);
						if (header != null) {
							content_encoding = header.getValue().trim();
						}
						try {
							// The whole entity is buffered in memory first; running out of memory
							// returns FAIL with the oom message before any stream is opened.
							bufHttpEntity = new BufferedHttpEntity(entity);
						} catch (OutOfMemoryError o) {
							System.gc();
							result.setStatus(ServiceResult.FAIL);
							result.setMessage(AppUtils.appContext.getString(R.string.webservice_system_oom));
							return result;
						}

						inStream = bufHttpEntity.getContent();
						bufHttpEntity.consumeContent();

						// support gzip
						if (content_encoding != null && content_encoding.equals(HTTP_RESPONSE_GZIP_ENCODING)) {
							// Decompression is used only when Content-Encoding, trimmed, equals
							// "gzip" exactly; every other value is read raw.
							gzin = new GZIPInputStream(inStream);
							inBuffer = new BufferedInputStream(gzin, WEBSERVICE_DOWNLOAD_BUFFER_SIZE);
						} else {
							inBuffer = new BufferedInputStream(inStream, WEBSERVICE_DOWNLOAD_BUFFER_SIZE);
						}

						String responseBody;
						int valueAtASingleReading = 0;
						byte[] temp = new byte[WEBSERVICE_DOWNLOAD_STRING_BUFFER_SIZE];
						try {
							// read returns -1 at the end of the stream, which ends the loop; each
							// pass appends only the bytes actually read.
							while ((valueAtASingleReading = inBuffer.read(temp, 0, temp.length)) >= 0) {
								responseByteBuffer.append(temp, 0, valueAtASingleReading);
							}

							// The body is always decoded as UTF-8, whatever charset the server
							// declares.
							responseBody = new String(responseByteBuffer.toByteArray(), HTTP_CONTENT_CHARSET_UTF8);
						} catch (OutOfMemoryError e) {
							System.gc();
							result.setStatus(ServiceResult.FAIL);
							result.setMessage(AppUtils.appContext.getString(R.string.webservice_system_oom));
							return result;
						}

						result.setStatus(ServiceResult.SUCCESS);
						result.setBody(responseBody);
						// The length comes from the response header and may be -1, which
						// appendStatusMessage notes in the message.
						result.setContentLength(entity.getContentLength());
						result.appendStatusMessage();

					}
					entity.consumeContent();

				} else {
					result.setStatus(ServiceResult.FAIL);
					result.setMessage(AppUtils.appContext.getString(R.string.webservice_api_exception));
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Streams are closed one by one in finally, so a failure closing one does not skip the
			// others.
			responseByteBuffer.clear();
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (gzin != null) {
				try {
					gzin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inBuffer != null) {
				try {
					inBuffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}

	/**
	 * 获取到一个实体对象(HttpEntity)
	 * 
	 * @param url
	 * @return
	 */
	public final HttpEntity fetchEntity(String url) {
		HttpResponse response;
		HttpEntity entity = null;

		if (httpClient != null) {
			HttpGet httpGet = new HttpGet(url);

			// These settings change this client for good, not just for this call.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					WEBSERVICE_CONNECTION_HEADERS_TIMEOUT_TIME);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					WEBSERVICE_HEADERS_SO_TIMEOUT_TIME);
			response = executeOnce(httpGet);

			// On 200 the unread entity is returned, and the caller must consume it; the client is
			// not closed here. A non-200 response is aborted, and a null response returns null.
			if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				entity = response.getEntity();
				if (entity != null) {
					return entity;
				} else {
					return null;
				}
			} else if (response != null) {
				httpGet.abort();
			}
		}
		return entity;
	}

	private HttpResponse executeOnce(HttpUriRequest req) {

		HttpResponse response = null;
		try {
			// Only IOException and its subclasses are caught and give null; the caller must make
			// sure httpClient is not null.
			response = httpClient.execute(req);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * 清除数据释放资源
	 */
	public final void close() {
		// Safe to call more than once: the null check makes later calls do nothing.
		if (httpClient != null) {
			httpClient.getConnectionManager().shutdown();// 关闭链接
			httpClient = null;
		}
	}
}
