// Stand-in for the host SDK's official pay webview: the pay page's dialog, which a channel closes
// (closeDialog) when it takes the payment over.
package com.zenmelin.sdk.base.Pay.Official;

import android.content.Context;

import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;

public class LTOfficialPayWebView extends LTJsWebviewBase {
	public LTOfficialPayWebView(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}
}
