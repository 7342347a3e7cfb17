/*
 * Drives the channel's login and bind commands end to end. Each command starts a sign-in activity
 * for a result, and signIn answers it with an intent built by google or facebook. The channel then
 * calls the user centre on the local game server and answers the extend listener with JSON, which
 * next takes out. Answers carry status and reset codes that assertAnswer checks; saved reads the
 * users written to LTUserInfoDatabase, and lastRequest returns the last server request. setUp
 * clears dialogs kept in static fields, gives the collector an empty user and starts a fresh game,
 * so every test begins with the new activity and the channel singleton at hand.
 */
package org.example.game;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zenmelin.android.channels.FBLoginLibrary.SollaFen_FBLogin_Charging;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.Listener.SollaFenExtendListener;
import com.zenmelin.sdk.base.account.ui.LTAccountLoginWebview;
import com.zenmelin.sdk.base.bean.LTUserInfo;
import com.zenmelin.sdk.base.bean.LTUserInfoDatabase;
import com.zenmelin.sdk.base.channels.LTChannelsManage;
import com.zenmelin.sdk.base.utils.LTSDKUtils;
import com.zenmelin.sdk.base.view.LTLoading;
import com.zenmelin.sdk.base.view.LTTip;

import gameserver.GameServerStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook login, account login, third-party login and bind, the account webview's bridge. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private GameActivity game;
    private LTChannelsManage channel;
    /** What the extend listener got: {funName, data[0]}. */
    private final List<String[]> answers = new ArrayList<>();
    /**
     * Keeps only data[0] of each callback, in arrival order. next removes from the front, so
     * answers are read oldest first.
     */
    private final SollaFenExtendListener listener = (fun, data) -> answers.add(new String[]{fun, data[0]});

    @Before
    public void setUp() throws Exception {
        // Dialogs that the host keeps (loading, account webview) went with the last test's activity.
        for (Field kept : new Field[]{LTLoading.class.getDeclaredField("sDialog"), LTAccountLoginWebview.class.getDeclaredField("instance")}) {
            kept.setAccessible(true);
            // Static fields are set with a null target. Clearing them makes the next start build
            // new dialogs on the new activity.
            kept.set(null, null);
        }
        // An empty user keeps a logged-in user from an earlier test out of the collector.
        SollaFenDataCollector.getInstance().setUserInfo(new LTUserInfo());
        game = Game.start().get();
        channel = LTChannelsManage.getInstance();
    }

    @Test
    public void facebookLoginAnswersCompletedCancelAndError() throws Exception {
        // The Facebook module as the channel's Init made it; the host hands it the activity result.
        SollaFen_FBLogin_Charging fb = (SollaFen_FBLogin_Charging) field("mSollaFen_FBLogin_Charging").get(game.channel);
        // The module's own FacebookLogin command must open FacebookActivity with request code
        // 64206, the code that is then passed back to onActivityResult.
        fb.Channel_Extend("FacebookLogin", null, listener);
        ShadowActivity.IntentForResult login = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(64206, login.requestCode);
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        // A result with token, id and name completes with Uid, accessToken and NickName taken from
        // those extras. Its toString field must match the current access token, which this result
        // has set.
        fb.onActivityResult(64206, Activity.RESULT_OK, facebook("fbtoken1", "f1", "Ann"));
        assertEquals("onCompleted", answers.get(0)[0]);
        JSONObject json = new JSONObject(answers.get(0)[1]);
        assertEquals("f1", json.getString("Uid"));
        assertEquals("fbtoken1", json.getString("accessToken"));
        assertEquals("Ann", json.getString("NickName"));
        assertEquals(AccessToken.getCurrentAccessToken().toString(), json.getString("toString"));

        fb.Channel_Extend("FacebookLogin", null, listener);
        // A cancelled result answers onCancel. An OK result with an empty intent answers onError,
        // so an OK code alone is not a success.
        fb.onActivityResult(64206, Activity.RESULT_CANCELED, null);
        fb.Channel_Extend("FacebookLogin", null, listener);
        fb.onActivityResult(64206, Activity.RESULT_OK, new Intent());
        assertEquals("onCancel", answers.get(1)[0]);
        assertEquals("onError", answers.get(2)[0]);

        fb.Channel_Extend("FacebookLogin", null, listener);
        fb.onActivityResult(64206, Activity.RESULT_OK, facebook("fbtoken2", "f2", null));
        // With no name extra, NickName is left out of the JSON rather than sent empty.
        assertFalse(new JSONObject(answers.get(3)[1]).has("NickName"));
        // logout must clear both the current access token and the current profile.
        fb.logout();
        assertNull(AccessToken.getCurrentAccessToken());
        assertNull(Profile.getCurrentProfile());
    }

    @Test
    public void googleAndFacebookLoginVerifyWithTheUserCentre() throws Exception {
        // GoogleLogin sent through the channel, not the module, goes on to the user centre. 9001
        // is the request code expected for Google sign-in.
        channel.Channel_Extend("GoogleLogin", null, listener);
        signIn(9001, Activity.RESULT_OK, google("g1"));
        JSONObject json = next();
        assertEquals("0", json.getString("status"));
        assertEquals("0", json.getString("reset"));
        // The user id is the platform prefix and the sign-in id joined by an underscore, nested in
        // data.data: 0494 for Google here, 0231 for Facebook below.
        assertEquals("0494_g1", new JSONObject(json.getString("data")).getJSONObject("data").getString("userId"));
        assertTrue(lastRequest().contains("\"service\":\"palm.platform.ucenter.ThirdUserLoginServer\""));
        // After LoginVerifySuccess the user is saved with login type 3 for Google; Facebook below
        // gets 4.
        channel.LoginVerifySuccess();
        assertEquals(3, saved(0).getUserLoginOtherType());
        assertEquals("0494_g1", saved(0).getUserID());

        channel.Channel_Extend("FBLogin", null, listener);
        signIn(64206, Activity.RESULT_OK, facebook("fbtoken3", "f3", "Bo"));
        json = next();
        assertEquals("0", json.getString("reset"));
        // The Facebook name is sent to the user centre as NickName.
        assertTrue(lastRequest().contains("\"NickName\":\"Bo\""));
        channel.LoginVerifySuccess();
        // Index 0 now gives the Facebook user, not the Google user saved before it.
        assertEquals("0231_f3", saved(0).getUserID());
        assertEquals(4, saved(0).getUserLoginOtherType());
    }

    @Test
    public void thirdLoginFailuresMapToTheirResetCodes() throws Exception {
        channel.Channel_Extend("FBLogin", null, listener);
        signIn(64206, Activity.RESULT_CANCELED, null);
        // A cancelled Facebook sign-in answers status 1, reset 1; a cancelled Google sign-in below
        // answers status 1, reset 2.
        assertAnswer("1", "1", next());

        channel.Channel_Extend("GoogleLogin", null, listener);
        signIn(9001, Activity.RESULT_CANCELED, null);
        assertAnswer("1", "2", next());

        channel.Channel_Extend("GoogleLogin", null, listener);
        // For the id refuse1 the server refuses the login, and the answer is status 0, reset 3.
        signIn(9001, Activity.RESULT_OK, google("refuse1"));
        assertAnswer("0", "3", next());

        // With an empty user-centre URL the request cannot succeed. The answer is the same 1 and 2
        // as a cancelled Google sign-in, and none of the cases above saved a user.
        SollaFenDataCollector.getInstance().getNetInitData().setUserCentreUrl("");
        channel.Channel_Extend("GoogleLogin", null, listener);
        signIn(9001, Activity.RESULT_OK, google("g2"));
        assertAnswer("1", "2", next());
        assertEquals(0, LTUserInfoDatabase.getUserInfoList(game, false, false).size());
    }

    @Test
    public void limitedAccountShowsTheTipAndAnswersOnConfirm() throws Exception {
        channel.Channel_Extend("GoogleLogin", null, listener);
        signIn(9001, Activity.RESULT_OK, google("limit1"));
        // For a limited account the channel shows an LTTip, so the test idles the looper until the
        // tip appears. Until confirm is clicked, the listener gets no answer.
        assertTrue(Game.until(() -> ShadowDialog.getLatestDialog() instanceof LTTip));
        LTTip tip = (LTTip) ShadowDialog.getLatestDialog();
        assertEquals("This account is limited.", tip.getMessageView().getText().toString());
        assertTrue(answers.isEmpty());
        tip.getConfirmButton().performClick();
        // Confirm sends status 0, reset 3 and also closes the tip.
        assertAnswer("0", "3", next());
        assertFalse(tip.isShowing());
    }

    @Test
    public void googleAndFacebookBindAddThePlatformAndSaveTheUser() throws Exception {
        LTUserInfo user = new LTUserInfo();
        // The bound user starts as type 1 with id u1. After binding it is saved as type 0, with
        // the bound platforms listed.
        user.praseToBaseInfo_Server("{\"userId\":\"u1\",\"userType\":1}");
        SollaFenDataCollector.getInstance().setUserInfo(user);
        channel.Channel_Extend("GoogleBind", null, listener);
        signIn(9001, Activity.RESULT_OK, google("g5"));
        assertAnswer("0", "0", next());
        // The bind request names the current user as originalUserId.
        assertTrue(lastRequest().contains("\"originalUserId\":\"u1\""));
        // The host's bind listener is reported with true and 0.
        assertTrue(Game.reported("AccountBindListener [true, 0"));
        assertEquals("[\"0494\"]", saved(0).getUserBindPlatformId().toString());
        assertEquals(0, saved(0).getUserType());

        channel.Channel_Extend("FBBind", null, listener);
        signIn(64206, Activity.RESULT_OK, facebook("fbtoken5", "f5", "Cy"));
        assertAnswer("0", "0", next());
        // A second bind appends its platform id after the first one and keeps the same user id.
        assertEquals("[\"0494\",\"0231\"]", saved(0).getUserBindPlatformId().toString());
        assertEquals("u1", saved(0).getUserID());
    }

    @Test
    public void bindFailuresMapToTheirCodes() throws Exception {
        channel.Channel_Extend("FBBind", null, listener);
        signIn(64206, Activity.RESULT_CANCELED, null);
        // Bind failures use the same codes as login: a cancel gives 1/1 and a refusal below gives
        // 0/3. Neither saves a user.
        assertAnswer("1", "1", next());
        channel.Channel_Extend("GoogleBind", null, listener);
        signIn(9001, Activity.RESULT_OK, google("refuse2"));
        assertAnswer("0", "3", next());
        assertEquals(0, LTUserInfoDatabase.getUserInfoList(game, false, false).size());
    }

    @Test
    public void autoLoginChoosesTheLoginByTheSavedUser() throws Exception {
        // With no saved user, the first auto login is a tourist login, and the tourist is saved as
        // type 1.
        login();
        assertTrue(lastRequest().contains("\"loginType\":\"touristLogin\""));
        String tourist = saved(0).getUserID();
        assertEquals(1, saved(0).getUserType());

        // With that tourist saved, the next login is touristAuthLogin for the same id.
        login();
        assertTrue(lastRequest().contains("\"loginType\":\"touristAuthLogin\""));
        assertTrue(lastRequest().contains("\"userId\":\"" + tourist + "\""));

        // A saved thirdHiddenLogin user logs in by accessTokenLogin, sending the stored userPwd as
        // the accessToken.
        save("{\"userId\":\"a1\",\"userName\":\"ann\",\"userPwd\":\"tk1\",\"loginType\":\"thirdHiddenLogin\"}");
        login();
        assertTrue(lastRequest().contains("\"loginType\":\"accessTokenLogin\""));
        assertTrue(lastRequest().contains("\"accessToken\":\"tk1\""));

        String[][] accounts = {{"phone", "555"}, {"email", "b@x.org"}, {"name", "bob"}};
        for (String[] account : accounts) {
            save("{\"userId\":\"b" + account[0] + "\",\"userName\":\"bob\",\"userPhone\":\"555\",\"userEmail\":\"b@x.org\",\"currentUserType\":\""
                    + account[0] + "\",\"loginType\":\"accountNameLogin\"}");
            login();
            assertTrue(lastRequest().contains("\"accountName\":\"" + account[1] + "\""));
        }
        // The collector's user id is account_bob, not the saved bname, so it comes from the login
        // answer.
        assertEquals("account_bob", SollaFenDataCollector.getInstance().getUserInfo().getUserID());

        // A saved user with loginFlag 1 is not logged in automatically; Login shows the
        // switch-account page instead.
        save("{\"userId\":\"c1\",\"loginFlag\":1}");
        channel.Login();
        assertEquals(GameServerStandIn.BASE_URL + "/account/switch.html", shownPage());
    }

    @Test
    public void withoutAutoLoginTheHostShowsItsPages() throws Exception {
        // As Init leaves the channel when ltgame.cfg has no auto_login_at_first_lanch.
        field("isAutoLogin").set(game.channel, false);
        // Without auto login, Login, Goto_UserCenter and SwitchAccount each load their own page
        // into the account webview.
        channel.Login();
        assertEquals(GameServerStandIn.BASE_URL + "/account/login.html", shownPage());
        channel.Goto_UserCenter();
        assertEquals(GameServerStandIn.BASE_URL + "/account/center.html", shownPage());
        channel.SwitchAccount();
        assertEquals(GameServerStandIn.BASE_URL + "/account/switch.html", shownPage());
        channel.logout();
        assertTrue(Game.reported("LogoutSuccess"));
    }

    @Test
    public void accountPageRunsTheGoogleLoginAndRefusesOtherNames() throws Exception {
        channel.SwitchAccount();
        List<String> page = new ArrayList<>();
        // The account page asks for GoogleLogin through the invokeSdkThirdLogin handler. The
        // answer comes only after the sign-in result, so the test waits on the page list.
        LTAccountLoginWebview.getInstance(game).getWebview().getWebView().callHandlerFromPage("invokeSdkThirdLogin",
                LTSDKUtils.WebViewDataEnCode("GoogleLogin"), answer -> page.add(LTSDKUtils.WebViewDataDeCode(answer)));
        signIn(9001, Activity.RESULT_OK, google("w1"));
        assertTrue(Game.until(() -> !page.isEmpty()));
        JSONObject json = new JSONObject(page.get(0));
        assertAnswer("0", "0", json);
        assertTrue(json.getString("data").contains("0494_w1"));

        LTAccountLoginWebview.getInstance(game).getWebview().getWebView().callHandlerFromPage("invokeSdkThirdLogin",
                LTSDKUtils.WebViewDataEnCode("QQLogin"), answer -> page.add(LTSDKUtils.WebViewDataDeCode(answer)));
        // Any other login name is answered at once with false.
        assertEquals("false", page.get(1));
    }

    /** The sign-in screen the channel started, answered as the user leaves it. */
    private void signIn(int requestCode, int resultCode, Intent data) {
        // Takes the next activity started for a result, checks its request code, and hands the
        // result back through the activity.
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        shadowOf(game).receiveResult(started.intent, resultCode, data);
    }

    private static Intent google(String id) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "idtoken_" + id)
                .putExtra(GoogleSignIn.EXTRA_EMAIL, id + "@example.org").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "G " + id);
    }

    private static Intent facebook(String token, String userId, String name) {
        return new Intent().putExtra(FacebookActivity.EXTRA_TOKEN, token).putExtra(FacebookActivity.EXTRA_USER_ID, userId)
                .putExtra(FacebookActivity.EXTRA_NAME, name);
    }

    /** The channel's next answer to the listener, as JSON. */
    private JSONObject next() throws Exception {
        // Waits until an answer is present, since it can come after the looper has run; the oldest
        // answer is then removed and parsed.
        assertTrue(Game.until(() -> !answers.isEmpty()));
        return new JSONObject(answers.remove(0)[1]);
    }

    private static void assertAnswer(String status, String reset, JSONObject json) throws Exception {
        assertEquals(status, json.getString("status"));
        assertEquals(reset, json.getString("reset"));
    }

    private void login() throws Exception {
        // Reports are cleared first, so the LoginSuccess of an earlier login cannot satisfy this
        // wait.
        GameActivity.REPORTS.clear();
        channel.Login();
        assertTrue(Game.until(() -> Game.reported("LoginSuccess")));
    }

    private void save(String user) {
        LTUserInfo info = new LTUserInfo();
        info.praseToBaseInfo_Server(user);
        // The user saved here is the one the next Login call reads in
        // autoLoginChoosesTheLoginByTheSavedUser.
        LTUserInfoDatabase.save(game, info);
    }

    private LTUserInfo saved(int index) {
        return LTUserInfoDatabase.getUserInfoList(game, false, false).get(index);
    }

    private static String lastRequest() {
        return GameServerStandIn.REQUESTS.get(GameServerStandIn.REQUESTS.size() - 1);
    }

    private String shownPage() {
        return shadowOf(LTAccountLoginWebview.getInstance(game).getWebview().getWebView()).getLastLoadedUrl();
    }

    private Field field(String name) throws Exception {
        // Looks up a declared, possibly private, field on the runtime class of the game's channel;
        // setAccessible allows reading and writing it.
        Field field = game.channel.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
