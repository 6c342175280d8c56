/*
 * Robolectric tests of PushService that drive its polling against the fake server inherited from
 * AppTest and read what it posts under notification id 88888. start takes the service intent that
 * addNotification queued, and poll runs one more start command, then waits until the server has
 * logged one more /queryneedpiclist request. The first test checks which polls notify and with
 * what text. The second checks that a repeated start leaves one timer and one BootReceiver
 * registered. The third checks that the unlock broadcast starts the service only after
 * cleanAllNotification and only while a session id is stored.
 */
package cc.tting.tools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cc.tting.tools.AppTest;
import cc.tting.tools.activity.SplashActivity;

import com.gt.utils.PreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

public class PushServiceTest extends AppTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void session() {
        storeSession();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the service as PushService.addNotification asks the system to, polling at once. */
    private ServiceController<PushService> start() {
        PushService.addNotification(0);
        // getNextStartedService removes the intent from the shadow's queue, so later checks of
        // started services see only those started after this.
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
    }

    private int polls() {
        // Each poll shows up as one /queryneedpiclist entry in the server's request log, so this
        // count rises by one per poll.
        return (int) server.requested.stream().filter("/queryneedpiclist"::equals).count();
    }

    /** Runs one more poll of the service and waits for its answer. */
    private void poll(Runnable start) throws InterruptedException {
        int before = polls();
        start.run();
        // The request is logged before its answer reaches the service, so the half-second sleep
        // after the count rises gives the service time to handle the answer and post or skip the
        // notification.
        waitFor(() -> polls() > before);
        Thread.sleep(500);
    }

    private String notified() {
        Notification notification = shadowOf(notifications).getNotification(88888);
        // Gives null when nothing is posted under 88888, which is how the tests tell a poll that
        // stayed quiet.
        return notification == null ? null : shadowOf(notification).getContentText().toString();
    }

    @Test
    public void pollingNotifiesNewWaitingSpacesOnlyAndSurvivesARestart() throws Exception {
        ServiceController<PushService> service = start();
        waitFor(() -> notified() != null);
        // The first poll after start notifies with a count of 4 spaces, titled as below and
        // opening SplashActivity when tapped.
        assertEquals("您有4个车位需要处理，点击查看详情", notified());
        Notification notification = shadowOf(notifications).getNotification(88888);
        assertEquals("您有待处理消息", shadowOf(notification).getContentTitle());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clearing first means a null after the next poll proves that poll posted nothing; with
        // the server unchanged it stays quiet.
        notifications.cancelAll();
        poll(() -> service.startCommand(0, 2));
        assertNull(notified());

        // Setting needpic to 0 on space 0102 makes the next poll notify again, now with a count of
        // 5.
        server.space("0102").put("needpic", "0");
        poll(() -> service.startCommand(0, 3));
        assertEquals("您有5个车位需要处理，点击查看详情", notified());

        notifications.cancelAll();
        // Stores a last notification time 7,200,000 ms (two hours) back, as a decimal string in
        // the lastNotifyTime preferences file, before a new instance starts.
        app.getSharedPreferences("lastNotifyTime", Context.MODE_PRIVATE).edit()
                .putString("lastNotifyTime", String.valueOf(System.currentTimeMillis() - 2 * 3600 * 1000)).commit();
        // A fresh instance started with a null intent, as the system restarts a service; with the
        // old time it notifies all 5 again although no space changed.
        PushService restarted = Robolectric.buildService(PushService.class).create().get();
        poll(() -> restarted.onStartCommand(null, 0, 1));
        assertEquals("您有5个车位需要处理，点击查看详情", notified());

        notifications.cancelAll();
        // Setting needpic to 1 on these five spaces leaves the next poll with nothing to notify.
        for (String no : new String[]{"0101", "0102", "0105", "0202", "0303"}) {
            server.space(no).put("needpic", "1");
        }
        poll(() -> restarted.onStartCommand(null, 0, 2));
        assertNull(notified());
        PushService.cleanAllNotification();
    }

    @Test
    public void aRepeatedStartKeepsOneTimerAndOneUnlockReceiver() {
        ServiceController<PushService> service = start();
        // timer is a static field, so the Timer made by the first start can be read before the
        // second start replaces it.
        Timer first = PushService.timer;
        service.startCommand(0, 2);
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
            // fail means the second start left the first timer running.
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the first timer still runs");
        } catch (IllegalStateException expected) {
        }
        // One receiver after two starts means the second start did not register another; destroy
        // must unregister it.
        assertEquals(1, unlockReceivers());
        service.destroy();
        assertEquals(0, unlockReceivers());
    }

    private long unlockReceivers() {
        // Counts the app's registered receivers that are BootReceiver instances.
        return shadowOf(app).getRegisteredReceivers().stream().filter(r -> r.broadcastReceiver instanceof BootReceiver).count();
    }

    @Test
    public void unlockRestartsStoppedPollingOnlyWithASession() {
        start();
        Intent unlock = new Intent(Intent.ACTION_USER_PRESENT);
        app.sendBroadcast(unlock);
        // Idling the main looper delivers the broadcast; while polling still runs, the unlock
        // starts no service.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // After cleanAllNotification the same unlock does start PushService.
        PushService.cleanAllNotification();
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With the stored sessionid emptied, the unlock starts nothing.
        PreferencesUtil.putString("sessionid", "");
        app.sendBroadcast(unlock);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
