/*
 * Checks how Bluetooth discovery of wireless cameras turns an advertisement into a
 * DiscoveredCamera with its details, and which advertisements and scan failures it reports. Before
 * each test the SDK is initialised and a scan on the wireless interface is started. The test then
 * waits until that scan has registered a callback on Robolectric's shadow LE scanner.
 * advertisement() builds a ScanResult from the simulated camera's packet and feeds it to those
 * callbacks directly. The listener collects finds and errors into lists that the assertions read
 * under their locks, and after each test the scan is stopped and the wait repeats until the
 * callbacks are gone.
 */
package com.zentetor.thermalsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;

import org.robolectric.RuntimeEnvironment;

import atlasnative.SimulatedCamera;
import com.zentetor.thermalsdk.androidsdk.ThermalSdkAndroid;
import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.SignalStrength;
import com.zentetor.thermalsdk.live.WirelessCameraDetails;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.live.discovery.DiscoveryFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * A wireless camera found over Bluetooth, its advertisement read into its details (Wi-Fi,
 * serial, firmware, flags, signal); one too far away is not reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WirelessDiscoveryTest {

    /**
     * Only finds on the wireless interface are kept, so results from any other interface cannot
     * change the counts.
     */
    private final List<DiscoveredCamera> found = new ArrayList<>();
    private final List<ErrorCode> errors = new ArrayList<>();

    @Before
    public void startBluetoothDiscovery() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions and an enabled adapter are set up first, so that the scan started below can
        // register its callback.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ThermalSdkAndroid.init(app);
        DiscoveryFactory.getInstance().scan(new DiscoveryEventListener() {
            @Override
            public void onCameraFound(DiscoveredCamera discoveredCamera) {
                if (discoveredCamera.getIdentity().communicationInterface == CommunicationInterface.FLIR_ONE_WIRELESS) {
                    // The lists are locked because discovery callbacks may arrive on a thread
                    // other than the test's.
                    synchronized (found) {
                        found.add(discoveredCamera);
                    }
                }
            }

            @Override
            public void onCameraLost(Identity identity) {
            }

            @Override
            public void onDiscoveryError(CommunicationInterface communicationInterface, ErrorCode errorCode) {
                synchronized (errors) {
                    errors.add(errorCode);
                }
            }

            @Override
            public void onDiscoveryFinished(CommunicationInterface communicationInterface) {
            }
        }, CommunicationInterface.FLIR_ONE_WIRELESS);
        long deadline = System.currentTimeMillis() + 5000;
        // Waits up to 5 s, checking every 20 ms, for the scan's callback to appear; if it never
        // does, the assertion in advertisement() reports it.
        while (scanner().getScanCallbacks().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    @After
    public void stop() throws Exception {
        // Stopping and waiting for the callbacks to go keeps a callback from this test out of the
        // next test's scan.
        DiscoveryFactory.getInstance().stop(CommunicationInterface.FLIR_ONE_WIRELESS);
        long deadline = System.currentTimeMillis() + 5000;
        while (!scanner().getScanCallbacks().isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
    }

    private static ShadowBluetoothLeScanner scanner() {
        return Shadow.extract(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
    }

    /** The radio hears the camera's advertisement (manufacturer data under 0x0AE9) at the given strength. */
    private static void advertisement(int rssi) throws Exception {
        advertisement(rssi, SimulatedCamera.advertisement());
    }

    private static void advertisement(int rssi, byte[] packet) throws Exception {
        byte[] raw = new byte[packet.length + 4];
        // A packet of n bytes gives a record of n + 4 bytes whose length byte is n + 3, which
        // covers the type byte, the two company-ID bytes and the packet.
        raw[0] = (byte) (packet.length + 3);
        raw[1] = (byte) 0xFF;
        raw[2] = (byte) 0xE9;
        raw[3] = 0x0A;
        System.arraycopy(packet, 0, raw, 4, packet.length);
        // parseFromBytes is not public API, so reflection builds the ScanRecord; the cast to
        // Object passes the array as one argument instead of spreading it as varargs.
        ScanRecord record = (ScanRecord) ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class).invoke(null, (Object) raw);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"), record, rssi, 0L);
        // Fails with a clear message if no scan is running, instead of silently delivering
        // nothing.
        assertFalse("the Bluetooth scan runs", scanner().getScanCallbacks().isEmpty());
        // A copy is iterated so that a callback which changes the registrations cannot break the
        // loop.
        for (ScanCallback callback : new ArrayList<>(scanner().getScanCallbacks())) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    @Test
    public void aNearbyCamerasAdvertisementGivesItsDetails() throws Exception {
        // At -50 the camera is close enough to be reported.
        advertisement(-50);

        synchronized (found) {
            assertEquals(1, found.size());
            Identity identity = found.get(0).getIdentity();
            assertEquals(CameraType.FLIR_EDGE_PRO, identity.cameraType);
            WirelessCameraDetails details = found.get(0).getCameraDetails();
            assertEquals(SimulatedCamera.SERIAL_NUMBER, details.serialNumber);
            assertEquals(SimulatedCamera.FIRMWARE, details.firmwareVersion);
            assertTrue(details.ssid.length() > 0);
            assertEquals(Boolean.TRUE, details.passwordChangedFlag);
            // The transmit power level is read from the simulated camera's packet.
            assertEquals(Integer.valueOf(-90), details.txPowerLevel);
            // At -50 the signal is classed as DISCOVERABLE.
            assertEquals(SignalStrength.DISCOVERABLE, details.signalStrength);
            assertEquals("192.168.87.1", details.ipAddress);
        }
    }

    @Test
    public void aCameraTooFarAwayIsNotReported() throws Exception {
        // At -95 the camera counts as too far away, and no find is reported.
        advertisement(-95);

        synchronized (found) {
            assertEquals(0, found.size());
        }
    }

    @Test
    public void anAdvertisementOfAnUnknownTypeIsNotReported() throws Exception {
        // A packet of a type the parser doesn't know (9), carrying the camera's fields.
        byte[] packet = SimulatedCamera.advertisement();
        // The first packet byte holds the type, and the parser rejects type 9, so nothing is
        // reported even at a strong -50.
        packet[0] = 9;
        advertisement(-50, packet);

        synchronized (found) {
            assertEquals(0, found.size());
        }
    }

    @Test
    public void aBluetoothScanThatFailsIsReported() throws Exception {
        assertFalse("the Bluetooth scan runs", scanner().getScanCallbacks().isEmpty());
        for (ScanCallback callback : new ArrayList<>(scanner().getScanCallbacks())) {
            // Simulates the radio failing the scan, which the listener must receive as exactly one
            // discovery error.
            callback.onScanFailed(ScanCallback.SCAN_FAILED_INTERNAL_ERROR);
        }

        synchronized (errors) {
            assertEquals(1, errors.size());
        }
    }
}
