/*
 * Static entry point that owns the single DeviceConnection and the list of DeviceCallback
 * listeners, and bridges them to native code. init marks the SDK as initialized, starts the native
 * side with the connection and the app version name, and then either simulates a device or tries a
 * real connection. release disconnects, runs native cleanup and drops the connection, so the next
 * init builds a new one. Connects and disconnects are reported through deviceDidConnect and
 * deviceDidDisconnect, which fan out to every registered callback. The remaining helpers forward
 * firmware updates and delete or copy directory trees.
 */
package com.zentetor.welrera.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.FirmwareUpdateStatusListener;
import com.zentetor.welrera.sdk.palettes.PaletteManager;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bottleneck to access the attached FLIR device.
 */
public final class WelreRa {

    public final static String TAG = WelreRa.class.getSimpleName();

    /**
     * Copy-on-write, so callbacks can be added or removed while a notify loop runs; each loop sees
     * the list as it was when it started.
     */
    public static List<DeviceCallback> mDeviceCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Guards init and release, so a repeated call of either does nothing until the other has run.
     */
    public static boolean            mIsInitialized  = false;
    public static DeviceConnection   mDeviceConnection;

    static {
        // Runs once when the class is first used, before any of the native methods declared below
        // can be reached.
        System.loadLibrary("systemimage");
    }

    public static void scanForDevices(Context appContext, boolean simulate) {

        // if we are already connected to a device, we don't support scanning for other devices
        if (mDeviceConnection != null && !mDeviceConnection.isConnected() && !mDeviceConnection.connectionInProgress()) {//not connected
            // A full restart is needed here, because init returns at once while the flag is set.
            if (mIsInitialized) {
                List<DeviceCallback> callbacks;//backup callbacks
                callbacks = mDeviceCallbacks;

                // Any notification sent through deviceDidConnect or deviceDidDisconnect while
                // release and init run goes to this empty list, so registered callbacks do not
                // receive the teardown and restart.
                mDeviceCallbacks = new CopyOnWriteArrayList<>();//clear callbacks
                release();
                init(appContext, simulate);

                mDeviceCallbacks = callbacks;//restore callbacks
            } else {
                init(appContext, simulate);
            }
        }
    }

    public static void registerDeviceCallback(DeviceCallback callback) {
        // A duplicate is not added again, but the current state is still reported to it below.
        if (!mDeviceCallbacks.contains(callback))
            mDeviceCallbacks.add(callback);

        // Reports the present state at once: a connected device with the flag false, meaning not a
        // first-time connect, or otherwise a disconnect.
        if (mDeviceConnection != null && mDeviceConnection.getDevice() != null)
            callback.onDeviceConnected(mDeviceConnection.getDevice(), false);
        else
            callback.onDeviceDisconnected();
    }

    public static void unregisterDeviceCallback(DeviceCallback callback) {
        mDeviceCallbacks.remove(callback);
    }

    public static Boolean isAcceptableDevice(Intent intent) {
        return DeviceConnection.isAcceptableDevice(intent);
    }

    public static Boolean usbDeviceAttached(Context context, Intent intent) {
        if (mDeviceConnection != null) {
            // The intent reaches the receiver only when a connection exists; the return value
            // depends only on the intent.
            mDeviceConnection.mDeviceReceiver.onReceive(context, intent);
        }

        return DeviceConnection.isAcceptableDevice(intent);
    }

    public static void init(Context context, boolean simulate) {
        Context appContext = context.getApplicationContext();

        if (!mIsInitialized) {
            mIsInitialized = true;
            PaletteManager.init(appContext);

            // A connection left from before is reused; release sets it to null, so after a release
            // a new one is created here.
            if (mDeviceConnection == null)
                mDeviceConnection = new DeviceConnection(appContext);

            // The native side gets the connection before any connect attempt, so it is running
            // when simulate or tryConnect begins.
            start(mDeviceConnection, Constants.versionNameFromContext(appContext));

            if (simulate) {
                mDeviceConnection.simulate();
            } else {
                mDeviceConnection.tryConnect(appContext);
            }
        }
    }

    public static void release() {
        if (mIsInitialized) {
            mIsInitialized = false;
            // The flag is cleared first, then the device is disconnected before native cleanup,
            // and the connection is dropped last.
            mDeviceConnection.disconnect(true);
            cleanup();

            mDeviceConnection = null;
        }
    }

    public native static void start(DeviceConnection mDeviceConnection, String versionName);
    public native static void resume();
    public native static void pause();
    public native static void cleanup();

    public native static void triggerFirmwareUpdateInterrupted();

    public static String getCameraFilesRoot() {
        return (mDeviceConnection != null) ? mDeviceConnection.getCameraFilesRoot(): null;
    }

    public static native void reloadCalib();

    public static void debug(String s) {
        System.out.println(s);
    }

    public static void deviceDidConnect(Device device) {
        for (DeviceCallback callback : mDeviceCallbacks)
            callback.onDeviceConnected(device, true /* first time connect */);
    }

    public static void deviceDidDisconnect() {
        for (DeviceCallback callback : mDeviceCallbacks)
            callback.onDeviceDisconnected();
    }

    public static void performFirmwareUpdate(String updateFilePath, FirmwareUpdateStatusListener updateStatusListener) {
        // Both failures are reported to the listener as false before returning, so the listener
        // must not be null.
        if (mDeviceConnection == null || mDeviceConnection.getDevice() == null) {
            Log.e(TAG, "performFirmwareUpdate() error - no device");
            updateStatusListener.onUpdateFinished(false);
            return;
        }
        if (updateFilePath == null) {
            Log.e(TAG, "performFirmwareUpdate() error - updateFilePath is NULL");
            updateStatusListener.onUpdateFinished(false);
            return;
        }
        mDeviceConnection.performFirmwareUpdate(updateFilePath, updateStatusListener);
    }

    public static void recursiveDelete(File fileOrDirectory) {
        // Children go first because File.delete fails on a non-empty directory. A null listing
        // skips the children, and delete results are ignored, so a missing path passes without
        // error.
        if (fileOrDirectory.isDirectory()) {
            File[] childFiles = fileOrDirectory.listFiles();
            if (childFiles != null)
                for (File child : childFiles)
                    recursiveDelete(child);
        }
        fileOrDirectory.delete();
    }

    public static void recursiveCopyDirectory(File sourceLocation , File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            // Missing target directories are created on the way down; an existing one is reused,
            // and files already in it are overwritten.
            if (!targetLocation.exists() && !targetLocation.mkdirs()) {
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            if (children == null) {
                throw new IOException("Cannot list dir " + sourceLocation.getAbsolutePath());
            }
            for (int i = 0; i < children.length; i++) {
                recursiveCopyDirectory(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
            }
        } else {
            // make sure the parent directory of the target file exists
            File directory = targetLocation.getParentFile();
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            try {
                OutputStream out = new FileOutputStream(targetLocation);
                try {
                    // Copy the bits from in stream to out stream
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; a 2500-byte file is
                    // copied as 1024, 1024 and 452 bytes.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    // The output is closed before the input, and both are closed even when the
                    // copy throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        }
    }
}
