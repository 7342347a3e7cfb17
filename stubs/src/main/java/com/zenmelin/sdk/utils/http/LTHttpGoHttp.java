// Stand-in for the host SDK's HTTP client: one real request through HttpURLConnection; blocking,
// so callers run it off the main thread.
package com.zenmelin.sdk.utils.http;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class LTHttpGoHttp {
	public LTHttpGoHttp(Context context) {
	}

	/**
	 * Sends data to url and returns the answer's body, or null when the request fails or the answer
	 * is not 200.
	 * @param isGet   true: GET with data as the query; false: POST with data as the body
	 * @param isForm  the POST body is a form (a=b&c=d) rather than JSON
	 * @param header  extra request headers, may be null
	 * @param retry   how many times a failed request is tried again
	 */
	public String Get_HttpString(String url, String data, boolean isGet, boolean isForm, Map<String, String> header, int retry) {
		for (int i = 0; i <= retry; i++) {
			HttpURLConnection conn = null;
			try {
				String target = isGet && data != null && !data.isEmpty() ? url + (url.contains("?") ? "&" : "?") + data : url;
				conn = (HttpURLConnection) new URL(target).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				if (header != null) {
					for (Map.Entry<String, String> e : header.entrySet()) {
						conn.setRequestProperty(e.getKey(), e.getValue());
					}
				}
				if (!isGet) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", isForm ? "application/x-www-form-urlencoded; charset=utf-8" : "application/json; charset=utf-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(String.valueOf(data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
					}
				}
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						in.transferTo(body);
					}
					return body.toString(StandardCharsets.UTF_8.name());
				}
				Logs.fi("LTHttpGoHttp", url + " answered " + code);
			} catch (Exception e) {
				Logs.fi("LTHttpGoHttp", url + " failed: " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}
}
