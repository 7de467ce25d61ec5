package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.zentetor.thermalsdk.live.Identity;

import org.jetbrains.annotations.Nullable;

/**
 * Finds the attached USB camera that a discovery identity names.
 */
final class ConnectionUtil {

    private ConnectionUtil() {
    }

    /**
     * @return the attached camera whose product name is the identity's device id, as UsbScanner
     * names it, or null
     */
    @Nullable
    static UsbDevice findDevice(Identity identity, Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device != null && String.valueOf(device.getProductName()).equals(identity.deviceId)) {
                return device;
            }
        }
        return null;
    }

    static boolean hasWelreRaPermission(Identity identity, Context context) {
        UsbDevice device = findDevice(identity, context);
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return device != null && usbManager != null && usbManager.hasPermission(device);
    }
}
