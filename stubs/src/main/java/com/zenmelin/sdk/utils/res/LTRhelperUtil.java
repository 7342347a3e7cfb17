// Stand-in for the host SDK's resource helper: looks every resource up by type and name in the
// context's package (the code names no R class); 0 or "" when there is none.
package com.zenmelin.sdk.utils.res;

import android.content.Context;

import com.zenmelin.sdk.utils.Log.Logs;

public class LTRhelperUtil {

	public static int getResIDByName(Context context, String type, String name) {
		if (context == null || name == null) {
			return 0;
		}
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		if (id == 0) {
			Logs.fi("LTRhelperUtil", "no " + type + " named " + name);
		}
		return id;
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return getResIDByName(context, "layout", name);
	}

	public static int getIdResIDByName(Context context, String name) {
		return getResIDByName(context, "id", name);
	}

	public static int getStringResIDByName(Context context, String name) {
		return getResIDByName(context, "string", name);
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return getResIDByName(context, "drawable", name);
	}

	public static int getStyleResIDByName(Context context, String name) {
		return getResIDByName(context, "style", name);
	}

	/** The text of the string resource with this name. */
	public static String getString(Context context, String name) {
		int id = getStringResIDByName(context, name);
		return id == 0 ? "" : context.getString(id);
	}
}
