/*
 * Checks, under Robolectric, how the AIHelp plug-in behaves once the game's start has loaded and
 * initialised it. Each test starts the game with Game.start(), takes the plug-in from the
 * resulting activity's aiHelp field and calls it, then reads back what AIHelpSupport recorded:
 * key, language, user data, and the screen shown with its config. Before each test the
 * AIHelpSupport state and the collector's user locale are cleared, since both outlive a single
 * test. Asynchronous work is awaited with Game.until inside assertTrue, so a condition that never
 * turns true fails the test.
 */
package org.example.game;

import android.content.Context;
import android.os.Looper;

import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelp;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpConversationConfig;
import com.zenmelin.sdk.base.lthelp.SollaFenAIHelpInterface;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.OperationConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer support through the AIHelp plug-in as the game's start loads and initialises it. */
@RunWith(RobolectricTestRunner.class)
public class AIHelpTest {

    private SollaFenAIHelpInterface aiHelp;

    @Before
    public void fresh() {
        AIHelpSupport.testOnlyReset();
        // With no user locale, the language comes from the zh_CN passed to LTAIHelpInit;
        // hostLocaleSetsLanguage sets one before starting.
        SollaFenDataCollector.getInstance().setmUserLocale(null);
    }

    private void start() throws Exception {
        aiHelp = Game.start().get().aiHelp;
    }

    private void startInitialised() throws Exception {
        start();
        // Initialisation counts as finished once unread-count polling has begun, so the helper
        // waits for that.
        assertTrue(Game.until(AIHelpSupport::isPollingUnreadCount));
    }

    /**
     * The meta-data values come through unchanged, while zh_CN from GameActivity reaches AIHelp as
     * zh-CN; a count set on the support side then reaches the game's polling listener.
     */
    @Test
    public void startInitialisesFromMetaDataAndPollsUnreadCount() throws Exception {
        startInitialised();
        assertEquals("demo_aihelp_key", AIHelpSupport.getAppKey());
        assertEquals("demo.aihelp.local", AIHelpSupport.getDomain());
        assertEquals("demo_platform_app_id", AIHelpSupport.getAppId());
        assertEquals("zh-CN", AIHelpSupport.getLanguage());

        List<Integer> counts = new ArrayList<>();
        aiHelp.LTAIHelpstartUnreadMessageCountPolling(counts::add);
        AIHelpSupport.testOnlySetUnreadCount(3);
        assertTrue(Game.until(() -> counts.contains(3)));
    }

