/*
 * Drives the firmware check directly and watches LocalBroadcastManager's receiver table to see
 * whether a running check is listening for the abort action. startCheck builds the service under
 * Robolectric and invokes its protected onHandleWork through reflection, on the test thread;
 * listeners then counts the receivers registered for the abort action. A count above zero marks a
 * pending check, and zero after a disconnect marks an aborted one. The SDK is released and the
 * "firmware" database node is cleared after each test, so one test's firmware entry cannot reach
 * the next.
 */
package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.database.FirebaseDatabase;
import com.zentetor.consumer.FirmwareCheckConsumer;
import com.zentetor.firmware.DeviceFirmwareCheckIntentService;
import com.zentetor.welrera.app.ForegroundApplication;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.app.WaitForKt;
import com.zentetor.welrera.sdk.WelreRa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The firmware check that ForegroundApplication.onDeviceConnected enqueues waits for the
 * camera's version, and the app's disconnect broadcast aborts it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFirmwareCheckTest {

    @Before
    public void freshProcess() {
        FreshProcess.INSTANCE.reset();
    }

    @After
    public void releaseSdk() {
        WelreRa.release();
        // Clears the one-entry firmware list written by the notification test, so a later test
        // does not start with a newer version on record.
        FirebaseDatabase.getInstance().getReference("firmware").setValue(null);
    }

    /** The receivers that the app's local broadcasts of this action reach. */
    private static int listeners(ForegroundApplication app) throws Exception {
        // mActions is the manager's private map from action string to its list of receiver
        // records; reflection is the only way to read it, and an action with no list counts as 0.
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> records = (List<?>) ((Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(app)))
                .get("ABORT_FIRMWARE_UPDATE_CHECK_ACTION");
        return records == null ? 0 : records.size();
    }

    /** What JobIntentService does with the work onDeviceConnected enqueued. */
    private static void startCheck() throws Exception {
        DeviceFirmwareCheckIntentService service =
                Robolectric.buildService(DeviceFirmwareCheckIntentService.class).create().get();
        // getDeclaredMethod finds onHandleWork only because the service class itself declares it;
        // setAccessible lets the test call the protected method. The check is given an empty
        // intent with no extras.
        Method handle = DeviceFirmwareCheckIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, new Intent());
    }

    @Test
    public void aRunningCheckIsAbortedWhenTheCameraIsDisconnected() throws Exception {
        ForegroundApplication app = (ForegroundApplication) RuntimeEnvironment.getApplication();

        startCheck();
        // A count above zero shows the check registered its abort receiver and is still waiting,
        // not finished.
        assertTrue("the check waits for the camera's version", listeners(app) > 0);

        app.onDeviceDisconnected();
        // LocalBroadcastManager delivers through a main-thread handler, so the broadcast reaches
        // the check's receiver only once the main looper is idled; counting before this would
        // still see the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        // The check took the abort and unregistered its receiver.
        assertEquals(0, listeners(app));
    }

    @Test
    public void aCameraConnectedAfterADisconnectIsStillToldOfNewerFirmware() throws Exception {
        ForegroundApplication app = (ForegroundApplication) RuntimeEnvironment.getApplication();
        // One firmware entry at 9.0.0, so the camera reporting 1.0.0 later is older and is due a
        // notification.
        FirebaseDatabase.getInstance().getReference("firmware")
                .setValue(Collections.singletonList(Collections.singletonMap("version", "9.0.0")));
        startCheck();
        app.onDeviceDisconnected();
        shadowOf(Looper.getMainLooper()).idle();

        // The next camera's check, once that camera reports its version.
        new FirmwareCheckConsumer(app).accept("1.0.0");

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls, with a timeout of 10, until a notification with id 5 is posted; the test passes
        // only if the earlier abort left the next check able to compare versions and notify.
        WaitForKt.waitFor("the update notification", 10, () -> shadowOf(nm).getNotification(5) != null);
    }

    /** Starts a check while a screen is shown, then closes that screen; returns it, held weakly. */
    private static WeakReference<Activity> checkStartedOnAClosedScreen() throws Exception {
        // Kept in its own method so no local variable of the test method keeps the activity
        // reachable; only the returned weak reference points at it.
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        startCheck();
        screen.pause().stop().destroy();
        // The controller still returns the destroyed instance, which is what the weak reference
        // must watch.
        return new WeakReference<>(screen.get());
    }

    @Test
    public void aScreenClosedAfterACheckStartedOnItIsReleased() throws Exception {
        WeakReference<Activity> closed = checkStartedOnAClosedScreen();

        // System.gc is only a request, so up to 20 rounds of collection with 20 ms pauses give the
        // collector time; the reference stays set only while something, such as the check, still
        // holds the destroyed activity strongly.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull("the closed screen is still held", closed.get());
    }
}
