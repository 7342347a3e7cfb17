// Stand-in for AIHelp's net.aihelp.init.AIHelpSupport, the customer-support SDK: a plain service that shows no real
// screen and calls no server. It keeps what was asked of it (the app's keys, language, user, push token and platform,
// log path, the screen opened and its config) in static state that the log and a test read through the getters,
// reports itself initialised on the main thread, and answers isAIHelpShowing, the unread count and the network check
// from that state. Methods named testOnly* are for tests only.
package net.aihelp.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;
import net.aihelp.ui.listener.OnMessageCountArrivedCallback;
import net.aihelp.ui.listener.OnNetworkCheckResultCallback;

public class AIHelpSupport {
    private static final String TAG = "AIHelp";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static boolean initialized;
    private static String appKey, domain, appId, language;
    private static OnAIHelpInitializedCallback initializedCallback;
    private static OnMessageCountArrivedCallback messageCountCallback;
    private static int unreadCount;
    private static UserConfig userConfig;
    private static String pushToken;
    private static PushPlatform pushPlatform;
    private static String uploadLogPath;
    private static String shownScreen; // null while no AIHelp screen shows
    private static String shownId;
    private static Object shownConfig;

    /**
     * Gives one fixed text in this stub, whereas AIHelp's own returns the version of the SDK in
     * use.
     */
    public static String getSDKVersion() {
        return "stand-in-1.0";
    }

    public static void init(Context context, String key, String appDomain, String id, String lang) {
        if (context == null || isEmpty(key) || isEmpty(appDomain) || isEmpty(id)) {
            Log.e(TAG, "init refused: context, appKey, domain and appId are required");
            return;
        }
        appKey = key;
        domain = appDomain;
        appId = id;
        language = lang;
        Log.i(TAG, "init appKey=" + key + " domain=" + appDomain + " appId=" + id + " language=" + lang);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (initializedCallback != null) initializedCallback.onAIHelpInitialized();
            }
        });
    }

    /** Registers the callback; it is told at once when AIHelp is already initialised. */
    public static void setOnAIHelpInitializedCallback(final OnAIHelpInitializedCallback callback) {
        initializedCallback = callback;
        if (initialized && callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onAIHelpInitialized();
                }
            });
        }
    }

    /**
     * Only logs the flag in this stub, whereas AIHelp's own turns the SDK's log output on or off.
     */
    public static void enableLogging(boolean enable) {
        Log.i(TAG, "enableLogging " + enable);
    }

    public static void startUnreadMessageCountPolling(OnMessageCountArrivedCallback callback) {
        messageCountCallback = callback;
        if (initialized) reportUnreadCount();
    }

    private static void reportUnreadCount() {
        final OnMessageCountArrivedCallback callback = messageCountCallback;
        final int count = unreadCount;
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessageCountArrived(count);
            }
        });
    }

    private static boolean show(String screen, String id, Object config) {
        if (!initialized) {
            Log.w(TAG, screen + " not shown: AIHelp is not initialised");
            return false;
        }
        shownScreen = screen;
        shownId = id;
        shownConfig = config;
        Log.i(TAG, "show " + screen + (id == null ? "" : " id=" + id) + (config == null ? "" : " " + config));
        return true;
    }

    /** Opening a conversation reads its messages: the unread count drops to 0. */
    private static void readMessages() {
        if (unreadCount != 0) {
            unreadCount = 0;
            reportUnreadCount();
        }
    }

    public static void showConversation() {
        showConversation(new ConversationConfig.Builder().build());
    }

    public static void showConversation(ConversationConfig config) {
        if (show("conversation", null, config)) readMessages();
    }

    public static void showAllFAQSections() {
        showAllFAQSections(new FaqConfig.Builder().build());
    }

    public static void showAllFAQSections(FaqConfig config) {
        show("allFAQSections", null, config);
    }

    public static void showFAQSection(String sectionId) {
        showFAQSection(sectionId, new FaqConfig.Builder().build());
    }

    public static void showFAQSection(String sectionId, FaqConfig config) {
        show("FAQSection", sectionId, config);
    }

    public static void showSingleFAQ(String faqId) {
        showSingleFAQ(faqId, new FaqConfig.Builder().build());
    }

    public static void showSingleFAQ(String faqId, FaqConfig config) {
        show("singleFAQ", faqId, config);
    }

    public static void showOperation() {
        showOperation(new OperationConfig.Builder().build());
    }

    public static void showOperation(OperationConfig config) {
        show("operation", null, config);
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
        if (config != null && !isEmpty(config.getPushToken())) {
            pushToken = config.getPushToken();
            pushPlatform = config.getPushPlatform();
        }
        Log.i(TAG, "updateUserInfo " + config);
    }

    public static void resetUserInfo() {
        userConfig = null;
        Log.i(TAG, "resetUserInfo");
    }

    public static void updateSDKLanguage(String lang) {
        language = lang;
        Log.i(TAG, "updateSDKLanguage " + lang);
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
        Log.i(TAG, "setPushTokenAndPlatform " + token + " " + platform);
    }

    public static void setUploadLogPath(String path) {
        uploadLogPath = path;
        Log.i(TAG, "setUploadLogPath " + path);
    }

    public static boolean isAIHelpShowing() {
        return shownScreen != null;
    }

    /** Answers the check's log from what AIHelp knows; no network is used. */
    public static void setNetworkCheckHostAddress(String hostAddress, final OnNetworkCheckResultCallback callback) {
        final String netLog = "host: " + hostAddress + "\ninitialized: " + initialized + "\ndomain: " + domain
                + "\nappId: " + appId + "\nlanguage: " + language;
        Log.i(TAG, "network check " + netLog.replace('\n', ' '));
        if (callback == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNetworkCheckResult(netLog);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- state, for the log and tests ----

    public static boolean isInitialized() { return initialized; }
    public static String getAppKey() { return appKey; }
    public static String getDomain() { return domain; }
    public static String getAppId() { return appId; }
    public static String getLanguage() { return language; }
    public static boolean isPollingUnreadCount() { return messageCountCallback != null; }
    public static UserConfig getUserConfig() { return userConfig; }
    public static String getPushToken() { return pushToken; }
    public static PushPlatform getPushPlatform() { return pushPlatform; }
    public static String getUploadLogPath() { return uploadLogPath; }
    /** The screen shown: conversation, allFAQSections, FAQSection, singleFAQ or operation; null when none. */
    public static String getShownScreen() { return shownScreen; }
    /** The section or FAQ id of the screen shown. */
    public static String getShownId() { return shownId; }
    /** The ConversationConfig, FaqConfig or OperationConfig of the screen shown. */
    public static Object getShownConfig() { return shownConfig; }

    /** Test-only: agents answered; the count reaches the polling callback. */
    public static void testOnlySetUnreadCount(int count) {
        unreadCount = count;
        if (initialized) reportUnreadCount();
    }

    /** Test-only: the user closes the AIHelp screen. */
    public static void testOnlyCloseScreen() {
        shownScreen = null;
        shownId = null;
        shownConfig = null;
    }

    /** Test-only: back to a fresh install that was never initialised. */
    public static void testOnlyReset() {
        initialized = false;
        appKey = domain = appId = language = null;
        initializedCallback = null;
        messageCountCallback = null;
        unreadCount = 0;
        userConfig = null;
        pushToken = null;
        pushPlatform = null;
        uploadLogPath = null;
        testOnlyCloseScreen();
    }
}
