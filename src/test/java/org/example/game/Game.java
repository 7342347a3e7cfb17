package org.example.game;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts the example game as ExampleGameRun does, for the tests. */
public final class Game {

    private Game() {
    }

    /** Starts the server stand-in and the game's activity, which loads and starts every plug-in. */
    public static ActivityController<GameActivity> start() throws Exception {
        // Started before the activity, whose setup loads and starts every plug-in.
        gameserver.GameServerStandIn.start();
        // REPORTS is static and outlives each start; clearing it lets reported() see only this
        // run.
        GameActivity.REPORTS.clear();
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** Runs the main looper until the condition holds (work from other threads included), at most ten seconds. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second limit. The real sleep lets other threads
        // progress, and idleFor runs main-looper tasks due in that time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checked once more, so a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    /** Whether the game got this report from the host (see GameActivity.REPORTS). */
    public static boolean reported(String text) {
        // Streamed under the list's own lock, since reports may be added from other threads while
        // it is scanned.
        synchronized (GameActivity.REPORTS) {
            return GameActivity.REPORTS.stream().anyMatch(line -> line.contains(text));
        }
    }
}
