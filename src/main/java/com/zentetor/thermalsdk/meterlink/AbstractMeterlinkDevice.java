/*
 * Base for a meter device reached over Bluetooth whose incoming bytes are handled by a native
 * layer addressed through a long handle. connect creates that handle once and stores the transfer
 * listener, and the j-prefixed callback methods forward errors, progress, log readings, sensor
 * polls and JPEG images to that listener. The device's Bluetooth address serves as the identity
 * for equals and hashCode and as the StoreManager key for the custom name. Subclasses supply the
 * transport details through isBleDevice and disconnect.
 */
package com.zentetor.thermalsdk.meterlink;

import com.zentetor.thermalsdk.meterlink.model.DataReading;
import com.zentetor.thermalsdk.meterlink.model.MeterFileType;
import com.zentetor.thermalsdk.meterlink.model.SensorPoll;

public abstract class AbstractMeterlinkDevice {
    private final StoreManager mStoreManager;
    protected final FlirBluetoothDevice mDevice;
    protected boolean mIsConnected;
    protected boolean mIsConnecting;
    /**
     * Zero means there is no native layer yet; connect replaces it with the handle from
     * initNativeLayer, and parseFrame and doNativeCleanup take it as their first argument.
     */
    protected long mNativeObjectReference = 0;
    /**
     * Assigned only in connect within this class; the callbacks below call it without a null
     * check, so they depend on connect having run first.
     */
    protected OnMeterlinkTransferEventListener mOnMeterlinkTransferEventListener;
    protected MeterlinkRawPacketListener mMeterlinkRawPacketListener;

    public AbstractMeterlinkDevice(final FlirBluetoothDevice device, final StoreManager storeManager) {
        mDevice = device;
        mStoreManager = storeManager;
    }

    public abstract boolean isBleDevice();

    public abstract void disconnect();

    public static native void parseFrame(long nativeObjectReference, byte[] data, int size);

    public static native void doNativeCleanup(long nativeObjectReference);

    public native long initNativeLayer();

    public void jTriggerMeterlinkExceptionFromNative(final int errorCode) {
        final MeterlinkException exception;
        // Codes 0 to 3 map to specific parse errors; any other value, such as 7 or -1, becomes
        // PARSE_ERROR_UNKNOWN_ERROR.
        switch (errorCode) {
            case 0: exception = new MeterlinkException(MeterlinkExceptionType.PARSE_ERROR_INVALID_TYPE); break;
            case 1: exception = new MeterlinkException(MeterlinkExceptionType.PARSE_ERROR_UNINITIALIZED_DEVICE); break;
            case 2: exception = new MeterlinkException(MeterlinkExceptionType.PARSE_ERROR_BAD_PARAMETER); break;
            case 3: exception = new MeterlinkException(MeterlinkExceptionType.PARSE_ERROR_BAD_JPEG); break;
            default: exception = new MeterlinkException(MeterlinkExceptionType.PARSE_ERROR_UNKNOWN_ERROR); break;
        }
        // Both flags are cleared before the listener is told, so isConnected and isConnecting
        // already read false inside onConnectionError.
        mIsConnected = false;
        mIsConnecting = false;
        mOnMeterlinkTransferEventListener.onConnectionError(exception);
    }

    public void jReceivedTransferProgressFromNative(final int type, final int packetNumber, final int maxPackets) {
        // The type is used as an index into MeterFileType.values(); an out-of-range value such as
        // -1 falls back to LOG instead of throwing.
        mOnMeterlinkTransferEventListener.onProgress((type >= 0 && type < MeterFileType.values().length) ? MeterFileType.values()[type] : MeterFileType.LOG, packetNumber, maxPackets);
    }

    public void jReceivedParsedLogReadingFromNative(final DataReading reading) {
        mOnMeterlinkTransferEventListener.onLogReadingReceived(reading);
    }

    public void jReceivedParsedDataFromNative(final SensorPoll pollData) {
        mOnMeterlinkTransferEventListener.onDataReceived(pollData);
    }

    public void jReceivedJpegImageFromNative(final byte[] image) {
        mOnMeterlinkTransferEventListener.onJpegImageReceived(image);
    }

    public String getDefaultName() {
        if (mDevice != null) {
            String btDeviceName = mDevice.getName();
            // Falls back to the Bluetooth address when the device reports no name; returns null
            // only when no device was given.
            return ((btDeviceName == null) ? mDevice.getAddress() : btDeviceName);
        } else {
            return null;
        }
    }

    public String getCustomName() {
        return mStoreManager.getCustomDeviceName(generatePreferenceKey());
    }

    public boolean isConnected() {
        return mIsConnected;
    }

    public boolean isConnecting() {
        return mIsConnecting;
    }

    public void connect(final OnMeterlinkTransferEventListener onMeterlinkTransferEventListener) {//create JNI binding
        // Repeated connect calls reuse the existing native handle instead of creating another one.
        if (mNativeObjectReference == 0) { //create new native reference
            mNativeObjectReference = initNativeLayer();
        }
        mOnMeterlinkTransferEventListener = onMeterlinkTransferEventListener;
        mIsConnecting = true;
    }

    public String getAddress() {
            if (mDevice != null) {
                return mDevice.getAddress();
            } else {
                return null;
            }
    }

    /**
     * Generates the key that will be used by the store manager to access the settings associated to this device.
     *
     * @return Unique identifier for this device.
     * @throws NullPointerException If device's address is NULL.
     */
    private String generatePreferenceKey() {
        final String key = getAddress();
        if (key == null) {
            // Because of this, getCustomName and setCustomName both throw NullPointerException
            // when there is no device or its address is null.
            throw new NullPointerException("BluetoothDevice address is NULL!");
        }
        return key;
    }

    public void setCustomName(final String name) {
        //Store manager will internally handle the saving of the device's name based on its unique address.
        mStoreManager.storeCustomDeviceName(generatePreferenceKey(), name);
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof AbstractMeterlinkDevice) {
            AbstractMeterlinkDevice otherDevice = (AbstractMeterlinkDevice) object;
            return (getAddress().equals(otherDevice.getAddress()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        final String address = getAddress();
        // Returns 0 when there is no address and otherwise hashes the address, matching equals,
        // which compares addresses.
        return (address == null) ? 0 : address.hashCode();
    }

    public void setRawPacketListener(final MeterlinkRawPacketListener meterlinkRawPacketListener) {
        mMeterlinkRawPacketListener = meterlinkRawPacketListener;
    }
}
