/*
 * Wraps Apache DefaultHttpClient for the app's requests. Every public request call funnels into
 * execute, which makes a fresh client with a 10 s connect and 20 s read timeout. It returns the
 * body as UTF-8 text only for status 200 and shuts the client down afterwards. GetJsonStrByURL and
 * executeHttpPost turn exceptions into null, while GetJsonStrByURL2 and sendPOSTRequest let them
 * propagate, so their callers can tell a network failure from a non-200 reply. isJson and Encoded
 * are string helpers for checking replies and building urls.
 */
package com.evnedor.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HTTP 请求工具：GET 取 JSON 文本，POST 提交。应答体按 UTF-8 读出；状态码不是 200 时返回 null。
 */
public class HttpUtils_2 {

	/**
	 * Both timeouts are in milliseconds.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * GET 请求，失败（网络错误或非 200）返回 null。
	 */
	public static String GetJsonStrByURL(String url) {
		try {
			return GetJsonStrByURL2(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET 请求，网络错误以异常抛出（HttpHostConnectException、ConnectTimeoutException、
	 * SocketTimeoutException、ClientProtocolException 等），非 200 返回 null。
	 */
	public static String GetJsonStrByURL2(String url) throws IOException {
		return execute(new HttpGet(url));
	}

	/**
	 * POST 请求，参数已在 URL 中，无请求体。失败返回 null。
	 */
	public static String executeHttpPost(String url) {
		try {
			return execute(new HttpPost(url));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 以表单（application/x-www-form-urlencoded，UTF-8）POST 参数，非 200 返回 null。
	 */
	public static String sendPOSTRequest(String path, Map<String, String> params) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		HttpPost post = new HttpPost(path);
		post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		return execute(post);
	}

	/**
	 * 是否为 JSON 对象或 JSON 数组文本。
	 */
	public static boolean isJson(String str) {
		if (str == null) {
			return false;
		}
		try {
			// Object text is tried first, then array text; anything else returns false.
			new JSONObject(str);
			return true;
		} catch (Exception e) {
		}
		try {
			new JSONArray(str);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * URL 编码（UTF-8），用于放进请求地址的参数值。
	 */
	public static String Encoded(String str) {
		try {
			// URLEncoder turns spaces into "+" and escapes non-ASCII as UTF-8 percent codes; e.g.
			// "a b" becomes "a+b".
			return URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return str;
		}
	}

	private static String execute(HttpUriRequest request) throws IOException {
		// A new client per call keeps no connections between requests. The finally shuts it down
		// even when the request throws.
		DefaultHttpClient client = new DefaultHttpClient();
		HttpParams params = client.getParams();
		HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT);
		HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
		try {
			HttpResponse response = client.execute(request);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			// The body is read fully before the finally runs, since shutting the connection
			// manager down releases the connection.
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			client.getConnectionManager().shutdown();
		}
	}
}
