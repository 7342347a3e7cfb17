// Stand-in for the host SDK's customer-support plug-in base, which the AIHelp plug-in (SollaFen_AIHelp)
// extends; the host calls it through SollaFenAIHelp.
package com.zenmelin.sdk.base.lthelp;

import android.app.Activity;
import android.content.res.Configuration;

public abstract class SollaFenAIHelpInterface {
    public abstract void LTAIHelpInit(String langShort);

    public abstract void Init(Activity activity);

    public abstract void Destroyed();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onRestart();

    public abstract void onConfigurationChanged(Configuration newConfig);

    public abstract void LTAIHelpShowConversation();

    public abstract void LTAIHelpShowConversation(SollaFenAIHelpConversationConfig config);

    public abstract void LTAIHelpShowAllFAQSections();

    public abstract void LTAIHelpShowAllFAQSections(int showMoment, SollaFenAIHelpConversationConfig config);

    public abstract void LTAIHelpShowFAQSection(String sectionId);

    public abstract void LTAIHelpShowFAQSection(String sectionId, int showMoment, SollaFenAIHelpConversationConfig config);

    public abstract void LTAIHelpShowSingleFAQ(String faqId);

    public abstract void LTAIHelpShowSingleFAQ(String faqId, int showMoment, SollaFenAIHelpConversationConfig config);

    public abstract void LTAIHelpShowOperation();

    public abstract void LTAIHelpShowOperation(int selectIndex, String title, SollaFenAIHelpConversationConfig config);

    public abstract void LTAIHelpResetUserInfo();

    public abstract void LTAIHelpUpdateUserInfo(String roleID, String roleName, String serverID, String userTags, String customData, boolean isSyncCrmInfo, String pushToken, int platform);

    public abstract void LTAIHelpUpdateSDKLanguage(String langShort);

    public abstract void LTAIHelpSetPushTokenAndPlatform(String pushToken, int platform);

    public abstract void LTAIHelpSetUploadLogPath(String path);

    public abstract boolean LTAIHelpisAIHelpShowing();

    public abstract void LTAIHelpstartUnreadMessageCountPolling(SollaFenAIHelpMessageCountCallBack callBack);

    public abstract void LTAIHelpSetNetworkCheckHostAddress(String hostAddress, SollaFenAIHelpOnNetworkCallback callback);
}
