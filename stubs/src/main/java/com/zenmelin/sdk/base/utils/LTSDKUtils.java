// Stand-in for the host SDK's utilities: text checks, the app's name and meta-data, the game's
// assets/ltgame.cfg, the DES request keys (see LTCreateSecret) and the webview bridge's encoding.
package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.secret.LTCreateSecret;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import org.json.JSONObject;

public class LTSDKUtils {
	/** The default DES key, with which dk (a request's own key) is encrypted; the host and the game's server share it. */
	public static String DES_DEF_KEY = "ltdefkey";

	private static final String KEY_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static String getNotNull(String text) {
		return text == null ? "" : text;
	}

	public static String getJsonString(JSONObject json, String key) {
		return json == null ? "" : json.optString(key, "");
	}

	public static String getAppName(Context context) {
		return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
	}

	/** The application's meta-data value under key; a String default gets the value as text. */
	public static Object getApplicationInfoMetaData(Context context, String key, Object def) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value == null) {
				return def;
			}
			return def instanceof String ? String.valueOf(value) : value;
		} catch (Exception e) {
			return def;
		}
	}

	/** The value of key in the game's assets/ltgame.cfg; "" when absent. */
	public static String getCfgValue(String key) {
		return SollaFenDataCollector.getInstance().getPropCfgKeyValue(key, "");
	}

	/** A fresh 8-character DES key for one request. */
	public static String CreateSecretKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
		}
		return key.toString();
	}

	public static String EncryptByDESFromdefKey(String data) {
		return LTCreateSecret.EncryptByDESFromStringKey(data, DES_DEF_KEY);
	}

	public static String DecryptByDESFromStringKey(String data, String key) {
		return LTCreateSecret.DecryptByDESFromStringKey(data, key);
	}

	/** Text for the webview page: Base64 of its UTF-8. */
	public static String WebViewDataEnCode(String data) {
		return data == null ? "" : Base64.getEncoder().encodeToString(data.getBytes(StandardCharsets.UTF_8));
	}

	/** The text that WebViewDataEnCode made; "" when the data is not such text. */
	public static String WebViewDataDeCode(String data) {
		try {
			return data == null ? "" : new String(Base64.getDecoder().decode(data.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}
}
