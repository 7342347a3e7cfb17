// Stand-in for the host SDK's loading indicator: one progress dialog with a message, shown and
// closed on the main thread.
package com.zenmelin.sdk.base.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LTLoading {
	private static ProgressDialog sDialog;

	public static void show_Loading(final Context context, final String message, final boolean cancelable) {
		if (context == null) {
			return;
		}
		onMain(new Runnable() {
			@Override
			public void run() {
				if (sDialog != null) {
					sDialog.dismiss();
				}
				sDialog = new ProgressDialog(context);
				sDialog.setMessage(message);
				sDialog.setCancelable(cancelable);
				sDialog.show();
			}
		});
	}

	public static void stop_Loading() {
		onMain(new Runnable() {
			@Override
			public void run() {
				if (sDialog != null) {
					sDialog.dismiss();
					sDialog = null;
				}
			}
		});
	}

	static void onMain(Runnable run) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			run.run();
		} else {
			new Handler(Looper.getMainLooper()).post(run);
		}
	}
}
