// Stand-in for the host SDK's JS bridge: a Java handler that a page calls by name.
package com.zenmelin.utils.jsbridge;

public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
