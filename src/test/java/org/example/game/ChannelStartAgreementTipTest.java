/*
 * Exercises the overseas channel from the application object upward. It covers onCreate starting
 * each plug-in once and passing framework callbacks to an inner application, the timing of the
 * Init callback, the privacy handlers of the user agreement webview, and the permission tip
 * dialog. Tests drive the code through Game.start and Robolectric shadows, then check log lines
 * counted by logs, callbacks recorded into lists, and the texts of the dialog's views. Page
 * handlers are called through page, which encodes the request and decodes the reply with the SDK's
 * webview helpers, as the page itself would.
 */
package org.example.game;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zenmelin.android.channels.Info.SollaFen_Channels_Application;
import com.zenmelin.android.channels.OverseaGlobal.view.SollaFen_OverseaGlobal_TipDialog;
import com.zenmelin.sdk.base.SollaFenUnionCallBack;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.jswebview.LTJsWebviewBase;
import com.zenmelin.sdk.base.utils.LTSDKUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overseas channel's start, its user agreement and its permission tip dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChannelStartAgreementTipTest {

    /**
     * Counts log messages that contain the text anywhere. Comparing the count with 1 catches a
     * plug-in started twice; comparing it with 0 catches a logged problem.
     */
    private static long logs(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void applicationStartsPluginsOnceAndForwardsCallbacks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SollaFen_Channels_Application);
        app.onCreate();
        assertEquals(1, logs("SollaFen_Push_Application >>  onCreates"));
        assertEquals(1, logs("SollaFen_AIHelp_Application initApplication"));
        assertEquals(1, logs("LT_Analytics_Firebase >>   init start"));
        assertEquals(1, logs("init start => appsFlyerSDK_key : demoAppsFlyerKey"));

        // mBaseApplication is private, so reflection reads it. Its base context must be the outer
        // application itself.
        Field field = SollaFen_Channels_Application.class.getDeclaredField("mBaseApplication");
        field.setAccessible(true);
        assertSame(app, ((Application) field.get(app)).getBaseContext());
        List<String> got = new ArrayList<>();
        ((Application) field.get(app)).registerComponentCallbacks(new ComponentCallbacks2() {
            public void onTrimMemory(int level) { got.add("trim " + level); }
            public void onConfigurationChanged(Configuration c) { got.add("config"); }
            public void onLowMemory() { got.add("low"); }
        });
        app.onConfigurationChanged(new Configuration());
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        // onTerminate only shows up in the log; the recorded list gets no entry for it.
        app.onTerminate();
        // TRIM_MEMORY_UI_HIDDEN is 20, so the trim call is recorded as "trim 20", after config and
        // low, in the order the calls were made.
        assertEquals("[config, low, trim 20]", got.toString());
        assertEquals(1, logs("LTSdkApplication onTerminate"));
    }

    @Test
    public void initReportsSuccessOnceASecondLaterOnTheMainThread() throws Exception {
        Thread.sleep(1100); // an earlier test's Init reports a second after it started
        List<String> got = new ArrayList<>();
        long before = System.nanoTime();
        Game.start();
        long started = System.nanoTime();
        // The listener is set only after start returns, so the report must still be pending. Each
        // entry records the event name, whether it ran on the main looper, and the milliseconds
        // since just before and just after the start call.
        SollaFenUnionCallBack.setListener((event, data) -> got.add(event + " " + (Looper.myLooper() == Looper.getMainLooper())
                + " " + (System.nanoTime() - before) / 1000000 + " " + (System.nanoTime() - started) / 1000000));
        assertTrue(Game.until(() -> !got.isEmpty()));
        String[] report = got.get(0).split(" ");
        assertEquals("InitSuccess true", report[0] + " " + report[1]);
        // At least 1000 ms must have passed since before the start, and less than 2500 ms since it
        // returned. An InitSuccess reported about one second after start passes both checks.
        assertTrue(got.get(0), Long.parseLong(report[2]) >= 1000 && Long.parseLong(report[3]) < 2500);
        // Waits past the time a second report would come and idles the looper once more, so a
        // single entry shows the success is reported only once.
        Thread.sleep(1500);
        Game.until(() -> true);
        assertEquals(1, got.size());
        // Twitter, Wemix, Tapjoy, HuoBiGS and Apple sign-in are not packaged: each is skipped.
        assertEquals(5, logs("initChannelsBase  ClassNotFoundException"));
    }

    private static String page(LTJsWebviewBase dialog, String handler, String data) {
        // A one-slot array lets the lambda store the answer. It is set only if the handler answers
        // before callHandlerFromPage returns; otherwise null comes back.
        String[] answer = {null};
        dialog.getWebView().callHandlerFromPage(handler, LTSDKUtils.WebViewDataEnCode(data),
                a -> answer[0] = LTSDKUtils.WebViewDataDeCode(a));
        return answer[0];
    }

    private static LTJsWebviewBase openUserAgreement() {
        // The channel must return true, and the dialog shown most recently is then taken to be the
        // agreement webview.
        assertTrue(LTChannelsManage.getInstance().openUserAgreement());
        return (LTJsWebviewBase) ShadowDialog.getLatestDialog();
    }

    @Test
    public void userAgreementShowsPrivacyPageAndGetsAndSetsSwitches() throws Exception {
        Game.start();
        LTJsWebviewBase dialog = openUserAgreement();
        assertTrue(dialog.isShowing());
        // The page is loaded from the game's server URL with /privacy.html appended.
        assertEquals(GameActivity.serverUrl + "/privacy.html", shadowOf(dialog.getWebView()).getLastLoadedUrl());

        // Both switches start at "1". The get handler takes an empty request and answers with JSON
        // whose values are strings.
        assertEquals("{\"personalizedDiscounts\":\"1\",\"marketingPurposes\":\"1\"}", page(dialog, "invokeSdkUbiPrivacySettingGet", ""));
        assertEquals("true", page(dialog, "invokeSdkUbiPrivacySettingSet", "{\"personalizedDiscounts\":\"0\",\"marketingPurposes\":\"1\"}"));
        dialog.dismiss();
        // Reopening the dialog after dismiss still reads the stored "0", so the setting outlives
        // the dialog.
        assertEquals("{\"personalizedDiscounts\":\"0\",\"marketingPurposes\":\"1\"}", page(openUserAgreement(), "invokeSdkUbiPrivacySettingGet", ""));
    }

    @Test
    public void privacySetWithBadOrPartJsonStoresZeros() throws Exception {
        Game.start();
        LTJsWebviewBase dialog = openUserAgreement();
        // Data that is not JSON is still answered with true, and both switches are then stored as
        // "0".
        assertEquals("true", page(dialog, "invokeSdkUbiPrivacySettingSet", "not json"));
        assertEquals("{\"personalizedDiscounts\":\"0\",\"marketingPurposes\":\"0\"}", page(dialog, "invokeSdkUbiPrivacySettingGet", ""));
        // When only personalizedDiscounts is given, that switch becomes "1" and marketingPurposes
        // reads "0".
        page(dialog, "invokeSdkUbiPrivacySettingSet", "{\"personalizedDiscounts\":\"1\"}");
        assertEquals("{\"personalizedDiscounts\":\"1\",\"marketingPurposes\":\"0\"}", page(dialog, "invokeSdkUbiPrivacySettingGet", ""));
    }

    private static String text(SollaFen_OverseaGlobal_TipDialog dialog, String id) {
        // Views are found by resource name through getIdentifier in the dialog's own package, so
        // the test does not depend on the generated R class.
        return ((TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()))).getText().toString();
    }

    @Test
    public void tipDialogShowsItsTextsKeepsKeysAndEachButtonClosesIt() throws Exception {
        Activity activity = Game.start().get();
        List<String> got = new ArrayList<>();
        SollaFen_OverseaGlobal_TipDialog.OnTipClickListener listener = new SollaFen_OverseaGlobal_TipDialog.OnTipClickListener() {
            public void onClickConfirm() { got.add("confirm"); }
            public void onClickCancel() { got.add("cancel"); }
        };
        // Each pass opens a fresh dialog and closes it with one button: cancel first, then
        // confirm, which fixes the order checked at the end.
        for (String button : new String[]{"tip_btn_cancel", "tip_btn_confirm"}) {
            SollaFen_OverseaGlobal_TipDialog dialog = new SollaFen_OverseaGlobal_TipDialog(activity, listener);
            dialog.show();
            assertEquals("Permission request", text(dialog, "tiptitle"));
            assertTrue(text(dialog, "tipDialog_notice").startsWith("The game needs access"));
            assertEquals("Not now", text(dialog, "tip_btn_cancel"));
            assertEquals("Allow", text(dialog, "tip_btn_confirm"));
            for (int key : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_SEARCH, KeyEvent.KEYCODE_MENU}) {
                // Back, search and menu must each be consumed on both key down and key up, and the
                // dialog must still be showing afterwards, so none of these keys dismisses it.
                assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
                assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
            }
            assertTrue(dialog.isShowing());
            // A click on either button must call the listener and dismiss the dialog.
            dialog.findViewById(activity.getResources().getIdentifier(button, "id", activity.getPackageName())).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("[cancel, confirm]", got.toString());
        // A log line saying the no-title style was not found would fail this check.
        assertEquals(0, logs("no style named sollafen_dialog_style_notitle"));
    }
}
