// Stand-in for the Taobao TOP Android SDK (com.taobao.top.android), not the SDK: only the members this app calls.
// Posts each call (method, fields, params) to the gateway and hands the JSON answer to the listener:
// onComplete for an answer, onError for an error_response, onException when the call fails.
package com.taobao.top.android;

import android.os.Handler;
import android.os.Looper;

import com.taobao.top.android.api.ApiError;
import com.taobao.top.android.api.TopApiListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class TopAndroidClient {
	/** The gateway; the host is mapped to the local server stand-in by the hosts file. */
	public static final String GATEWAY = "http://gw.api.taobao.example/router/rest";

	private static final Map<String, TopAndroidClient> CLIENTS = new LinkedHashMap<String, TopAndroidClient>();

	private final String appKey;

	private TopAndroidClient(String appKey) {
		this.appKey = appKey;
	}

	public static synchronized TopAndroidClient getAndroidClientByAppKey(String appKey) {
		TopAndroidClient client = CLIENTS.get(appKey);
		if (client == null) {
			client = new TopAndroidClient(appKey);
			CLIENTS.put(appKey, client);
		}
		return client;
	}

	/** Calls the API on a worker thread with the listener called on the main thread (the app passes async true). */
	public void api(final TopParameters parameters, final Long userId, final TopApiListener listener, boolean async) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object outcome = call(parameters, userId);
				Looper main = Looper.getMainLooper();
				if (main == null) {
					deliver(outcome, listener);
					return;
				}
				new Handler(main).post(new Runnable() {
					@Override
					public void run() {
						deliver(outcome, listener);
					}
				});
			}
		}, "top-api").start();
	}

	/** Returns the answer's JSONObject, or the Exception that stopped the call. */
	private Object call(TopParameters parameters, Long userId) {
		try {
			Map<String, String> form = new LinkedHashMap<String, String>();
			form.put("method", parameters.getMethod());
			form.put("app_key", appKey);
			form.put("format", "json");
			form.put("v", "2.0");
			form.put("timestamp", String.valueOf(System.currentTimeMillis()));
			if (!parameters.getFields().isEmpty()) {
				form.put("fields", String.join(",", parameters.getFields()));
			}
			if (userId != null) {
				form.put("user_id", userId.toString());
			}
			form.putAll(parameters.getParams());
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> entry : form.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(GATEWAY).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					bytes.write(buf, 0, n);
				}
				in.close();
				return new JSONObject(new String(bytes.toByteArray(), "UTF-8"));
			} finally {
				conn.disconnect();
			}
		} catch (Exception ex) {
			return ex;
		}
	}

	private static void deliver(Object outcome, TopApiListener listener) {
		if (listener == null) {
			return;
		}
		if (outcome instanceof Exception) {
			listener.onException((Exception) outcome);
			return;
		}
		JSONObject json = (JSONObject) outcome;
		JSONObject error = json.optJSONObject("error_response");
		if (error != null) {
			listener.onError(new ApiError(error));
		} else {
			listener.onComplete(json);
		}
	}
}
