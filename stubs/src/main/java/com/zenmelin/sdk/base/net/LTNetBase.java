// Stand-in for the host SDK's base of net requests: startTask(url, data) runs call(data) on a
// background thread, then hands its answer to Response(answer) on the main thread.
package com.zenmelin.sdk.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.utils.http.LTHttpGoHttp;

public abstract class LTNetBase {
	protected Context mContext;
	/** The address of the running request. */
	protected String Url;

	public LTNetBase(Context context) {
		mContext = context;
	}

	protected void startTask(String url, final String data) {
		Url = url;
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String answer = call(data);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Response(answer);
					}
				});
			}
		}, "LTNetBase").start();
	}

	/** Off the main thread: sends data and returns the answer (null on failure). By default posts data as JSON to Url. */
	protected String call(String data) {
		return new LTHttpGoHttp(mContext).Get_HttpString(Url, data, false, false, SollaFenDataCollector.getInstance().getNetHeader(), 0);
	}

	/** On the main thread: handles call()'s answer; true when it was a success. */
	protected abstract boolean Response(String data);
}
