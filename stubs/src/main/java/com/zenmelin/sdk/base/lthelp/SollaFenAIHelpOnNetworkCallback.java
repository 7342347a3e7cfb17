// Stand-in for the host SDK's AIHelp network-check callback: the check's log.
package com.zenmelin.sdk.base.lthelp;

public interface SollaFenAIHelpOnNetworkCallback {
    void OnNetworkCheckResultCallback(String netLog);
}
