// Stand-in for the host SDK's JS bridge WebView: Java handlers registered by name; a page calls one
// with window.SollaFenBridge.callHandler(name, data, callbackId) and gets the answer through
// window.SollaFenBridgeCallback(callbackId, answer). callHandlerFromPage is the same entry from Java.
package com.zenmelin.utils.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
	private final Map<String, BridgeHandler> mHandlers = new HashMap<>();

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public BridgeWebView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void callHandler(final String name, final String data, final String callbackId) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						callHandlerFromPage(name, data, new CallBackFunction() {
							@Override
							public void onCallBack(String answer) {
								evaluateJavascript("window.SollaFenBridgeCallback && window.SollaFenBridgeCallback("
										+ JSONObject.quote(callbackId) + "," + JSONObject.quote(answer) + ")", null);
							}
						});
					}
				});
			}
		}, "SollaFenBridge");
	}

	/** Registers (or replaces) the handler that pages call by this name. */
	public void registerHandler(String name, BridgeHandler handler) {
		mHandlers.put(name, handler);
	}

	/** A page's call of a handler: runs it with data, its answer goes to callback; nothing when no handler has this name. */
	public void callHandlerFromPage(String name, String data, CallBackFunction callback) {
		BridgeHandler handler = mHandlers.get(name);
		if (handler != null) {
			handler.handler(data, callback);
		}
	}
}
