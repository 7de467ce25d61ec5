/*
 * Detects one supported USB camera through Android's USB service and reports it to a discovery
 * listener. scan clears the remembered identity, checks for USB host support and arms discovery.
 * poll is throttled to one working call per second. While armed, it looks for the first device
 * with the expected vendor and product id. It announces a new identity through createDevice, or
 * calls onCameraLost when the device disappears. stop only disarms polling. The remembered
 * identity is the state shared by scan, poll and createDevice, so at most one camera is tracked at
 * a time.
 */
package com.zentetor.thermalsdk.androidsdk.live.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zentetor.thermalsdk.live.CameraType;
import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;
import com.zentetor.thermalsdk.live.discovery.CameraScanner;
import com.zentetor.thermalsdk.live.discovery.DiscoveredCamera;
import com.zentetor.thermalsdk.live.discovery.DiscoveryEventListener;
import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.utils.Pair;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class UsbScanner implements CameraScanner {

    /**
     * A device counts as supported only when both its vendor and product id equal these values.
     */
    public static final int FLIR_USB_VENDOR_ID = 2507;
    public static final int FLIR_USB_PRODUCT_ID = 6550;
    private static final String TAG = "UsbScanner";
    private final Context uiContext;
    /**
     * Minimum gap between two polls that do work. Calls that arrive in between return at once.
     */
    private final int EXPECTED_POLL_TIME_MS = 1000;
    private UsbManager mUsbManager;
    /**
     * Volatile, so writes made by scan or stop are visible to poll running on another thread.
     */
    private volatile boolean discoveryActive;
    private DiscoveryEventListener mDiscoveryListener;
    private Identity mIdentity;
    /**
     * Starting at zero makes the first poll always run, since now minus zero is not negative.
     */
    private long nextPollTime = 0;
    static final int UNINITIALIZED_FILE_DESCRIPTOR = -1;

    public UsbScanner(Context uiContext) {
        this.uiContext = uiContext;
    }

    public static boolean isFlirDevice(int vendorId, int productId) {
        return vendorId == FLIR_USB_VENDOR_ID && productId == FLIR_USB_PRODUCT_ID;
    }

    public static boolean supportsUsbHost(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        return packageManager.hasSystemFeature(PackageManager.FEATURE_USB_HOST);
    }

    @Override
    public void close() {
        stop();
    }

    /**
     * Builds an identity from the product name; String.valueOf turns a null name into the text
     * "null". It announces the identity when none is remembered or when it differs from the
     * remembered one, and only logs an equal one. The listener must already be set by scan.
     */
    public synchronized void createDevice(@NotNull UsbDevice device) {
        ThermalLog.d(TAG, "createDevice(): VendorID=" + device.getVendorId() + ", ProductID=" + device.getProductId());

        Identity newIdentity = new Identity(CommunicationInterface.USB, CameraType.FLIR_ONE, String.valueOf(device.getProductName()), null);
        if (mIdentity == null) {
            mIdentity = newIdentity;
            ThermalLog.d(TAG, "New device! onCameraFound(): " + mIdentity.toString());
            mDiscoveryListener.onCameraFound(new DiscoveredCamera(mIdentity));
        } else if (!newIdentity.equals(mIdentity)) {
            mIdentity = newIdentity;
            ThermalLog.d(TAG, "Replacing previously found device! onCameraFound(): " + mIdentity.toString());
            mDiscoveryListener.onCameraFound(new DiscoveredCamera(mIdentity));
        } else {
            ThermalLog.d(TAG, "Ignore device! The same device was already found: " + mIdentity.toString());
        }
    }

    @SuppressLint("DefaultLocale")
    private void logUsbDeviceInfo(UsbDevice deviceToLog) {
        final String deviceNameField = deviceToLog.getDeviceName();
        final String manufacturerName = deviceToLog.getManufacturerName();
        // Only the first configuration's name is logged. A device with no configurations logs an
        // empty string.
        final String configurationName = deviceToLog.getConfigurationCount() > 0 ?
            String.valueOf(deviceToLog.getConfiguration(0).getName())
            : "";

        @SuppressWarnings("SpellCheckingInspection") final String infoFormatString =
            "ManufacturerName=%1$s, VendorId=%2$d, DeviceId=%3$d, ProductId=%4$d UsbConfiguration=%5$s";
        final String deviceInfoString = String.format(infoFormatString,
            manufacturerName,
            deviceToLog.getVendorId(),
            deviceToLog.getDeviceId(),
            deviceToLog.getProductId(),
            configurationName
        );
        final String usbVersionString = deviceToLog.getVersion();
        final String message = "logUsbDeviceInfo(): "
            + deviceNameField
            + " "
            + deviceInfoString
            + " "
            + usbVersionString;
        ThermalLog.d(TAG, message);
    }

    @Nullable
    private Pair<String, UsbDevice> findFlirDevice() {
        ThermalLog.d(TAG, "findFlirDevice()");
        HashMap<String, UsbDevice> usbDeviceList = getUsbManager().getDeviceList();
        ThermalLog.d(TAG, "Found " + usbDeviceList.size() + " USB devices.");

        if (usbDeviceList.isEmpty()) {
            return null;
        }

        // Returns the first supported device in map iteration order, paired with its device-name
        // key. Unsupported and null entries are logged and skipped. HashMap order is unspecified,
        // so with several supported devices the one returned is not fixed.
        for (Map.Entry<String, UsbDevice> entry : usbDeviceList.entrySet()) {
            UsbDevice device = entry.getValue();
            if (device != null) {
                if (isFlirDevice(device.getVendorId(), device.getProductId())) {
                    ThermalLog.d(TAG, "Found FLIR device: " + entry.getKey());
                    logUsbDeviceInfo(device);
                    return new Pair<String, UsbDevice>(entry.getKey(), device);
                } else {
                    ThermalLog.d(TAG, "Found UNSUPPORTED device: " + entry.getKey());
                    logUsbDeviceInfo(device);
                }
            } else {
                ThermalLog.d(TAG, "Found NULL device: " + entry.getKey());
            }
        }
        return null;
    }

    private UsbManager getUsbManager() {
        // Fetched lazily and cached. getSystemService may return null, and poll turns that case
        // into an error.
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) uiContext.getSystemService(Context.USB_SERVICE);
        }
        return mUsbManager;
    }

    @Override
    public void poll() {

        long now = System.currentTimeMillis();
        // Example: with nextPollTime at 10000, a call at 9500 gives late = -500 and returns. A
        // call at 10200 does the work and sets the next slot to 11200, measured from the actual
        // call time.
        long late = now - nextPollTime;
        if (late < 0) {
            return; // Called too soon => skip polling

        } // Looks like there might be a new discovery event: find device and send callback

        // The deadline moves forward even when discovery is inactive.
        nextPollTime = now + EXPECTED_POLL_TIME_MS;

        ThermalLog.d(TAG, ">> poll(): discoveryActive=" + discoveryActive);
        if (discoveryActive) {
            try {
                // A missing USB service reports an error and disarms discovery. Later polls then
                // do nothing until scan is called again.
                if (getUsbManager() == null) {
                    callbackError(UsbScannerErrorCategory.Errc.CANT_INIT_SYSTEM_USB_SERVICE, "Can't get Android USB service");
                    stop();
                    return;
                }

                Pair<String, UsbDevice> deviceTuple = findFlirDevice();
                if (deviceTuple != null) {
                    ThermalLog.d(TAG, "poll(): found camera: " + deviceTuple.first);
                    // While an identity is remembered, a found device is not compared with it. A
                    // different supported camera plugged in between polls is therefore not
                    // announced until some poll finds no device and the old one is reported lost.
                    if (mIdentity == null) {
                        createDevice(deviceTuple.second);
                    } else {
                        ThermalLog.d(TAG, "poll(): ignore, because we already have found an Identity: " + mIdentity);
                    }
                } else {
                    // Loss is reported once. Clearing the identity lets the next found device be
                    // announced afresh.
                    if (mIdentity != null) {
                        ThermalLog.d(TAG, "poll(): camera lost: " + mIdentity);
                        mDiscoveryListener.onCameraLost(mIdentity);
                        mIdentity = null;
                    }
                }

                ThermalLog.d(TAG, "<< poll");
            } catch (Exception e) {
                ThermalLog.e(TAG, "Exception when calling poll(): " + e);
            }
        }
    }

    @Override
    public void scan(@NotNull DiscoveryEventListener discoveryListener) {
        ThermalLog.d(TAG, ">> scan");
        // Cleared before the host check, so even a failed scan forgets the previous camera.
        mIdentity = null;

        if (!supportsUsbHost(uiContext)) {
            // The listener is stored only after this check. On an unsupported host, callbackError
            // therefore uses the previous listener (or none on a first scan), and discovery stays
            // unarmed.
            callbackError(UsbScannerErrorCategory.Errc.USB_HOST_UNSUPPORTED, "scan(): USB host feature not supported on this device!");
            return;
        }

        discoveryActive = true;
        mDiscoveryListener = discoveryListener;

        ThermalLog.d(TAG, "<< scan");
    }

    @Override
    public void stop() {
        ThermalLog.d(TAG, ">> stop");

        discoveryActive = false;

        ThermalLog.d(TAG, "<< stop");
    }

    /**
     * Logs the text when one is given, then reports the ordinal-based code for the USB interface.
     * With no listener set, only the log remains.
     */
    private void callbackError(@NotNull UsbScannerErrorCategory.Errc errc, @Nullable String errorMessage) {
        if (errorMessage != null) {
            ThermalLog.e(TAG, errorMessage);
        }
        if (mDiscoveryListener != null) {
            mDiscoveryListener.onDiscoveryError(CommunicationInterface.USB, UsbScannerErrorCategory.createErrorCode(errc));
        }
    }
}
