/*
 * Robolectric tests that drive the push plug-in taken from Game.start() and check its effects
 * through Android shadows: alarms in the AlarmManager shadow, rows read back from LTPushLocalSql,
 * notifications posted to the NotificationManager shadow, activities started on the application,
 * and messages logged under the tag "LTPush". Local pushes are built by local() and added;
 * fireAll() then fires every scheduled alarm and drains the main looper, so the posted
 * notifications can be read. Token tests read only the lines in GameActivity.REPORTS that start
 * with "push token". The click and launcher tests never call start(); they send broadcasts or
 * build the launcher activity, then judge the wake by a log message.
 */
package org.example.game;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.zenmelin.android.channels.OverseaGlobal.SollaFen_OverseaGlobal_LaunCherActivity;
import com.zenmelin.android.channels.Push.LocalPush.LTPushLocalSql;
import com.zenmelin.android.channels.Push.LocalService.SollaFen_Push_NotificationClickReceiver;
import com.zenmelin.game.demo.DemoMainActivity;
import com.zenmelin.sdk.base.SollaFenDataCollector;
import com.zenmelin.sdk.base.bean.LTPushLocalData;
import com.zenmelin.sdk.base.push.LTPushChannelsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push token, local notifications, their removal, click and wake, through the push plug-in the game loads. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The Robolectric application that every system service and shadow in these tests comes from.
     */
    private Application app;
    /**
     * Set only by start(), so it stays null in the click-cold and launcher tests, and the helpers
     * that use it must not be called there.
     */
    private LTPushChannelsInterface push;

    @Before
    public void fresh() {
        app = RuntimeEnvironment.getApplication();
        // Clears the activity held by the collector from getInstance(), so no test sees one set by
        // an earlier test; tests that need an activity call inPackageActivity() after start().
        SollaFenDataCollector.getInstance().setmActivity(null);
    }

    private void start() throws Exception {
        push = Game.start().get().push;
    }

    /**
     * The id must parse as a long, because the notification id is Long.parseLong(id). For example,
     * "101" gives push id "101", notification 101, content "text 101", channel "chan101" and
     * channel name "Channel 101". A text push id is set after this call, as in the text-id test.
     */
    private LTPushLocalData local(String id, String title) {
        LTPushLocalData data = new LTPushLocalData();
        data.setPushId(id);
        data.setNotificationId(Long.parseLong(id));
        data.setTitle(title);
        data.setContent("text " + id);
        data.setPushChannelID("chan" + id);
        data.setPushChannelName("Channel " + id);
        // One minute ahead, so adding the push only schedules an alarm, and nothing is shown until
        // fireAll() fires it.
        data.setBroadcastTime(System.currentTimeMillis() + 60_000);
        return data;
    }

    private void addTwo() {
        push.addLocalNotification(local("101", "Hello"));
        // The empty title is deliberate: the show test expects this notification to carry "Demo
        // Game" as its title.
        push.addLocalNotification(local("102", ""));
    }

    /** The game's current activity is one inside the app's own package, whose local class name is short. */
    private void inPackageActivity() {
        // get() without create() gives an activity instance whose lifecycle has not run; it only
        // needs to be the collector's current activity.
        SollaFenDataCollector.getInstance().setmActivity(Robolectric.buildActivity(DemoMainActivity.class).get());
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private List<String> records() {
        List<String> ids = new ArrayList<>();
        // Ids come in the order the store returns them, and tests compare them with List.of, so
        // that order is part of what they check.
        for (LTPushLocalData data : LTPushLocalSql.getInstance().getLTPushLocalAllList(app)) ids.add(data.getPushId());
        return ids;
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private ShadowNotificationManager shown() {
        return shadowOf(manager());
    }

    private void fireAll() {
        // Idling the main looper after the alarms fire runs the work the receivers posted, so the
        // notifications exist before they are read.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) alarms().fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> tokenReports() {
        List<String> lines = new ArrayList<>();
        // Lines have the form "push token <code> <token>": 601 with a token on success, 602 with
        // an empty token on failure.
        for (String line : GameActivity.REPORTS) if (line.startsWith("push token")) lines.add(line);
        return lines;
    }

    private boolean waked() {
        // A wake is detected only through this log message, so a change to that message text
        // breaks every wake assertion.
        return ShadowLog.getLogsForTag("LTPush").stream().anyMatch(l -> l.msg.contains("LTPushBaseWakedResultReceiver onReceive"));
    }

    @Test
    public void tokenComesOnceFirebaseIsStartedByTheApplicationChain() throws Exception {
        start();
        push.getPushToken();
        List<String> lines = tokenReports();
        // start() alone already reports once (the failure test sees exactly one line), so the
        // explicit call makes two. Both must carry code 601 and the same token; \S+ needs at least
        // one non-space character.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).matches("push token 601 \\S+"));
        assertEquals(lines.get(0), lines.get(1));
    }

    @Test
    public void tokenFailsWithEmptyTokenWhenFirebaseIsNotStarted() throws Exception {
        // Deleting the default FirebaseApp before start() leaves the plug-in none to use; the
        // expected line ends in a space because the token after code 602 is empty.
        FirebaseApp.getInstance().delete();
        start();
        assertEquals(Collections.singletonList("push token 602 "), tokenReports());
    }

    @Test
    public void localPushesSetAlarmsAndRecordsAndShowAtTheirTime() throws Exception {
        start();
        inPackageActivity();
        addTwo();
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(List.of("101", "102"), records());

        fireAll();
        Notification first = shown().getNotification(101);
        assertEquals("Hello", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("text 101", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("chan101", first.getChannelId());
        assertEquals("Channel 101", manager().getNotificationChannel("chan101").getName());
        // The small icon must be the app drawable found by this name, not any other icon resource.
        int icon = app.getResources().getIdentifier("sollafen_push_base_notification_smallicon", "drawable", app.getPackageName());
        assertEquals(icon, first.getSmallIcon().getResId());
        assertEquals("Demo Game", shown().getNotification(102).extras.getString(Notification.EXTRA_TITLE));

        // Sending the content intent must open DemoMainActivity, the activity set by
        // inPackageActivity().
        first.contentIntent.send();
        assertEquals(DemoMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithoutIdTakesItsNotificationIdAsPushId() throws Exception {
        start();
        LTPushLocalData data = local("103", "No id");
        // With a null push id, the store must record "103", the notification id as text.
        data.setPushId(null);
        push.addLocalNotification(data);
        assertEquals(List.of("103"), records());
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void schedulingAPushAgainShowsItsNewContent() throws Exception {
        start();
        push.addLocalNotification(local("101", "Hello"));
        // The same id added twice must leave a single alarm, and firing it must show the later
        // title.
        push.addLocalNotification(local("101", "Changed"));
        assertEquals(1, alarms().getScheduledAlarms().size());
        fireAll();
        assertEquals("Changed", shown().getNotification(101).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void pushWithATextIdIsScheduledRemovedAndCleared() throws Exception {
        start();
        LTPushLocalData data = local("105", "Evening");
        // The push id becomes text while the notification id stays 105, so removing by "evening"
        // must map back to notification 105.
        data.setPushId("evening");
        push.addLocalNotification(data);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(List.of("evening"), records());
        push.removeLocalPush("evening");
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(records().isEmpty());

        push.addLocalNotification(data);
        fireAll();
        assertEquals("Evening", shown().getNotification(105).extras.getString(Notification.EXTRA_TITLE));
        // RemoveLocalNotification takes the text push id and must cancel the shown notification
        // 105.
        push.RemoveLocalNotification("evening");
        assertEquals(0, shown().size());
    }

    @Test
    public void removeLocalPushCancelsOneAndRemoveAllTheRest() throws Exception {
        start();
        addTwo();
        // An unknown id must leave both alarms and both rows untouched.
        push.removeLocalPush("999");
        assertEquals(2, alarms().getScheduledAlarms().size());
        assertEquals(List.of("101", "102"), records());

        push.removeLocalPush("101");
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(List.of("102"), records());
        fireAll();
        assertNull(shown().getNotification(101));
        // After 101 is removed, firing shows only 102.
        assertEquals(1, shown().size());

        push.addLocalNotification(local("104", "Later"));
        // This must also drop 104, which was added after the other removals, together with the
        // remaining 102.
        push.removeAllLocalPush();
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertTrue(records().isEmpty());
    }

    @Test
    public void removeAndClearShownNotifications() throws Exception {
        start();
        addTwo();
        fireAll();
        assertEquals(2, shown().size());
        // This cancels a shown notification by push id; ClearAllNotification below then removes
        // the rest.
        push.RemoveLocalNotification("101");
        assertNull(shown().getNotification(101));
        assertEquals(1, shown().size());
        push.ClearAllNotification();
        assertEquals(0, shown().size());
    }

    @Test
    public void clickWhileTheGameRunsBringsBackItsActivityAndWakes() throws Exception {
        start();
        inPackageActivity();
        // A running task whose top activity is DemoMainActivity makes the game look like it is
        // running when the click arrives.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, DemoMainActivity.class.getName());
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // Drops the starts made so far, so the next started activity can only come from the click.
        shadowOf(app).clearNextStartedActivities();

        // The action is ClickReceiverAction followed by the package name, and the notification id
        // travels as a long under "sollafenNotifiCationID".
        app.sendBroadcast(new Intent(SollaFen_Push_NotificationClickReceiver.ClickReceiverAction + app.getPackageName())
                .putExtra("sollafenNotifiCationID", 101L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DemoMainActivity.class.getName(), started.getComponent().getClassName());
        // A game that is already running must be brought back with FLAG_ACTIVITY_SINGLE_TOP set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(waked());
    }

    @Test
    public void clickWhenTheAppIsNotRunningLaunchesItColdAndWakes() {
        // No start() ran in this test, so the intent names the receiver class itself to be
        // delivered to it directly.
        app.sendBroadcast(new Intent(app, SollaFen_Push_NotificationClickReceiver.class)
                .setAction(SollaFen_Push_NotificationClickReceiver.ClickReceiverAction + app.getPackageName())
                .putExtra("sollafenNotifiCationID", 101L));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SollaFen_OverseaGlobal_LaunCherActivity.class.getName(), started.getComponent().getClassName());
        // A cold start must go to the launcher activity and carry CATEGORY_LAUNCHER.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(waked());
    }

    private void launch(Intent intent) {
        // create() runs the launcher's onCreate with the given intent; the idle then runs anything
        // it posted.
        Robolectric.buildActivity(SollaFen_OverseaGlobal_LaunCherActivity.class, intent).create();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherStartedFromAPushSendsTheWakeBroadcast() {
        // The "google.message_id" extra marks a launch from a Firebase message, which must send
        // the wake broadcast.
        launch(new Intent().putExtra("google.message_id", "0:1700000000"));
        // The wake must be the first broadcast sent, and its category is the package name.
        Intent wake = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(SollaFen_Push_NotificationClickReceiver.WakedResultReceiverAction, wake.getAction());
        assertTrue(wake.hasCategory(app.getPackageName()));
        assertTrue(waked());
    }

    @Test
    public void launcherStartedPlainlySendsNoWakeBroadcast() {
        // Another "google." extra and an empty intent must both launch without any broadcast.
        launch(new Intent().putExtra("google.test", "x"));
        launch(new Intent());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertFalse(waked());
    }
}
