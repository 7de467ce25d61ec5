/*
 * Connects to a Meterlink device over Bluetooth LE and feeds the values of its data characteristic
 * into the native frame parser. connect opens a GATT connection or reuses one, and setup then runs
 * through the callbacks: connection, MTU request, service lookup or discovery, and finally
 * handleBleGattService. handleBleGattService turns on notifications for the data characteristic
 * and queues every characteristic of the service for reading. Reads run one at a time, since each
 * finished read or descriptor write calls readNextCharacteristic to issue the next. Both
 * notifications and reads of the data characteristic go to parseFrame and to the optional raw
 * packet listener, and the parcel form holds only the wrapped device.
 */
package com.zentetor.thermalsdk.androidsdk.meterlink;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.zentetor.thermalsdk.log.ThermalLog;
import com.zentetor.thermalsdk.meterlink.AbstractMeterlinkDevice;
import com.zentetor.thermalsdk.meterlink.FlirBluetoothDevice;
import com.zentetor.thermalsdk.meterlink.MeterlinkBleTransferType;
import com.zentetor.thermalsdk.meterlink.MeterlinkException;
import com.zentetor.thermalsdk.meterlink.MeterlinkExceptionType;
import com.zentetor.thermalsdk.meterlink.OnMeterlinkTransferEventListener;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

public class MeterlinkDeviceBluetoothLe extends AbstractMeterlinkDevice implements Parcelable {
	private static final String TAG = MeterlinkDeviceBluetoothLe.class.getSimpleName();
	/**
	 * Passed to connectGatt when connect has to create a new GATT connection.
	 */
	private Context mContext;
	/**
	 * Null until connect creates a connection and null again after disconnect;
	 * readNextCharacteristic stops issuing reads while it is null.
	 */
	private BluetoothGatt mBluetoothGatt;
	/**
	 * Characteristics still to be read, filled by handleBleGattService and drained by
	 * readNextCharacteristic, one accepted read per callback.
	 */
	private final Queue<BluetoothGattCharacteristic> mPendingReads = new LinkedList<>();

	/**
	 * Sent as the MTU request once the link is up; setup only continues past onMtuChanged if the
	 * request succeeds.
	 */
	private static final int BLE_MTU_CHUNK_SIZE = 67;

	public MeterlinkDeviceBluetoothLe(FlirBluetoothDevice device, Context context) {
		super(device, StoreManagerAndroid.getInstance());
		this.mContext = context;
	}

