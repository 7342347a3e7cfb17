/*
 * Checks, under Robolectric, what the game's Firebase analytics does once GameActivity starts: the
 * order of its init log lines, the missing push token when the Firebase app is deleted, and how
 * event parameters become Bundle entries. Each test starts the game through Game.start, then reads
 * either Robolectric's captured log or the events recorded in FirebaseAnalytics.loggedEvents.
 * Before every test, reset empties that list together with the SDK's analytics state. Events are
 * sent with the send helper from AnalyticsAppsFlyerTest.
 */
package org.example.game;

import android.os.Bundle;
import android.util.Pair;

import com.bh.sdk.Interface.SollaFenSDK;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.example.game.AnalyticsAppsFlyerTest.send;

/** Firebase analytics as GameActivity loads it. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFirebaseTest {

    @Before
    public void reset() {
        SollaFenSDK.clearAnalytics();
        // loggedEvents is static and outlives each test, so without this clear the read from the
        // end of the list below could pick up an earlier test's event.
        FirebaseAnalytics.loggedEvents.clear();
    }

    private static List<String> log() {
        return ShadowLog.getLogs().stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The last log line with this text (the push channel logs its own token lines first). */
    private static int lastLine(String text) {
        List<String> log = log();
        // Scans backwards so that the lines of the latest start win. The result -1 means no match,
        // which sorts below any line that was found.
        for (int i = log.size() - 1; i >= 0; i--) if (log.get(i).contains(text)) return i;
        return -1;
    }

    @Test
    public void initGetsAppInstanceIdThenPushToken() throws Exception {
        Game.start();
        String id = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getAppInstanceId().getResult();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        int idLine = lastLine("init AppInstanceId :" + id);
        int tokenLine = lastLine("Get new Instance ID token   = " + token);
        // The token line must come strictly after the id line. Passing the whole log as the
        // message shows the real order if this fails.
        assertTrue(log().toString(), idLine >= 0 && tokenLine > idLine);
    }

    @Test
    public void noPushTokenWhileFirebaseIsNotStarted() throws Exception {
        // With the default app deleted before start, the token request must fail: the failure line
        // must follow the id line and no token line may appear.
        FirebaseApp.getInstance().delete();
        Game.start();
        assertTrue(lastLine("init AppInstanceId :") >= 0);
        assertTrue(lastLine("getInstanceId failed") > lastLine("init AppInstanceId :"));
        assertEquals(-1, lastLine("Get new Instance ID token"));
    }

    @Test
    public void eventValuesArePutByTheirType() throws Exception {
        GameActivity game = Game.start().get();
        send(game, "stage_clear", "i", 7, "s", "text", "d", 2.5, "f", 1.5f, "l", 9L, "b", true, "c", 'c',
                "value", 1999.0);
        Pair<String, Bundle> event = FirebaseAnalytics.loggedEvents.get(FirebaseAnalytics.loggedEvents.size() - 1);
        assertEquals("stage_clear", event.first);
        Bundle b = event.second;
        // Each of the eight pairs becomes exactly one entry, so a size of 8 also shows that
        // nothing extra was added.
        assertEquals(8, b.size());
        assertEquals(Integer.valueOf(7), b.get("i"));
        assertEquals("text", b.get("s"));
        assertEquals(Double.valueOf(2.5), b.get("d"));
        assertEquals(Float.valueOf(1.5f), b.get("f"));
        assertEquals(Long.valueOf(9L), b.get("l"));
        assertEquals(Boolean.TRUE, b.get("b"));
        // A char is stored as a one-character String, not as a Character.
        assertEquals("c", b.get("c"));
        // The value key is treated differently: the 1999.0 that was sent arrives as 19.99, that
        // is, divided by 100.
        assertEquals(Double.valueOf(19.99), b.get("value"));
    }

    @Test
    public void valueThatIsNotADoubleLogsNoFirebaseEvent() throws Exception {
        GameActivity game = Game.start().get();
        // Sending an int 1999 under value instead of a double drops the whole stage_clear event;
        // the value is not converted.
        send(game, "stage_clear", "value", 1999);
        assertTrue(FirebaseAnalytics.loggedEvents.stream().noneMatch(e -> e.first.equals("stage_clear")));
    }
}
