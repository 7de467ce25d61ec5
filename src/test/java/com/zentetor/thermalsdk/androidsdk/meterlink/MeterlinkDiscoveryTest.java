/*
 * Drives a MeterlinkManager built from the app context, a recording listener and an adapter from
 * BluetoothAdapterAndroid.createAdapter. Robolectric shadows decide whether BLUETOOTH_SCAN is
 * granted and whether the default Bluetooth adapter is on. One test expects startDiscovery to
 * throw SecurityException with no callback when the permission is denied. The other runs classic
 * discovery first with the adapter off, which should give an error event and no discovery. It then
 * turns the adapter on: discovery should run until stopDiscovery, and the mode should be refused
 * any change while it runs.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.MeterlinkExceptionType;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkDiscoveryEventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Meterlink discovery as the support library starts it: a manager over the device's Bluetooth
 * adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeterlinkDiscoveryTest {

    /**
     * Each callback appends a short tag, so the tests can check the order of events: "started",
     * "found", "finished", or "error " followed by the exception type.
     */
    private final List<String> events = new ArrayList<>();
    private final OnMeterlinkDiscoveryEventListener listener = new OnMeterlinkDiscoveryEventListener() {
        @Override
        public void onMeterlinkDeviceFound(AbstractMeterlinkDevice meterlinkDevice) {
            events.add("found");
        }

        @Override
        public void onMeterlinkDiscoveryError(MeterlinkException meterlinkException) {
            events.add("error " + meterlinkException.getType());
        }

        @Override
        public void onMeterlinkDiscoveryStarted() {
            events.add("started");
        }

        @Override
        public void onMeterlinkDiscoveryFinished() {
            events.add("finished");
        }
    };

    /**
     * Each call builds a new manager, but all managers report to the same listener and events list
     * of the current test instance; JUnit makes a new instance for each test, so the list starts
     * empty every time.
     */
    private MeterlinkManager manager() {
        return new MeterlinkManager(RuntimeEnvironment.getApplication(), listener, BluetoothAdapterAndroid.createAdapter());
    }

    @Test
    public void discoveryNeedsTheBluetoothScanPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        try {
            manager().startDiscovery();
            fail("discovery must not start without the permission");
        } catch (SecurityException expected) {
            // The permission check happens before any callback, so not even an error event is
            // recorded.
            assertTrue(events.isEmpty());
        }
    }

    @Test
    public void classicDiscoveryRunsUntilStoppedAndReportsAnAdapterThatIsOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN);
        MeterlinkManager manager = manager();
        // The mode is set while nothing is running, which is allowed; the later attempt to change
        // it during a discovery is not.
        manager.setDiscoveryMode(MeterlinkManager.DiscoveryMode.CLASSIC);

        // With the adapter off, startDiscovery does not throw. It reports BLE_SERVICE_ERROR
        // through the listener even in CLASSIC mode, and the manager stays idle.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        manager.startDiscovery();
        // get(0) checks that the error is the first event, so no "started" comes before it.
        assertEquals("error " + MeterlinkExceptionType.BLE_SERVICE_ERROR, events.get(0));
        assertFalse(manager.isDiscovering());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The same manager is started again after the error, now with the adapter on.
        manager.startDiscovery();
        assertTrue(manager.isDiscovering());
        try {
            manager.setDiscoveryMode(MeterlinkManager.DiscoveryMode.BLE);
            fail("the mode can't change during a discovery");
        } catch (IllegalStateException expected) {
            // kept CLASSIC
        }
        // Stopping has to leave the manager idle and make "finished" the last recorded event.
        manager.stopDiscovery();
        assertFalse(manager.isDiscovering());
        assertEquals("finished", events.get(events.size() - 1));
    }
}
