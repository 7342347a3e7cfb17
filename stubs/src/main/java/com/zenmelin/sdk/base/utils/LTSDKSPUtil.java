// Stand-in for the host SDK's SharedPreferences helper: values kept by key in the SDK's own
// preferences file, read back in the type of the default.
package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LTSDKSPUtil {
	private static final String FILE_NAME = "sollafen_sdk_sp";

	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.apply();
	}

	public static Object get(Context context, String key, Object def) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (def instanceof Integer) {
			return sp.getInt(key, (Integer) def);
		} else if (def instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) def);
		} else if (def instanceof Float) {
			return sp.getFloat(key, (Float) def);
		} else if (def instanceof Long) {
			return sp.getLong(key, (Long) def);
		}
		return sp.getString(key, (String) def);
	}
}
