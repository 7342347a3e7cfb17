package org.example.game;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric, the Android host here: the game's Application
 * (from example/AndroidManifest.xml), the server stand-in, then the game's activity, which loads
 * and starts every plug-in. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    @Test
    public void play() throws Exception {
        System.out.println("[game] server stand-in at " + gameserver.GameServerStandIn.start());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Plug-ins answer on the main thread, some of them a second later.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            // Robolectric's main looper runs nothing by itself. idleFor moves its clock 100 ms and
            // runs what is due. The real sleep gives background threads time to post. So 30 rounds
            // cover about 3 seconds of replies.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        activity.finish();
        System.out.println("[game] what the plug-ins reported:");
        for (String line : GameActivity.REPORTS) {
            System.out.println("[game]   " + line);
        }
    }
}
