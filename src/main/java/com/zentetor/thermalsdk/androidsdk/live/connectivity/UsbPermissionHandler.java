/*
 * Checks and requests Android USB permission for a camera identity. ConnectionUtil looks up the
 * device. When permission is not yet held, a one-shot broadcast receiver waits for the system's
 * answer to requestPermission. Results reach the caller through UsbPermissionListener: granted,
 * denied, or an error when the device or the USB service is missing.
 */
package com.zentetor.thermalsdk.androidsdk.live.connectivity;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.zentetor.thermalsdk.live.CommunicationInterface;
import com.zentetor.thermalsdk.live.Identity;

/**
 * Asks the user for permission to use an attached USB camera and reports the answer.
 */
public class UsbPermissionHandler {

    /**
     * The receiver's filter and the PendingIntent use this same action, so the system's answer
     * comes back to this class.
     */
    private static final String ACTION_USB_PERMISSION = "com.zentetor.thermalsdk.USB_PERMISSION";

    public interface UsbPermissionListener {
        enum ErrorType {
            DEVICE_UNAVAILABLE_WHEN_ASKED_PERMISSION
        }

        void permissionGranted(Identity identity);

        void permissionDenied(Identity identity);

        void error(ErrorType errorType, Identity identity);
    }

    /**
     * True only for identities that connect over USB; null gives false.
     */
    public static boolean isWelreRa(Identity identity) {
        return identity != null && identity.communicationInterface == CommunicationInterface.USB;
    }

    public static boolean hasWelreRaPermission(Identity identity, Context context) {
        return ConnectionUtil.hasWelreRaPermission(identity, context);
    }

    public void requestWelreRaPermisson(final Identity identity, Context context, final UsbPermissionListener listener) {
        // The receiver stays registered until the answer comes, so it is tied to the application
        // context, which outlives the caller's context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UsbDevice device = ConnectionUtil.findDevice(identity, appContext);
        UsbManager usbManager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
        if (device == null || usbManager == null) {
            listener.error(UsbPermissionListener.ErrorType.DEVICE_UNAVAILABLE_WHEN_ASKED_PERMISSION, identity);
            return;
        }
        // Permission is already granted, so the listener is told at once and no dialog or receiver
        // is used.
        if (usbManager.hasPermission(device)) {
            listener.permissionGranted(identity);
            return;
        }
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The receiver unregisters itself on the first answer, so each request gets one
                // callback.
                appContext.unregisterReceiver(this);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    listener.permissionGranted(identity);
                } else {
                    listener.permissionDenied(identity);
                }
            }
        }, new IntentFilter(ACTION_USB_PERMISSION));
        // The intent is limited to this package. On Android 12 and later a PendingIntent must
        // declare whether it is mutable, and FLAG_MUTABLE lets the system add
        // EXTRA_PERMISSION_GRANTED.
        usbManager.requestPermission(device, PendingIntent.getBroadcast(appContext, 0,
                new Intent(ACTION_USB_PERMISSION).setPackage(appContext.getPackageName()),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
    }
}