	/**
	 * Restores only the wrapped device that writeToParcel stored; nothing else of this object's
	 * state is in the parcel.
	 */
	public MeterlinkDeviceBluetoothLe(Parcel in) {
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
		public MeterlinkDeviceBluetoothLe createFromParcel(Parcel source) {
			return new MeterlinkDeviceBluetoothLe(source);
		}

		@Override
		public MeterlinkDeviceBluetoothLe[] newArray(int size) {
			return new MeterlinkDeviceBluetoothLe[size];
		}
	};

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void connect(OnMeterlinkTransferEventListener listener) {
		super.connect(listener);

		// A GATT object left from an earlier connect is reconnected rather than replaced;
		// disconnect nulls it, so the next call after a disconnect opens a fresh one.
		if (mBluetoothGatt != null) {
			ThermalLog.d(TAG, "connect(): reuse existing connection.");
			mBluetoothGatt.connect();
		} else {
			ThermalLog.d(TAG, "connect(): create new connection.");
			// With autoConnect false, Android attempts a direct connection; all further setup
			// happens in the callbacks of this anonymous class.
			mBluetoothGatt = ((BluetoothDevice) mDevice.getDevice()).connectGatt(mContext, false, new BluetoothGattCallback() {
				@Override
				public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
					ThermalLog.d(TAG, "onConnectionStateChange(): Status: " + status);
					// The status argument is only logged, and the branch is chosen by newState
					// alone.
					switch (newState) {
						case BluetoothProfile.STATE_CONNECTED:
							ThermalLog.d(TAG, "STATE_CONNECTED");

							BluetoothGatt deviceGatt = getBluetoothGatt(MeterlinkDeviceBluetoothLe.this);
							// Service lookup waits for onMtuChanged, so this request is the step
							// that drives the rest of setup.
							boolean requestSuccess = deviceGatt.requestMtu(BLE_MTU_CHUNK_SIZE);
							ThermalLog.d(TAG, "Requesting MTU: " + requestSuccess);

							// A refused MTU request is reported as an error, but the code below
							// still marks the device connected and notifies the listener.
							if (!requestSuccess) {
								mOnMeterlinkTransferEventListener.onConnectionError(
									new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Could not request desired MTU size."));
							}
							mIsConnecting = false;
							mIsConnected = true;
							mOnMeterlinkTransferEventListener.onMeterlinkConnected(MeterlinkDeviceBluetoothLe.this);
							break;
						case BluetoothProfile.STATE_DISCONNECTED:
							ThermalLog.d(TAG, "STATE_DISCONNECTED");
							mIsConnected = false;
							mIsConnecting = false;
							mOnMeterlinkTransferEventListener.onMeterlinkDisconnected(MeterlinkDeviceBluetoothLe.this);
							break;
						default:
							ThermalLog.d(TAG, "STATE_OTHER");
							break;
					}
				}

				@Override
				public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
					super.onMtuChanged(gatt, mtu, status);
					ThermalLog.d(TAG, "onMtuChanged(): mtu: " + mtu + ", status: " + status);
					if (status == BluetoothGatt.GATT_SUCCESS) {
						BluetoothGattService serviceRef = gatt.getService(UUID.fromString(MeterlinkManager.METERLINK_SERVICE_UUID_STRING));
						// If the GATT object already knows the Meterlink service, discovery is
						// skipped; otherwise onServicesDiscovered picks up the service once
						// discovery ends.
						if (serviceRef != null) {
							ThermalLog.d(TAG, "Meterlink service already available: " + serviceRef.toString());
							dispatchBleGattService(MeterlinkDeviceBluetoothLe.this, serviceRef);
						} else {
							ThermalLog.d(TAG, "No Meterlink service available, starting services discovery...");
							gatt.discoverServices();
						}
					} else {
						mOnMeterlinkTransferEventListener.onConnectionError(
							new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Could not request desired MTU size."));
					}
				}

				@Override
				public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
					// Failed reads and reads of any other characteristic are dropped, but the
					// queue still advances below so one bad read does not stall the rest.
					if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getUuid().toString().equalsIgnoreCase(MeterlinkManager.METERLINK_CHARACTERISTIC_UUID_STRING)) {
						ThermalLog.d(TAG, "onCharacteristicRead -> parseFrame() in native layer");
						byte[] valueBytes = characteristic.getValue();
						ThermalLog.d(TAG, ThermalLog.bytesToHex(valueBytes));
						parseFrame(mNativeObjectReference, valueBytes, valueBytes.length);

						if (mMeterlinkRawPacketListener != null) {
							mMeterlinkRawPacketListener.onPacketReceived(valueBytes);
						}
					}
					readNextCharacteristic();
				}

				@Override
				public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
					// Runs after the notification descriptor written in handleBleGattService
					// completes; reads start here because Android's GATT client accepts only one
					// pending operation at a time.
					readNextCharacteristic();
				}

				@Override
				public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
					super.onCharacteristicChanged(gatt, characteristic);

					// Notifications are not queued reads, so they do not advance mPendingReads;
					// the transfer type is taken from the raw bytes before they are parsed.
					if (characteristic.getUuid().toString().equalsIgnoreCase(MeterlinkManager.METERLINK_CHARACTERISTIC_UUID_STRING)) {
						ThermalLog.d(TAG, "onCharacteristicChanged -> parseFrame() in native layer");
						byte[] valueBytes = characteristic.getValue();
						ThermalLog.d(TAG, ThermalLog.bytesToHex(valueBytes));
						mOnMeterlinkTransferEventListener.onBleTransferInProgress(MeterlinkBleTransferType.getTransferType(valueBytes));

						parseFrame(mNativeObjectReference, valueBytes, valueBytes.length);

						if (mMeterlinkRawPacketListener != null) {
							mMeterlinkRawPacketListener.onPacketReceived(valueBytes);
						}
					}
				}