    @Test
    public void missingKeyInitialisesNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Removes the app key from the manifest meta-data as Robolectric holds it, before the game
        // starts and reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("LTAihelpAppKey");
        start();
        // Runs pending main-thread work first, so the negative checks do not pass merely because
        // initialisation had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AIHelpSupport.isInitialized());
        assertNull(AIHelpSupport.getAppKey());
        assertFalse(AIHelpSupport.isPollingUnreadCount());
    }

    /**
     * A user locale set before the start wins over zh_CN, Locale.TAIWAN giving zh-TW, and
     * LTAIHelpUpdateLocale changes the language at once, without waiting.
     */
    @Test
    public void hostLocaleSetsLanguage() throws Exception {
        SollaFenDataCollector.getInstance().setmUserLocale(Locale.TAIWAN);
        startInitialised();
        assertEquals("zh-TW", AIHelpSupport.getLanguage());
        SollaFenAIHelp.getInstance().LTAIHelpUpdateLocale(Locale.SIMPLIFIED_CHINESE);
        assertEquals("zh-CN", AIHelpSupport.getLanguage());
    }

    @Test
    public void showCallsOpenTheirScreensWithConfigMapped() throws Exception {
        startInitialised();
        // The first argument picks the intent, 1 giving BOT_SUPPORT and 2 HUMAN_SUPPORT, followed
        // by the always-show-human-support flag, the welcome message and the story node.
        SollaFenAIHelpConversationConfig bot = new SollaFenAIHelpConversationConfig(1, true, "hello", "node-7");
        SollaFenAIHelpConversationConfig human = new SollaFenAIHelpConversationConfig(2, false, "", "");

        aiHelp.LTAIHelpShowConversation(bot);
        ConversationConfig c = (ConversationConfig) shown("conversation", null);
        assertEquals(ConversationIntent.BOT_SUPPORT, c.getConversationIntent());
        assertTrue(c.isAlwaysShowHumanSupportButtonInBotPage());
        assertEquals("hello", c.getWelcomeMessage());
        assertEquals("node-7", c.getStoryNode());
        aiHelp.LTAIHelpShowConversation(human);
        c = (ConversationConfig) shown("conversation", null);
        assertEquals(ConversationIntent.HUMAN_SUPPORT, c.getConversationIntent());
        assertFalse(c.isAlwaysShowHumanSupportButtonInBotPage());

        // Moment codes 1001 to 1004 map in order to these values; 1002 later gives ALWAYS again,
        // and 1005, outside the range, gives the FaqConfig builder's default.
        ShowConversationMoment[] moments = {ShowConversationMoment.NEVER, ShowConversationMoment.ALWAYS,
                ShowConversationMoment.ONLY_IN_ANSWER_PAGE, ShowConversationMoment.AFTER_MARKING_UNHELPFUL};
        for (int i = 0; i < 4; i++) {
            aiHelp.LTAIHelpShowAllFAQSections(1001 + i, bot);
            assertEquals(moments[i], ((FaqConfig) shown("allFAQSections", null)).getShowConversationMoment());
        }
        aiHelp.LTAIHelpShowFAQSection("s1", 1005, human);
        FaqConfig f = (FaqConfig) shown("FAQSection", "s1");
        assertEquals(new FaqConfig.Builder().build().getShowConversationMoment(), f.getShowConversationMoment());
        assertEquals(ConversationIntent.HUMAN_SUPPORT, f.getConversationConfig().getConversationIntent());
        aiHelp.LTAIHelpShowSingleFAQ("f9", 1002, bot);
        f = (FaqConfig) shown("singleFAQ", "f9");
        assertEquals(ShowConversationMoment.ALWAYS, f.getShowConversationMoment());
        assertEquals("node-7", f.getConversationConfig().getStoryNode());

        aiHelp.LTAIHelpShowOperation(2, "Ask us", bot);
        OperationConfig o = (OperationConfig) shown("operation", null);
        assertEquals(2, o.getSelectIndex());
        assertEquals("Ask us", o.getConversationTitle());
        assertEquals(ConversationIntent.BOT_SUPPORT, o.getConversationConfig().getConversationIntent());
        assertEquals("hello", o.getConversationConfig().getWelcomeMessage());

        // The overloads without configs open the same screens and pass any section or FAQ id
        // through.
        aiHelp.LTAIHelpShowConversation();
        shown("conversation", null);
        aiHelp.LTAIHelpShowAllFAQSections();
        shown("allFAQSections", null);
        aiHelp.LTAIHelpShowFAQSection("s2");
        shown("FAQSection", "s2");
        aiHelp.LTAIHelpShowSingleFAQ("f2");
        shown("singleFAQ", "f2");
        aiHelp.LTAIHelpShowOperation();
        shown("operation", null);
        AIHelpSupport.testOnlyCloseScreen();
        assertFalse(aiHelp.LTAIHelpisAIHelpShowing());
    }

    /**
     * Asserts that a screen is showing, that it is the expected one and that it has the expected
     * id, null for screens without one, then returns its config for the caller to inspect.
     */
    private Object shown(String screen, String id) {
        assertTrue(aiHelp.LTAIHelpisAIHelpShowing());
        assertEquals(screen, AIHelpSupport.getShownScreen());
        assertEquals(id, AIHelpSupport.getShownId());
        return AIHelpSupport.getShownConfig();
    }

    @Test
    public void userLanguagePushLogPathAndNetworkCheck() throws Exception {
        startInitialised();
        // A valid push platform, here 2, is passed on as given, while 0 and 5 both end up as
        // platform value 1.
        aiHelp.LTAIHelpUpdateUserInfo("r1", "Hero", "s3", "vip", "{}", true, "tok", 2);
        assertEquals("r1", AIHelpSupport.getUserConfig().getUserId());
        assertEquals(PushPlatform.fromValue(2), AIHelpSupport.getUserConfig().getPushPlatform());
        for (int platform : new int[]{0, 5}) {
            aiHelp.LTAIHelpUpdateUserInfo("r1", "Hero", "s3", "", "", false, "tok", platform);
            assertEquals(1, AIHelpSupport.getUserConfig().getPushPlatform().getValue());
        }
        // Resetting drops the user config entirely rather than emptying it.
        aiHelp.LTAIHelpResetUserInfo();
        assertNull(AIHelpSupport.getUserConfig());

        // zh_TW is converted to zh-TW, as zh_CN was at start.
        aiHelp.LTAIHelpUpdateSDKLanguage("zh_TW");
        assertEquals("zh-TW", AIHelpSupport.getLanguage());
        aiHelp.LTAIHelpSetPushTokenAndPlatform("fcm-token", 2);
        assertEquals("fcm-token", AIHelpSupport.getPushToken());
        assertEquals(2, AIHelpSupport.getPushPlatform().getValue());
        aiHelp.LTAIHelpSetUploadLogPath("/sdcard/game.log");
        assertEquals("/sdcard/game.log", AIHelpSupport.getUploadLogPath());

        List<String> logs = new ArrayList<>();
        // The network check reports asynchronously, so the test waits for the first log line and
        // checks that it names the host.
        aiHelp.LTAIHelpSetNetworkCheckHostAddress("aihelp.net", logs::add);
        assertTrue(Game.until(() -> !logs.isEmpty()));
        assertTrue(logs.get(0).contains("host: aihelp.net"));
    }
}
