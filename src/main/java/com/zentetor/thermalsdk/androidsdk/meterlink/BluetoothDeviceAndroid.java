/*
 * Wraps an Android BluetoothDevice for the Meterlink layer and makes it Parcelable by writing the
 * wrapped device as a nested parcelable. CREATOR reads it back with BluetoothDevice's class
 * loader, so writeToParcel and createFromParcel must stay in step.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.meterlink.FlirBluetoothDevice;

/**
 * An Android Bluetooth device found by Meterlink discovery.
 */
@SuppressLint("MissingPermission")
public final class BluetoothDeviceAndroid implements FlirBluetoothDevice {

    private final BluetoothDevice mDevice;

    public BluetoothDeviceAndroid(BluetoothDevice device) {
        mDevice = device;
    }

    public static final Creator<BluetoothDeviceAndroid> CREATOR = new Creator<BluetoothDeviceAndroid>() {
        @Override
        public BluetoothDeviceAndroid createFromParcel(Parcel in) {
            // The class loader passed in must be able to load BluetoothDevice, so the framework
            // class's own loader is used.
            return new BluetoothDeviceAndroid(in.readParcelable(BluetoothDevice.class.getClassLoader()));
        }

        @Override
        public BluetoothDeviceAndroid[] newArray(int size) {
            return new BluetoothDeviceAndroid[size];
        }
    };

    @Override
    public String getAddress() {
        return mDevice.getAddress();
    }

    @Override
    public String getName() {
        return mDevice.getName();
    }

    @Override
    public Object getDevice() {
        return mDevice;
    }

    /**
     * Returns 0 when the device reports no Bluetooth class, so callers get a number rather than a
     * null dereference.
     */
    @Override
    public int getDeviceClass() {
        return mDevice.getBluetoothClass() != null ? mDevice.getBluetoothClass().getDeviceClass() : 0;
    }

    @Override
    public int getMajorDeviceClass() {
        return mDevice.getBluetoothClass() != null ? mDevice.getBluetoothClass().getMajorDeviceClass() : 0;
    }

    @Override
    public int describeContents() {
        // The wrapper holds no file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mDevice, flags);
    }
}
