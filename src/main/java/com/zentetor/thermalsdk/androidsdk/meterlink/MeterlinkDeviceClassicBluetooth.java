/*
 * Connects to a Meterlink device through a classic Bluetooth RFCOMM socket and streams what it
 * reads into the native frame parser. connect creates and connects the socket on the calling
 * thread, reports success or failure to the listener, and on success starts a background thread.
 * That thread reads up to 64 bytes at a time and passes each chunk to parseFrame and to the
 * optional raw packet listener. disconnect only sets a volatile flag: the read loop sees it
 * between reads, then closes the socket, frees the native object and reports the disconnect. The
 * parcel form holds only the wrapped device.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Parcel;
import android.os.Parcelable;


import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothDevice;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.MeterlinkExceptionType;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener;

import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.TestOnly;

public class MeterlinkDeviceClassicBluetooth extends AbstractMeterlinkDevice implements Parcelable {
	private static final String TAG = MeterlinkDeviceClassicBluetooth.class.getSimpleName();
	private static final UUID SP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // UUID for Classic Bluetooth
	private BluetoothSocket mSocket;
	/**
	 * Written by disconnect on one thread and checked by the read loop on another, so it is
	 * volatile to make the change visible.
	 */
	private volatile boolean mDisconnect;

	public MeterlinkDeviceClassicBluetooth(FlirBluetoothDevice device) {
		super(device, StoreManagerAndroid.getInstance());
	}

	public MeterlinkDeviceClassicBluetooth(Parcel in) {
		super((FlirBluetoothDevice)in.readParcelable(FlirBluetoothDevice.class.getClassLoader()), StoreManagerAndroid.getInstance());
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable((FlirBluetoothDevice)this.mDevice, flags);
	}

	public static final Parcelable.Creator CREATOR = new Creator() {
		@Override
		public MeterlinkDeviceClassicBluetooth createFromParcel(Parcel source) {
			return new MeterlinkDeviceClassicBluetooth(source);
		}

		@Override
		public MeterlinkDeviceClassicBluetooth[] newArray(int size) {
			return new MeterlinkDeviceClassicBluetooth[size];
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connect(OnMeterlinkTransferEventListener listener) {
		super.connect(listener);
            try {
		// An insecure RFCOMM socket does not require an authenticated link key.
		this.mSocket = ((BluetoothDevice)this.mDevice.getDevice()).createInsecureRfcommSocketToServiceRecord(SP_UUID);
            } catch (IOException e) {
                ThermalLog.w(TAG, "FLIR: Failed to create BT socket : " + e.getMessage());
                this.mIsConnecting = false;
                closeConnection();
                listener.onConnectionError(new MeterlinkException(MeterlinkExceptionType.SOCKET_CREATION_ERROR, e.getMessage()));
                return;
            }

            if(mSocket != null) {
                try {
                    // Blocks until the link is up or fails, so connect blocks its caller for that
                    // time.
                    this.mSocket.connect();
                } catch (IOException e) {
                    ThermalLog.w(TAG, "FLIR: Socket connection failed : " + e.getMessage());
                    this.mIsConnecting = false;
                    closeConnection();
                    listener.onConnectionError(new MeterlinkException(MeterlinkExceptionType.SOCKET_CONNECTION_ERROR, e.getMessage()));
                    try {
                        if (mSocket != null) {
                            mSocket.close();
                            mSocket = null;
                        }
                    } catch (IOException e1) {
                        ThermalLog.w(TAG, "Cannot close socket " + e1.getMessage());
                    }
                    return;
                }

                // State is set and the listener is notified before the read thread starts, so
                // callers see the connection before any packet arrives.
                this.mIsConnected = true;
                this.mIsConnecting = false;
                listener.onMeterlinkConnected(MeterlinkDeviceClassicBluetooth.this);
                this.startSocketDataTransfer();
            } else {
                mIsConnecting = false;
                closeConnection();
                listener.onConnectionError(new MeterlinkException(MeterlinkExceptionType.SOCKET_CREATION_ERROR, "Cannot read data from NULL socket"));
            }
    }

	/**
	 * Each call starts a new thread, which ends only when the loop in runSocketDataTransfer exits.
	 */
	private void startSocketDataTransfer() {
		(new Thread(() -> runSocketDataTransfer(MeterlinkDeviceClassicBluetooth.this))).start();
	}

	/**
	 * Test-only constructor with no device and no store; it only registers the listener.
	 */
	@TestOnly
	private MeterlinkDeviceClassicBluetooth(OnMeterlinkTransferEventListener listener) {
		super(null, null);
		super.connect(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void disconnect() {
		// Does not close the socket, so a read already blocked in the loop keeps waiting until
		// data arrives or the stream fails.
		mDisconnect = true;
	}

	@Override
	public boolean isBleDevice() {
		return false;
	}

	public static void runSocketDataTransfer(MeterlinkDeviceClassicBluetooth device) {
		device.runSocketDataTransfer();
	}

	private void runSocketDataTransfer() {
            mDisconnect = false;
            while(!mDisconnect) {
                // A new buffer for each read, so the array handed to the raw packet listener is
                // not overwritten by the next read.
                byte[] readBuffer = new byte[64];
                int bytes = 0;

                if (mSocket != null) {
                    try {
                        // read returns how many bytes it filled, which may be fewer than 64, and
                        // that count is what parseFrame receives.
                        bytes = mSocket.getInputStream().read(readBuffer);
                        ThermalLog.d(TAG, "Sending frame to native layer. (" + bytes + " bytes)");
                        ThermalLog.d(TAG, ThermalLog.bytesToHex(readBuffer));

                        parseFrame(mNativeObjectReference, readBuffer, bytes);
                        try {
                            // Pauses 50 ms after each frame; an interrupt is ignored and the loop
                            // goes on.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                        }

                        if (mMeterlinkRawPacketListener != null) {
                            mMeterlinkRawPacketListener.onPacketReceived(readBuffer);
                        }
                    } catch (IOException e) {
                        ThermalLog.w(TAG, "Cannot read data : " + e.getMessage());
                    mOnMeterlinkTransferEventListener.onConnectionError(new MeterlinkException(MeterlinkExceptionType.SOCKET_READ_ERROR, e.getMessage()));
                    break;
                    }
                } else {
                    ThermalLog.w(TAG, "Cannot read data from NULL socket");
                    mOnMeterlinkTransferEventListener.onConnectionError(new MeterlinkException(MeterlinkExceptionType.SOCKET_READ_ERROR, "Cannot read data from NULL socket"));
                    break;
                }
            }
            // Reached on every way out of the loop: the disconnect flag, a read error, or a null
            // socket.
            closeConnection();
            mIsConnected = false;
            mIsConnecting = false;
            mOnMeterlinkTransferEventListener.onMeterlinkDisconnected(MeterlinkDeviceClassicBluetooth.this);
	}

	/**
	 * Also used by the failure paths of connect. The socket field is nulled only if close
	 * succeeds, while the native reference is always reset to 0, so doNativeCleanup runs at most
	 * once per reference.
	 */
	private void closeConnection() {
		if (mSocket != null) {
			try {
				mSocket.close();
				mSocket = null;
			} catch (IOException e) {
				ThermalLog.w(TAG, "Cannot close socket.");
			}
		}

		if (mNativeObjectReference != 0) {
			AbstractMeterlinkDevice.doNativeCleanup(mNativeObjectReference);
		}
		mNativeObjectReference = 0;
	}
}