				@Override
				public void onServicesDiscovered(BluetoothGatt gatt, int status) {
					ThermalLog.d(TAG, "onServicesDiscovered(): status: " + status);
					// A failed discovery and a successful one that lacks the Meterlink service are
					// both reported as the same service error.
					if (status == BluetoothGatt.GATT_SUCCESS) {
						final List<BluetoothGattService> serviceList = gatt.getServices();
						ThermalLog.d(TAG, "onServicesDiscovered(): found services: " + serviceList.size());
						BluetoothGattService serviceRef = gatt.getService(UUID.fromString(MeterlinkManager.METERLINK_SERVICE_UUID_STRING));
						if (serviceRef != null) {
							ThermalLog.d(TAG, "Found Meterlink service: " + serviceRef.toString());
							dispatchBleGattService(MeterlinkDeviceBluetoothLe.this, serviceRef);
						} else {
							mOnMeterlinkTransferEventListener.onConnectionError(
								new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Could not find requested GATT Service."));
						}
					} else {
						mOnMeterlinkTransferEventListener.onConnectionError(
							new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Could not find requested GATT Service."));
					}
				}

			});
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void disconnect() {
		ThermalLog.d(TAG, "disconnect()");
		// close releases the GATT client, and nulling the field makes the next connect build a new
		// connection and stops readNextCharacteristic.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect();
			mBluetoothGatt.close();
			mBluetoothGatt = null;
		}
		this.mIsConnected = false;
		this.mIsConnecting = false;
	}

	@Override
	public boolean isBleDevice() {
		return true;
	}

	/**
	 * Static accessor used from the anonymous callback to reach the current GATT object.
	 */
	public static BluetoothGatt getBluetoothGatt(MeterlinkDeviceBluetoothLe device) {
		return device.mBluetoothGatt;
	}

	private void handleBleGattService(BluetoothGattService service) {
		ThermalLog.d(TAG, "handleBleGattService(): "+service.getUuid());
		List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
		// Drops reads left over from an earlier dispatch of the service.
		mPendingReads.clear();
		// Records whether a descriptor write was accepted; if so, reads begin from
		// onDescriptorWrite instead of at the end of this method.
		boolean writing = false;
		if (characteristics != null) {
			ThermalLog.d(TAG, "found Characteristics: " + characteristics.size());
			for (BluetoothGattCharacteristic characteristic : characteristics) {
				if (characteristic.getUuid().toString().equalsIgnoreCase(MeterlinkManager.METERLINK_CHARACTERISTIC_UUID_STRING)) {
					// Notifications are only turned on when the characteristic advertises the
					// notify property; otherwise its value is only obtained through the queued
					// read.
					if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
						ThermalLog.d(TAG, "Registering for notifications");
						mBluetoothGatt.setCharacteristicNotification(characteristic, true);
						BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(MeterlinkManager.METERLINK_CHARACTERISTIC_DESCRIPTOR_UUID_STRING));
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						writing = mBluetoothGatt.writeDescriptor(descriptor);
					}
				}
				// Every characteristic in the service is read, one at a time, not only the data
				// one. Only reads of the data UUID reach parseFrame.
				mPendingReads.add(characteristic);
			}
			// Without a pending descriptor write no callback would start the queue, so the first
			// read is issued here.
			if (!writing) {
				readNextCharacteristic();
			}
		} else {
			ThermalLog.d(TAG, "Could not read GATT Service Characteristics.");
			mOnMeterlinkTransferEventListener.onConnectionError(
				new MeterlinkException(MeterlinkExceptionType.BLE_SERVICE_ERROR, "Could not read GATT Service Characteristics."));
		}
	}

	private void readNextCharacteristic() {
		BluetoothGattCharacteristic next;
		// Polls until a read is accepted and throws away each rejected one. Example: with queue A,
		// B, C, if A is rejected and B accepted, it returns with C waiting for the next
		// onCharacteristicRead.
		while (mBluetoothGatt != null && (next = mPendingReads.poll()) != null) {
			if (mBluetoothGatt.readCharacteristic(next)) {
				return;
			}
		}
	}

	/**
	 * Static entry point the anonymous callback uses to hand the found service to
	 * handleBleGattService.
	 */
	public static void dispatchBleGattService(MeterlinkDeviceBluetoothLe obj, BluetoothGattService service) {
		obj.handleBleGattService(service);
	}

	public static String getTag() {
		return TAG;
	}
}
