// Stand-in for the host SDK's log helper: i() logs while isShowLog is on, f() and fi() always;
// each line goes to android.util.Log and to System.out, so the example shows it.
package com.zenmelin.sdk.utils.Log;

import android.util.Log;

public class Logs {
	/** Whether i() lines are shown; the host sets it (AIHelp's logging follows it). */
	public static boolean isShowLog = true;

	public static void i(String tag, String msg) {
		if (isShowLog) {
			print(Log.INFO, tag, msg);
		}
	}

	public static void f(String tag, String msg) {
		print(Log.WARN, tag, msg);
	}

	public static void fi(String tag, String msg) {
		print(Log.INFO, tag, msg);
	}

	private static void print(int priority, String tag, String msg) {
		Log.println(priority, String.valueOf(tag), String.valueOf(msg));
		System.out.println(tag + ": " + msg);
	}
}
