package com.zentetor.welrera.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zentetor.firmware.DeviceFirmwareCheckIntentService;
import com.zentetor.welrera.app.ForegroundApplication;
import com.zentetor.welrera.app.FreshProcess;
import com.zentetor.welrera.sdk.WelreRa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * M22: the firmware check that ForegroundApplication.onDeviceConnected enqueues waits for the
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
    }

    /** The receivers that the app's local broadcasts of this action reach. */
    private static int listeners(ForegroundApplication app) throws Exception {
        Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
        actions.setAccessible(true);
        List<?> records = (List<?>) ((Map<?, ?>) actions.get(LocalBroadcastManager.getInstance(app)))
                .get("ABORT_FIRMWARE_UPDATE_CHECK_ACTION");
        return records == null ? 0 : records.size();
    }

    @Test
    public void aRunningCheckIsAbortedWhenTheCameraIsDisconnected() throws Exception {
        ForegroundApplication app = (ForegroundApplication) RuntimeEnvironment.getApplication();

        DeviceFirmwareCheckIntentService service =
                Robolectric.buildService(DeviceFirmwareCheckIntentService.class).create().get();
        // What JobIntentService does with the work onDeviceConnected enqueued.
        Method handle = DeviceFirmwareCheckIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, new Intent());
        assertTrue("the check waits for the camera's version", listeners(app) > 0);

        app.onDeviceDisconnected();
        shadowOf(Looper.getMainLooper()).idle();

        // The check took the abort and unregistered its receiver.
        assertEquals(0, listeners(app));
    }
}
