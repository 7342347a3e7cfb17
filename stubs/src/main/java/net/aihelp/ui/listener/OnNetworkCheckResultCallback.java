// Stand-in for AIHelp's net.aihelp.ui.listener.OnNetworkCheckResultCallback.
package net.aihelp.ui.listener;

public interface OnNetworkCheckResultCallback {
    void onNetworkCheckResult(String netLog);
}
