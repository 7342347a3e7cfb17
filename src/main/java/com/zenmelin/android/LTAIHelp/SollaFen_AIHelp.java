package com.zenmelin.android.LTAIHelp;

import android.app.Activity;
import android.content.res.Configuration;

import com.bh.sdk.Interface.SollaFenSDK;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelp;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpConversationConfig;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpInterface;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpMessageCountCallBack;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpOnNetworkCallback;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.utils.Log.Logs;

import java.util.HashMap;
import java.util.Locale;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;
import net.aihelp.ui.listener.OnNetworkCheckResultCallback;

public class SollaFen_AIHelp extends SollaFenAIHelpInterface {
    private static final String SollaFen_AIHelp_Version = "V1.0.10";

    public void  LTAIHelpInit(String langShort) {
        Logs.fi("SollaFenAIHelp"," LTAIHelpInit :" + SollaFen_AIHelp_Version + " aihelp:" + AIHelpSupport.getSDKVersion());

        if ("zh_CN".equals(langShort)) {
            langShort = "zh-CN";
        } else if ("zh_TW".equals(langShort))
        {
            langShort = "zh-TW";
        }

        {
            HashMap<String, Object> logValue = new HashMap<>();
            logValue.put("actId", "channels_init");
            logValue.put("actName", "插件初始化");
            logValue.put("actType", "init");
            logValue.put("actTypeName", "初始化");
            logValue.put("detail", "ltversion: 91002 v:"+ SollaFen_AIHelp_Version + "  aihelp:" + AIHelpSupport.getSDKVersion());
            SollaFenSDK.getInstance(SollaFenDataCollector.getInstance().getmActivity()).SollaFenSDKSendGameInfoLog("2990", "sdk-custom-debug", logValue);
        }

        String LTAihelpAppKey = (String) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(), "LTAihelpAppKey", "");
        String LTAihelpDomain = (String) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(), "LTAihelpDomain", "");
        String LTAihelpAppID  = (String) LTSDKUtils.getApplicationInfoMetaData(SollaFenDataCollector.getInstance().getmActivity(), "LTAihelpAppID", "");
        if (!LTSDKUtils.isEmpty(LTAihelpAppKey) && !LTSDKUtils.isEmpty(LTAihelpDomain) && !LTSDKUtils.isEmpty(LTAihelpAppID)) {

            AIHelpSupport.init(SollaFenDataCollector.getInstance().getmActivity(), LTAihelpAppKey, LTAihelpDomain, LTAihelpAppID, langShort);
            AIHelpSupport.setOnAIHelpInitializedCallback(mOnAIHelpInitializedCallback);

            AIHelpSupport.enableLogging(Logs.isShowLog);

            Locale mLocale = SollaFenDataCollector.getInstance().getmUserLocale();
            if (mLocale != null) {
                SollaFenAIHelp.getInstance().LTAIHelpUpdateLocale(mLocale);
            }

        }
        else
        {
            Logs.fi("SollaFenAIHelp"," LTAIHelpInit :" + SollaFen_AIHelp_Version + "  aihelp 参数未配置");
        }
    }


    @Override
    public void Init(Activity baseActivity) {

    }

    @Override
    public void Destroyed() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    private OnAIHelpInitializedCallback mOnAIHelpInitializedCallback = new OnAIHelpInitializedCallback() {

        @Override
        public void onAIHelpInitialized() {
            Logs.fi("SollaFenAIHelp"," mOnAIHelpInitializedCallback");
            AIHelpSupport.startUnreadMessageCountPolling(mOnMessageCountArrivedCallback);

        }
    };

    private OnMessageCountArrivedCallback mOnMessageCountArrivedCallback = new OnMessageCountArrivedCallback() {
        @Override
        public void onMessageCountArrived(int count) {
            if (mSollaFenAIHelpMessageCountCallBack != null)
            {
                mSollaFenAIHelpMessageCountCallBack.onMessageCountArrived(count);
            }
        }

    };

    @Override
    public void LTAIHelpShowConversation() {
        Logs.i("SollaFenAIHelp","LTAIHelpShowConversation start");
        AIHelpSupport.showConversation();
    }

    @Override
    public void LTAIHelpShowConversation(SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowConversation:sollaFenAIHelpConversationConfig start");

        ConversationConfig.Builder conversationBuilder = new ConversationConfig.Builder();
        conversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(sollaFenAIHelpConversationConfig.isShowHumanInBotPage());
        // 1 = bot support, anything else = human support
        if (sollaFenAIHelpConversationConfig.getConversationIntent() == 1)
        {
            conversationBuilder.setConversationIntent(ConversationIntent.BOT_SUPPORT);
        }
        else
        {
            conversationBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
        }
        conversationBuilder.setStoryNode(sollaFenAIHelpConversationConfig.getStoryNode());
        conversationBuilder.setWelcomeMessage(sollaFenAIHelpConversationConfig.getWelcomeMessage());

        AIHelpSupport.showConversation(conversationBuilder.build());
    }

    @Override
    public void LTAIHelpShowAllFAQSections() {
        Logs.i("SollaFenAIHelp","LTAIHelpShowAllFAQSections start");
        AIHelpSupport.showAllFAQSections();
    }

    @Override
    public void LTAIHelpShowAllFAQSections(int ShowMoment, SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowAllFAQSections start  ShowMoment:" + ShowMoment);
        AIHelpSupport.showAllFAQSections(getFaqConfig(ShowMoment,sollaFenAIHelpConversationConfig));
    }

    @Override
    public void LTAIHelpShowFAQSection(String sectionId) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowFAQSection start  sectionId:" + sectionId);
        AIHelpSupport.showFAQSection(sectionId);
    }

    @Override
    public void LTAIHelpShowFAQSection(String sectionId, int ShowMoment, SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowFAQSection start  sectionId:" + sectionId + " ShowMoment:" + ShowMoment);
        AIHelpSupport.showFAQSection(sectionId,getFaqConfig(ShowMoment,sollaFenAIHelpConversationConfig));
    }

    @Override
    public void LTAIHelpShowSingleFAQ(String faqId) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ start  faqId:" + faqId);
        AIHelpSupport.showSingleFAQ(faqId);
    }

    @Override
    public void LTAIHelpShowSingleFAQ(String faqId, int ShowMoment, SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ start  faqId:" + faqId + " ShowMoment:" + ShowMoment);
        AIHelpSupport.showSingleFAQ(faqId,getFaqConfig(ShowMoment,sollaFenAIHelpConversationConfig));
    }

    @Override
    public void LTAIHelpShowOperation() {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ LTAIHelpShowOperation start  ");
        AIHelpSupport.showOperation();
    }
    @Override
    public void LTAIHelpShowOperation(int selectIndex, String title, SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ LTAIHelpShowOperation start  selectIndex："+selectIndex + "  title:" + title);

        OperationConfig.Builder operationBuilder = new OperationConfig.Builder();
        ConversationConfig.Builder conversationBuilder = new ConversationConfig.Builder();
        conversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(sollaFenAIHelpConversationConfig.isShowHumanInBotPage());
        if (sollaFenAIHelpConversationConfig.getConversationIntent() == 1)
        {
            conversationBuilder.setConversationIntent(ConversationIntent.BOT_SUPPORT);
        }
        else
        {
            conversationBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
        }
        conversationBuilder.setStoryNode(sollaFenAIHelpConversationConfig.getStoryNode());
        conversationBuilder.setWelcomeMessage(sollaFenAIHelpConversationConfig.getWelcomeMessage());

        operationBuilder.setSelectIndex(selectIndex);
        operationBuilder.setConversationTitle(title);
        operationBuilder.setConversationConfig(conversationBuilder.build());
        AIHelpSupport.showOperation(operationBuilder.build());
    }

    @Override
    public void LTAIHelpResetUserInfo() {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ LTAIHelpResetUserInfo start  ");
        AIHelpSupport.resetUserInfo();
    }

    @Override
    public void LTAIHelpUpdateUserInfo(String roleID, String roleName, String serverID, String userTages, String customData, boolean isSyncCrmInfo, String pushToken, int platform) {
        Logs.i("SollaFenAIHelp","LTAIHelpShowSingleFAQ LTAIHelpUpdateUserInfo start  roleID:" +roleID+ " roleName:" + roleName + " serverID:" + serverID+ " platform:" + platform);
        // Out-of-range platform values fall back to 1
        if (platform <= 0 || platform > 4)
        {
            platform = 1;
        }
        UserConfig.Builder userConfigBuilder = new UserConfig.Builder();
        UserConfig userConfig = userConfigBuilder.build(roleID, roleName, serverID, userTages, customData, isSyncCrmInfo, pushToken, PushPlatform.fromValue(platform));
        AIHelpSupport.updateUserInfo(userConfig);
    }

    @Override
    public void LTAIHelpUpdateSDKLanguage(String langShort) {
        if ("zh_CN".equals(langShort)) {
            langShort = "zh-CN";
        } else if ("zh_TW".equals(langShort))
        {
            langShort = "zh-TW";
        }
        Logs.i("SollaFenAIHelp","LTAIHelpUpdateSDKLanguage start  language:" + langShort);
        AIHelpSupport.updateSDKLanguage(langShort);
    }

    @Override
    public void LTAIHelpSetPushTokenAndPlatform(String pushToken, int platform) {
        Logs.i("SollaFenAIHelp","LTAIHelpSetPushTokenAndPlatform start  pushToken:" + pushToken + " platform:" + platform);
        AIHelpSupport.setPushTokenAndPlatform(pushToken,PushPlatform.fromValue(platform));
    }

    @Override
    public void LTAIHelpSetUploadLogPath(String path) {
        Logs.i("SollaFenAIHelp","LTAIHelpSetUploadLogPath start  path:" + path);
        AIHelpSupport.setUploadLogPath(path);
    }

    @Override
    public boolean LTAIHelpisAIHelpShowing() {
        return AIHelpSupport.isAIHelpShowing();
    }


    public FaqConfig getFaqConfig(int ShowMoment, SollaFenAIHelpConversationConfig sollaFenAIHelpConversationConfig)
    {
        FaqConfig.Builder faqBuilder = new FaqConfig.Builder();

        ConversationConfig.Builder conversationBuilder = new ConversationConfig.Builder();
        conversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(sollaFenAIHelpConversationConfig.isShowHumanInBotPage());
        if (sollaFenAIHelpConversationConfig.getConversationIntent() == 1)
        {
            conversationBuilder.setConversationIntent(ConversationIntent.BOT_SUPPORT);
        }
        else
        {
            conversationBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
        }
        conversationBuilder.setStoryNode(sollaFenAIHelpConversationConfig.getStoryNode());
        conversationBuilder.setWelcomeMessage(sollaFenAIHelpConversationConfig.getWelcomeMessage());

        faqBuilder.setConversationConfig(conversationBuilder.build());
        // 1001..1004 map to the AIHelp show-conversation moments; other values keep the default
        switch (ShowMoment)
        {
            case 1001:
            {
                faqBuilder.setShowConversationMoment(ShowConversationMoment.NEVER);
            }
            break;
            case 1002:
            {
                faqBuilder.setShowConversationMoment(ShowConversationMoment.ALWAYS);
            }
            break;
            case 1003:
            {
                faqBuilder.setShowConversationMoment(ShowConversationMoment.ONLY_IN_ANSWER_PAGE);
            }
            break;
            case 1004:
            {
                faqBuilder.setShowConversationMoment(ShowConversationMoment.AFTER_MARKING_UNHELPFUL);
            }
            break;
        }

        return faqBuilder.build();
    }

    private SollaFenAIHelpMessageCountCallBack mSollaFenAIHelpMessageCountCallBack;
    @Override
    public void LTAIHelpstartUnreadMessageCountPolling(SollaFenAIHelpMessageCountCallBack callBack) {
        mSollaFenAIHelpMessageCountCallBack = callBack;
    }

    @Override
    public void LTAIHelpSetNetworkCheckHostAddress(String hostAddress, final SollaFenAIHelpOnNetworkCallback callback) {
        Logs.i("SollaFenAIHelp","LTAIHelpSetNetworkCheckHostAddress start  hostAddress:" + hostAddress + " callback:" + callback );
        AIHelpSupport.setNetworkCheckHostAddress(hostAddress, new OnNetworkCheckResultCallback() {
            @Override
            public void onNetworkCheckResult(String netLog) {
                Logs.i("SollaFenAIHelp","LTAIHelpSetNetworkCheckHostAddress onNetworkCheckResult netLog:" + netLog );
                if (callback != null) {
                    callback.OnNetworkCheckResultCallback(netLog);
                }
            }
        });
    }

}
