// Stand-in for the host SDK's JS bridge: the answer of a Java handler back to the page that called it.
package com.zenmelin.utils.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
