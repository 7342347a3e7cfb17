// Stand-in for the host SDK's JS webview dialog: a Dialog holding a BridgeWebView (mWebView) that
// show_webview(url) loads and shows; its close callback runs when the dialog is dismissed.
package com.zenmelin.sdk.base.jswebview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.utils.jsbridge.BridgeWebView;

public class LTJsWebviewBase extends Dialog {
	public interface ZenmeLin_Webview_Base_Close_callback {
		void onClose();
	}

	protected BridgeWebView mWebView;
	protected ZenmeLin_Webview_Base_Close_callback mCloseCallback;

	public LTJsWebviewBase(Context context, int theme) {
		this(context, theme, null);
	}

	public LTJsWebviewBase(Context context, int theme, ZenmeLin_Webview_Base_Close_callback callback) {
		super(context, theme);
		mCloseCallback = callback;
		mWebView = new BridgeWebView(context);
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mCloseCallback != null) {
					mCloseCallback.onClose();
				}
			}
		});
	}

	/** Loads url into the webview and shows the dialog. */
	public void show_webview(String url) {
		Logs.i("LTJsWebviewBase", "show_webview " + url);
		mWebView.loadUrl(url);
		show();
	}

	public BridgeWebView getWebView() {
		return mWebView;
	}

	public void closeDialog() {
		dismiss();
	}
}
