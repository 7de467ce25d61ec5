/*
 * Connects an Android app to a USB device and passes data between it and native code. It finds an
 * attached device with a fixed vendor id, gets permission if needed, opens the device and hands it
 * to a UsbCommunicator. That communicator's delegate callbacks feed raw data into native methods.
 * Native code calls back into the private j-prefixed methods to get frame buffers, send bytes to
 * the device and report device events, which are mostly reposted to the main-thread handler for
 * the WelreRaDeviceImpl. Two volatile flags hold the connection state: mConnectionInProgress is
 * set when opening starts and cleared on failure, denial or readiness, while mIsConnected is set
 * only by jNativeReady and cleared only by onDeviceLost.
 */
package com.zentetor.welrera.sdk;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zentetor.welrera.sdk.device.BatteryState;
import com.zentetor.welrera.sdk.device.CaptureStatus;
import com.zentetor.welrera.sdk.device.Device;
import com.zentetor.welrera.sdk.device.DeviceInfo;
import com.zentetor.welrera.sdk.device.FirmwareUpdateStatusListener;
import com.zentetor.welrera.sdk.device.FrameFormat;
import com.zentetor.welrera.sdk.device.TuningState;
import com.zentetor.welrera.sdk.log.Logme;
import com.zentetor.welrera.sdk.util.Constants;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class DeviceConnection implements UsbCommunicator.Delegate {
    /**
     * Static, so every instance shares it. It is set by performFirmwareUpdate(String, listener)
     * and read by the firmware callbacks; when it is null, success is shown as a toast and step
     * info is dropped.
     */
    public static FirmwareUpdateStatusListener mFirmwareUpdateStatusListener;
    /**
     * Null means not registered. connect and tryConnect register it on first use, and only
     * disconnect(true) unregisters and clears it.
     */
    public UsbDeviceConnectionReceiver mDeviceReceiver;
    /**
     * One instance is created up front and registered both in registerConnectionReceiver and in
     * requestDevicePermission; it unregisters itself when a permission result arrives.
     */
    public UsbPermissionReceiver mPermissionReceiver = new UsbPermissionReceiver();

    /**
     * Written on the worker thread started by jNativeReady; null when neither the cache nor the
     * device gave a calibration folder.
     */
    public String mCameraFilesRoot;
    public Context mContext;
    /**
     * Callbacks arriving on native or USB threads post here, so device listeners and
     * connect/disconnect notifications run on the main thread.
     */
    public Handler mUiHandler;
    public UsbCommunicator mCommunicator;
    public WelreRaDeviceImpl mDevice;

    /**
     * isWelreRa matches devices on this vendor id alone, so any product id is accepted.
     */
    public static final int USB_VENDOR_ID = 2507;
    public static final String TAG = "DeviceConnection";
    public static final int NATIVE_SPOT = 0;
    public static final int NATIVE_BOX = 1;
    public static final int NATIVE_CIRCLE = 2;
    public static final int NATIVE_LINE = 3;

    /**
     * jCreateFrame fills the slot after mCurrentFrameIndex, so the slot one past the current index
     * always holds the oldest frame, the one whose buffers the j-getters reuse.
     */
    public WelreRaFrameImpl[] mFrames = new WelreRaFrameImpl[10];  // ring buffer for frame objects
    /**
     * Starts at 0 with every slot empty, so getCurrentFrame returns null until native code first
     * calls jCreateFrame.
     */
    public int mCurrentFrameIndex = 0;

    @SuppressWarnings("FieldCanBeLocal")
    public volatile boolean mIsConnected = false;
    @SuppressWarnings("FieldCanBeLocal")
    public volatile boolean mConnectionInProgress = false;

    /**
     * Battery updates that arrive before mIsConnected is true are held here; only the latest value
     * is kept, and jNativeReady delivers it once after deviceDidConnect.
     */
    public BatteryState pendingBatteryState = null;
    /**
     * -1 means no percentage is pending, as null does for the state above.
     */
    public int pendingBatteryPercentage = -1;

    /**
     * The application context is kept, so the object outlives no Activity; it is used for
     * receivers, the USB service, resources and toasts.
     */
    public DeviceConnection(Context context) {
        mContext = context.getApplicationContext();
        mUiHandler = new Handler(Looper.getMainLooper());
    }

    public boolean connectionInProgress() {
        return mConnectionInProgress;
    }

    /**
     * Returns the text after the last slash, e.g. "/data/fw/update.bin" gives "update.bin"; a path
     * without a slash gives null, which is passed on to the native update as the file name.
     */
    private String extractFilenameFromPath(String filePath) {
        int index = filePath.lastIndexOf('/');
        if (index < 0) return null;
        return filePath.substring(index+1);
    }

    /**
     * The listener is stored before the native update starts, so step and finish callbacks fired
     * during the update find it; passing null clears a listener set earlier.
     */
    public void performFirmwareUpdate(String filePath, FirmwareUpdateStatusListener listener){
        mFirmwareUpdateStatusListener=listener;
        performFirmwareUpdate(filePath, extractFilenameFromPath(filePath));
    }

    /**
     * The choice rests only on whether the per-serial folder exists. On a cache hit the native
     * side loads from that folder and its path is returned; otherwise the native read returns the
     * path, or null when it fails. This blocks, so jNativeReady calls it off the main thread.
     */
    private String getPathToCalibrationFiles(String serialNumber) {
        String cameraFilesPath = Constants.getCameraFilesPath(mContext) + serialNumber + "/";
        File cameraFiles = new File(cameraFilesPath);
        String pathToCameraFiles = null;

        if (cameraFiles.exists()) {
            // there exists calibration data for this camera in cache
            Logme.d(TAG, "Calibration files for serial number " + serialNumber + " exist in cache");
            pathToCameraFiles = cameraFilesPath;
            loadCalibrationFromCache(cameraFilesPath);
        } else {
            // we need to read calibration data from device
            Logme.d(TAG, "Calibration files for serial number " + serialNumber + " need to be read");
            pathToCameraFiles = readCalibrationData(serialNumber);
        }

        return pathToCameraFiles;
    }

    /**
     * Registers the receivers on the first call, then starts connecting to the first matching
     * device. It returns true as soon as a device is found, even while permission is still
     * pending, because the rest then happens in UsbPermissionReceiver. Any exception clears the
     * in-progress flag and is rethrown.
     */
    public boolean connect() throws Exception {
        try {
            if (mDeviceReceiver == null) {
                registerConnectionReceiver();
            }
            UsbDevice foundDevice = findDevice();
            if (foundDevice != null) {
                connectIfPossible(foundDevice);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            mConnectionInProgress = false;
            throw e;
        }
    }

    /**
     * Same as connect, but failures are absorbed by tryConnect(Context, UsbDevice), which logs
     * them and clears the in-progress flag. The result only says whether a device was found, and
     * context is used for toasts.
     */
    public boolean tryConnect(Context context) {
        boolean deviceFound = true;

        if (mDeviceReceiver == null) {
            registerConnectionReceiver();
        }

        UsbDevice foundDevice = findDevice();

        if (foundDevice != null) {
            tryConnect(context, foundDevice);
        } else {
            deviceFound = false;
        }

        return deviceFound;
    }

    /**
     * The stream is stopped and the communicator closed before loss is reported, and loss is
     * reported only if native readiness was reached. The detach receiver passes false so the
     * receivers stay registered for the next attach.
     */
    public void disconnect(boolean unregisterReceiver) {
        if (mCommunicator != null) {
            stopFrames();
            mCommunicator.close();
        }

        if (mIsConnected) {
            onDeviceLost();
        }

        if (mDeviceReceiver != null && unregisterReceiver) {
            mContext.unregisterReceiver(mDeviceReceiver);
            mDeviceReceiver = null;
        }
    }

    public static boolean isWelreRa(UsbDevice device){
        int vendorId = device.getVendorId();
        return vendorId == USB_VENDOR_ID;
    }

    /**
     * False when the intent carries no device extra.
     */
    public static Boolean isAcceptableDevice(Intent intent) {
        boolean isAcceptableDevice = false;
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (device != null){
            isAcceptableDevice = isWelreRa(device);
        }
        return isAcceptableDevice;
    }

    /**
     * Returns the first match in the manager's map, so with several matching devices the map's
     * iteration order decides; null when the USB service is unavailable or nothing matches.
     */
    private UsbDevice findDevice() {
        UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (manager == null) return null;

        Map<String, UsbDevice> deviceList = manager.getDeviceList();

        UsbDevice found = null;

        if (deviceList != null){
            for (UsbDevice device : deviceList.values()) {
                if (isWelreRa(device)){
                    found = device;
                    break;
                }
            }
        }

        return found;
    }

    /**
     * Attach/detach and permission receivers are registered together here.
     */
    private void registerConnectionReceiver(){
        mDeviceReceiver = new UsbDeviceConnectionReceiver();
        IntentFilter usbStateChangeFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbStateChangeFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        mContext.registerReceiver(mDeviceReceiver, usbStateChangeFilter);

        mContext.registerReceiver(mPermissionReceiver, new IntentFilter(UsbPermissionReceiver.ACTION_USB_PERMISSION));
    }

    /**
     * With permission already granted the device is opened at once; otherwise the request is
     * asynchronous and opening continues in UsbPermissionReceiver.onReceive if the user grants it.
     */
    private void connectIfPossible(UsbDevice device) throws Exception {
        UsbManager usbManager;
        usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        if (usbManager.hasPermission(device)){
            connect(usbManager, device);
        } else{
            requestDevicePermission(usbManager, device);
        }
    }

    /**
     * The broadcast intent carries the same custom action the receiver filters on, so the system's
     * reply, with its device and granted extras, reaches mPermissionReceiver.
     */
    private void requestDevicePermission(UsbManager usbManager, UsbDevice device) {
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(UsbPermissionReceiver.ACTION_USB_PERMISSION), 0);
        IntentFilter permissionIntentFilter = new IntentFilter(UsbPermissionReceiver.ACTION_USB_PERMISSION);
        mContext.registerReceiver(mPermissionReceiver, permissionIntentFilter);

        usbManager.requestPermission(device, permissionIntent);
    }

    public WelreRaFrameImpl getCurrentFrame() {
        return mFrames[mCurrentFrameIndex];
    }

    /**
     * Wraps any int into 0..length-1, negatives included: with length 10, 12 gives 2 and -1 gives
     * (-1 % 10 + 10) % 10 = 9.
     */
    private int getFrameIndex(int newFrameIndex) {
        return (newFrameIndex % mFrames.length + mFrames.length) % mFrames.length;
    }

    /**
     * Reads the slot after the current one, the oldest frame still held (created nine frames
     * earlier with ten slots), and returns its buffer for the format; null when that slot is empty
     * or has nothing stored for the format.
     */
    private Object getOldFrameData(FrameFormat format) {
        int oldFrameIndex = getFrameIndex(mCurrentFrameIndex + 1);
        WelreRaFrameImpl oldFrame = mFrames[oldFrameIndex];
        if (oldFrame != null) {
            Object oldImage = oldFrame.getFrameData(format);
            if (oldImage != null) {
                return oldImage;
            }
        }
        return null;

    }

    /**
     * ARGB_8888 uses four bytes per pixel, so a 160x120 bitmap takes 76800 bytes.
     */
    private Bitmap jCreateBitmap(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    // The following methods are called from JNI via the callback mechanism
    @SuppressWarnings({"unused", "SuspiciousNameCombination"})
    private void jCreateFrame() {
        // Replaces the oldest frame with an empty one and makes it current; later reuse lookups
        // then look one slot further on.
        int i = getFrameIndex(mCurrentFrameIndex + 1);
        mFrames[i] = new WelreRaFrameImpl();
        mCurrentFrameIndex = i;
    }

    @SuppressWarnings({"unused"})
    private void jSendDataToDevice(byte[] data, int protocol) {
        // Data is dropped until mIsConnected is set. The protocol int is a ProtocolType ordinal,
        // the same encoding onDataReceived uses in the other direction.
        if (!isConnected()) return;
        mCommunicator.sendDataToDevice(data, UsbCommunicator.ProtocolType.values()[protocol]);
    }

    @SuppressWarnings("unused")
    private Bitmap jGetFrameBitmap(int frameFormat, int w, int h) {
        // frameFormat is a FrameFormat ordinal.
        FrameFormat format = FrameFormat.values()[frameFormat];
        Bitmap bitmap = null;
        // The old bitmap is reused only when width and height both match; either way the bitmap is
        // stored on the current frame under its format and returned for native code to fill.
        Object oldImage = getOldFrameData(format);
        if (oldImage != null) {
            bitmap = (Bitmap) oldImage;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width != w || height != h) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = jCreateBitmap(w, h);
        }
        getCurrentFrame().setFrameData(format, bitmap);
        return bitmap;
    }

    @SuppressWarnings("unused")
    private Object jGetFrameData(int frameFormat, int length) {
        FrameFormat format = FrameFormat.values()[frameFormat];
        // Re-use data if it exists from a previous frame and has right size
        Object oldImage = getOldFrameData(format);
        // An old array is reused only when its length equals length; otherwise null is stored on
        // the current frame and returned, since this method allocates nothing itself.
        if (oldImage != null && Array.getLength(oldImage) != length) {
            oldImage = null;
        }
        Object newImage = oldImage;
        getCurrentFrame().setFrameData(format, newImage);
        return newImage;
    }

    @SuppressWarnings("unused")
    private Bitmap[] jGetPreviewArray(int pipCount) {
        Bitmap[] array = (Bitmap[]) getOldFrameData(FrameFormat.PALETTE_PREVIEW);
        if (array == null || array.length != pipCount) {
            array = new Bitmap[pipCount];
        }
        getCurrentFrame().setFrameData(FrameFormat.PALETTE_PREVIEW, array);
        return array;
    }

    @SuppressWarnings("unused")
    private void jDidFinishCapturingPhoto(final int status) {
        if (!isConnected()) return;
        final CaptureStatus captureStatus = CaptureStatus.values()[status];
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.onPhotoCaptured(captureStatus);
            }
        });
    }

    @SuppressWarnings("unused")
    private void jForceFFCCallback(final boolean success) {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.onCalibrationPerformed(success);
            }
        });
    }

    @SuppressWarnings("unused")
    private void jBatteryPercentageDidChange(final int percentage) {
        if (mIsConnected) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDevice != null) {
                        mDevice.onBatteryPercentageReceived(percentage);
                    }
                }
            });
        } else {
            pendingBatteryPercentage = percentage;
        }
    }

    @SuppressWarnings("unused")
    private void jBatteryChargingStateDidChange(int newState) {
        final BatteryState state = BatteryState.valueOf(newState);
        if (mIsConnected) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mDevice != null) {
                        mDevice.onBatteryStateReceived(state);
                    }
                }
            });
        } else {
            pendingBatteryState = state;
        }
    }

    @SuppressWarnings("unused")
    private void jNativeReady() {
        mDevice = new WelreRaDeviceImpl(mContext);
        mIsConnected = true;
        mConnectionInProgress = false;

        // We need the serial number to load cached camera files or to read them from the device
        DeviceInfo deviceInfo = mDevice.getDeviceInfo();
        if (deviceInfo != null) {
            final String serialNumber = deviceInfo.SERIAL;
            if (serialNumber != null){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // get calibration files from cache or from device
                        mCameraFilesRoot = getPathToCalibrationFiles(serialNumber);
                        startFrames();
                        mUiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                boolean isOperational = mDevice.getDeviceInfo().MODE.equals("OPERATIONAL");
                                if (mCameraFilesRoot == null && isOperational) {
                                    Toast.makeText(mContext, R.string.error_load_calib, Toast.LENGTH_SHORT).show();
                                }
                                WelreRa.deviceDidConnect(mDevice);
                                if (pendingBatteryPercentage != -1) {
                                    mDevice.onBatteryPercentageReceived(pendingBatteryPercentage);
                                    pendingBatteryPercentage = -1;
                                }
                                if (pendingBatteryState != null) {
                                    mDevice.onBatteryStateReceived(pendingBatteryState);
                                    pendingBatteryState = null;
                                }
                            }
                        });
                    }
                }).start();
            } else {
                Logme.e(TAG, "Could not get serial number");
            }
        } else {
            Logme.e(TAG, "Could not get device info");
        }
    }

    @SuppressWarnings("unused")
    private void jNotifyDisconnected() {
        onDeviceLost();
    }

    @SuppressWarnings("unused")
    private void jFrameStreamControlRequest(boolean start) {
        if (start){
            mCommunicator.startFrames();
        } else{
            mCommunicator.stopFrames();
        }
    }

    @SuppressWarnings("unused")
    private void jDidReceiveFrame() {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.onFrameReceived(getCurrentFrame());
            }
        });
    }

    @SuppressWarnings("unused")
    private void jNotifyToContinueFirmwareUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) { }
                continueFirmwareUpdateProcessAfterReboot();
            }
        }).start();
    }

    @SuppressWarnings("unused")
    private void jNotifyToFinishFirmwareUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ignored) { }
                finishFirmwareUpdateProcessAfterReboot();
            }
        }).start();
    }

    @SuppressWarnings("unused")
    private void jTuningStateDidChange(int newStateId) {
        if (!isConnected()) return;
        final TuningState state = TuningState.values()[newStateId];
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.onTuningStateChanged(state);
            }
        });
    }

    @SuppressWarnings("unused")
    private void jFirmwareUpdateFinished(boolean success) {
        //The listener may be null if no listener was given
        if (mFirmwareUpdateStatusListener != null)
            mFirmwareUpdateStatusListener.onUpdateFinished(success);
        else if (success) {
            Toast.makeText(mContext, "Success", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unused")
    private void jFirmwareUpdateStepInfo(int infoType) {
        //The listener may be null if no listener was given
        if (mFirmwareUpdateStatusListener != null)
            mFirmwareUpdateStatusListener.onUpdateStepInfo(infoType);
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodGuiStateChanged(int newStateId) {
        if (!isConnected()) return;
        final RoseprodGuiState state = RoseprodGuiState.values()[newStateId];
        Logme.d(TAG, "jRoseprodGuiStateDidChange: " + state.name());
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodError(int errorCode) {
        if (!isConnected()) return;

        Logme.d(TAG, "jRoseprodError: " + errorCode);

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodGuiTextChanged(final String text) {
        Logme.d(TAG, "jRoseprodGuiTxt: " + text);
        if (!isConnected()) return;

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodGuiPositionChanged(final int pos) {
        if (!isConnected()) return;

        Logme.d(TAG, "jRoseprodGuiPositionDidChange: " + pos);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodLeptonUptimeChanged(final int uptime) {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodInitialChecks() {
        Logme.d(TAG, "jRoseprodInitialChecks");
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodDeleteFactoryMode() {
        if (!isConnected()) return;
        Logme.d(TAG, "jRoseprodDeleteFactoryMode: ");
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodCheckVersions() {
        Logme.d(TAG, "jRoseprodCheckVersions");
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings({"unused", "UnusedParameters"})
    private void jRoseprodSaveToDevice() {
        if (!isConnected()) return;
        Logme.d(TAG, "jRoseprodSaveToDevice");
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @SuppressWarnings("unused")
    private void jPanoramaStatusUpdated(final int newStatusId) {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.reportPanoramaStatus(newStatusId);
            }
        });
    }

    @SuppressWarnings("unused")
    private void jPanoramaProgressUpdated(final float progress) {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.reportPanoramaProgress(progress);
            }
        });
    }

    @SuppressWarnings("unused")
    private void jPanoramaCompleted(final Bitmap pano) {
        if (!isConnected()) return;
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                mDevice.reportPanoramaCompleted(pano);
            }
        });
    }




    // Communication callback methods

    @Override
    public void onDataReceived(byte[] data, UsbCommunicator.ProtocolType usbProtocol) {
        // Incoming bytes go to native code with the protocol as an ordinal, the encoding
        // jSendDataToDevice decodes.
        receivedIncomingData(data, usbProtocol.ordinal());
    }

    /**
     * Availability changes from the communicator go straight to native code, which may later call
     * jNativeReady or jNotifyDisconnected.
     */
    @Override
    public void onCommunicationAvailabilityChange(boolean connected) {
        deviceConnectionDidChange(connected);
    }

    /**
     * numBytes gives how many bytes of the buffer are valid.
     */
    @Override
    public void onDataReceived(ByteBuffer data, int numBytes, UsbCommunicator.ProtocolType usbProtocol) {
        receivedIncomingBuffer(data, numBytes, usbProtocol.ordinal());
    }

    /**
     * The in-progress flag is set first; a null connection throws, which the callers handle. A new
     * communicator is built only when none exists or the current one is not connected; otherwise
     * the second connection is closed and the flag cleared, so a repeat attach never replaces a
     * live link.
     */
    private void connect(UsbManager usbManager, UsbDevice device) throws Exception {
        mConnectionInProgress = true;
        UsbDeviceConnection connection = usbManager.openDevice(device);

        if (connection == null) {
            throw new RuntimeException("Failed to connect to device for unknown reason");
        } else if (mCommunicator == null || !mCommunicator.connected) {
            mCommunicator = new UsbCommunicator(device, connection, this);
            mCommunicator.connect();
        } else {
            connection.close();
            mConnectionInProgress = false;
        }
    }

    /**
     * Exceptions are logged; a message containing "Unable to claim USB interface" gets a toast
     * asking the user to reconnect. The in-progress flag is cleared in every failure case.
     */
    private void tryConnect(Context context, UsbDevice device) {
        try {
            connectIfPossible(device);
        } catch (Exception e) {

            Log.d("usb", "["+e.getMessage()+"]");

            if (e.getMessage().contains("Unable to claim USB interface")){
                Toast.makeText(context, "Please reconnect the FLIR ONE", Toast.LENGTH_LONG).show();
            }

            mConnectionInProgress = false;
        }
    }

    /**
     * mIsConnected is cleared before release, so the isConnected-guarded callbacks stop posting to
     * the device; the disconnect notice runs on the main thread.
     */
    private void onDeviceLost() {
        Logme.d(TAG, "onDeviceLost()");
        mIsConnected = false;

        if (mDevice != null) {
            mDevice.release();
        }

        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                WelreRa.deviceDidDisconnect();
            }
        });
    }

    /**
     * Null unless connected, even though mDevice is kept after a loss.
     */
    public Device getDevice(){
        if (!isConnected()) return null;
        return mDevice;
    }

    public boolean isConnected(){
        return mIsConnected;
    }

    public String getCameraFilesRoot(){
        return mCameraFilesRoot;
    }

    // Simulation of connecting to a device

    public void simulate(){
        // A communicator with no USB device is fed from the bundled sample-frames resource; its
        // data comes back through the same delegate methods, so native code handles it as device
        // traffic.
        mCommunicator = new UsbCommunicator(this);
        Resources res = mContext.getResources();
        java.io.InputStream frameSource = res.openRawResource(R.raw.sampleframes);
        mCommunicator.connectSimulatedDevice(frameSource);
    }

    // Broadcast receiver for incoming intents to access a USB device

    private final class UsbPermissionReceiver extends BroadcastReceiver {
        /**
         * Must match the action in the PendingIntent and in both filters, or the permission reply
         * is never received.
         */
        public static final String ACTION_USB_PERMISSION = "com.zentetor.welrera.USB_PERMISSION";

        /**
         * Unregisters itself before handling, so each registration serves one reply. A grant with
         * a device goes to tryConnect; a denial only clears the in-progress flag.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, ACTION_USB_PERMISSION)){
                mContext.unregisterReceiver(mPermissionReceiver);
                synchronized (this){
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)){
                        if (device != null){
                            tryConnect(context , device);
                        }
                    } else{
                        mConnectionInProgress = false;
                    }
                }
            }
        }
    }

    // Broadcast receiver for USB connection status

    protected final class UsbDeviceConnectionReceiver extends BroadcastReceiver {
        /**
         * Devices that fail the vendor check are ignored. Attach tries to connect using the
         * receiving context for toasts; detach disconnects but keeps the receivers registered.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

            if (isAcceptableDevice(intent)){

                if (TextUtils.equals(action, UsbManager.ACTION_USB_DEVICE_ATTACHED)) {
                    tryConnect(context, device);
                } else if (TextUtils.equals(action, UsbManager.ACTION_USB_DEVICE_DETACHED)) {
                    disconnect(false);
                }
            }
        }
    }

    /**
     * The returned path becomes mCameraFilesRoot; null means no calibration folder.
     */
    public native String readCalibrationData(String serialNumber);
    public native void loadCalibrationFromCache(String calibrationDataPath);
    public native void receivedIncomingData(byte[] data, int usbProtocol);
    public native void receivedIncomingBuffer(ByteBuffer data, int numBytes, int usbProtocol);
    public native void deviceConnectionDidChange(boolean connected);
    public native void performFirmwareUpdate(String filePath, String fileName);
    public native void continueFirmwareUpdateProcessAfterReboot();
    public native void finishFirmwareUpdateProcessAfterReboot();
    public native void startFrames();
    public native void stopFrames();

    /**
     * Extracts the zip bytes into the per-serial folder that getPathToCalibrationFiles checks, so
     * a later connection with the same serial loads from cache; returns that folder path.
     */
    @SuppressWarnings("unused")
    public String jUpdateCameraFiles(byte[] inputFile, String serialNumber) throws IOException {
        ByteArrayInputStream inputFileStream = new ByteArrayInputStream(inputFile);

        ZipInputStream inputStream = new ZipInputStream(inputFileStream);
        String cameraFilesRoot = Constants.getCameraFilesPath(mContext) + serialNumber + "/";
        // The canonical root with a trailing separator makes the prefix test exact: "/cam/ABC1/"
        // is not a prefix of "/cam/ABC12/x", and an entry such as "../x" resolves outside and is
        // skipped.
        String rootPath = new File(cameraFilesRoot).getCanonicalPath() + File.separator;

        ZipEntry zipEntry;

        try {
        while ((zipEntry = inputStream.getNextEntry()) != null)
        {
            // skip entries that would end up outside the camera files folder
            if (!new File(cameraFilesRoot + zipEntry.getName()).getCanonicalPath().startsWith(rootPath)) {
                continue;
            }

            // handle folders
            if (zipEntry.isDirectory()){
                // mkdirs also creates any missing parent folders of the entry.
                File dir = new File(cameraFilesRoot + zipEntry.getName());
                if(!dir.isDirectory()){
                    dir.mkdirs();
                }
                continue;
            }

            // check to see if parent folder exists. If not, we'll construct it.
            File entry = new File(cameraFilesRoot + zipEntry.getName());
            File parent = entry.getParentFile();

            // Covers archives that list a file before its folder entry, or have no folder entries
            // at all.
            if(parent != null && !parent.isDirectory()){
                parent.mkdirs();
            }

            // handle file
            FileOutputStream outputStream = new FileOutputStream(cameraFilesRoot + zipEntry.getName());
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            try {
                // ZipInputStream.read returns -1 at the end of the current entry, not of the
                // archive, so this loop copies exactly one file.
                byte[] buffer = new byte[4096];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    bufferedOutputStream.write(buffer, 0, length);
                }
                // Closing the entry skips any unread bytes so the next getNextEntry starts
                // cleanly.
                inputStream.closeEntry();
                bufferedOutputStream.flush();
            } finally {
                // Closed in finally so the file handle is released even when a write fails; the
                // outer finally closes the zip stream the same way.
                bufferedOutputStream.close();
            }
        }
        } finally {
            inputStream.close();
        }

        // Returns the non-canonical path with its trailing slash, the same form
        // getPathToCalibrationFiles builds.
        return cameraFilesRoot;
    }
}
