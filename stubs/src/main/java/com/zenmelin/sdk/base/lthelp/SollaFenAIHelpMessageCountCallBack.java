// Stand-in for the host SDK's AIHelp unread-message callback.
package com.zenmelin.sdk.base.lthelp;

public interface SollaFenAIHelpMessageCountCallBack {
    void onMessageCountArrived(int count);
}
