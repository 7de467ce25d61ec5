/*
 * Wraps an Android UsbDeviceConnection and passes each call straight to it, so the USB driver code
 * works through this class rather than the platform object. get exposes the wrapped connection for
 * calls the wrapper does not cover.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;

/**
 * The opened connection to a USB camera, as the USB driver uses it.
 */
class FLIRUsbDeviceConnection {
    private final UsbDeviceConnection connection;

    FLIRUsbDeviceConnection(UsbDeviceConnection connection) {
        this.connection = connection;
    }

    UsbDeviceConnection get() {
        return connection;
    }

    boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return connection.claimInterface(usbInterface, force);
    }

    boolean releaseInterface(UsbInterface usbInterface) {
        return connection.releaseInterface(usbInterface);
    }

    /**
     * Returns the number of bytes moved, or a negative value on failure, as the platform call
     * does; timeout is in milliseconds.
     */
    int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        return connection.bulkTransfer(endpoint, buffer, offset, length, timeout);
    }

    int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
    }

    UsbRequest requestWait() {
        return connection.requestWait();
    }

    void close() {
        connection.close();
    }
}
